/*
 * A queue consumer that passes each ZVData item from its BlockingQueue to a replaceable callback.
 * Items are dropped when no callback is set.
 */
package com.dortevex.battery.cam.zmedia.video;

import com.dortevex.battery.cam.zmedia.model.ZVData;
import com.dortevex.battery.cam.zmedia.process.Consumer;

import java.util.concurrent.BlockingQueue;

/**
 * 新数据通道读取 zv
 */

public class ZVConsumer extends Consumer<ZVData> {

    private Consumer.IConsumer<ZVData> mIConsumer;

    public ZVConsumer(BlockingQueue<ZVData> queue) {
        super(queue);
    }

    @Override
    protected void consumeItem(ZVData item) {
        // The field is read once into a local, so a concurrent setIconsumer(null) cannot clear it
        // between the null check and the call.
        Consumer.IConsumer<ZVData> iConsumer = this.mIConsumer;
        if (iConsumer != null) {
            iConsumer.consume(item);
        }
    }

    public void setIconsumer(Consumer.IConsumer<ZVData> iConsumer) {
        this.mIConsumer = iConsumer;
    }
}
