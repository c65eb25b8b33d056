/*
 * Adapts the Consumer base to a callback: it is built on a queue and forwards each ZAudioData
 * passed to consumeItem to the registered IConsumer.
 */
package com.dortevex.battery.cam.zmedia.audio;

import com.dortevex.battery.cam.zmedia.process.Consumer;

import java.util.concurrent.BlockingQueue;

public class ZAuConsumer extends Consumer<ZAudioData> {

    private IConsumer<ZAudioData> mIConsumer;

    public ZAuConsumer(BlockingQueue<ZAudioData> queue) {
        super(queue);
    }

    @Override
    protected void consumeItem(ZAudioData zAudioData) {
        // Items are dropped while no callback is set.
        if (null != mIConsumer) {
            mIConsumer.consume(zAudioData);
        }
    }

    public void setIconsumer(IConsumer<ZAudioData> iConsumer) {
        mIConsumer = iConsumer;
    }
}
