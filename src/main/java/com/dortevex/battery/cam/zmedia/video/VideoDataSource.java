/*
 * Adapts VideoDataManager to ijkplayer's IMediaDataSource. Constructing it opens the shared
 * manager for a serial and channel, reads pull from that manager, and close() shuts it.
 */
package com.dortevex.battery.cam.zmedia.video;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class VideoDataSource implements IMediaDataSource {

    private static final String TAG = "VideoDataSource";


    public VideoDataSource(){
        this("", -1);
    }


    public VideoDataSource( String sn, int channel) {
        VideoDataManager.getInstance().open(sn,channel);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Position and offset are ignored; bytes always land from buffer index 0.
        int realSize = VideoDataManager.getInstance().read(buffer, 0, size);

        // The manager's -1 for empty becomes 0.
        if (realSize <= 0)
            realSize = 0;
        return realSize;
    }

    @Override
    public void close() {
        VideoDataManager.getInstance().close();
    }

    @Override
    public long getSize() {
        // -1 reports an unknown length.
        return -1;
    }



}
