package com.dortevex.battery.cam.zmedia.process;

import java.util.concurrent.BlockingQueue;

/**
 * Worker loop for one thread: takes items from the queue in order and hands each to consumeItem,
 * until the thread is interrupted.
 */
public abstract class Consumer<T> implements Runnable {

    protected final BlockingQueue<T> queue;

    public Consumer(BlockingQueue<T> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                consumeItem(queue.take());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected abstract void consumeItem(T item);

    /**
     * Receives each item that a consumer takes from its queue.
     */
    public interface IConsumer<T> {
        void consume(T item);
    }
}
