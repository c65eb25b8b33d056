/*
 * Forwards each item passed to consumeItem to the registered IConsumer and discards it while none
 * is set; RawAudioRecorder registers its consumer before starting the thread that runs this
 * object.
 */
package com.dortevex.battery.cam.zmedia.recorder;

import com.dortevex.battery.cam.zmedia.model.RawAudioData;
import com.dortevex.battery.cam.zmedia.process.Consumer;

import java.util.concurrent.BlockingQueue;

public class RawConsumer extends Consumer<RawAudioData> {

    private IConsumer<RawAudioData> mIConsumer;

    public RawConsumer(BlockingQueue<RawAudioData> productQueue) {
        super(productQueue);
    }

    @Override
    protected void consumeItem(final RawAudioData data) {

        if (mIConsumer != null) {
            mIConsumer.consume(data);
        }
    }

    public void setIconsumer(IConsumer<RawAudioData> mIconsumer) {
        this.mIConsumer = mIconsumer;
    }
}
