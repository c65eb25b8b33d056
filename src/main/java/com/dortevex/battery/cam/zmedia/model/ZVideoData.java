package com.dortevex.battery.cam.zmedia.model;

public class ZVideoData {

    public byte[] datas;
    public long local_time;
    public long data_time;
    public long pt_time;
    public long total_num;
    public int total_first;
    private static final int FIRST_NUM = 90;
    private int ps_time = 1350;
    private static final int MAX_PACKET_SIZE = 650 * 512;

    public void reset() {
        datas = null;
        local_time = 0;
        data_time = 0;
        pt_time = 0;
        total_num = 0;
        total_first = 0;
        ps_time = 900;
    }

    /**
     * Discards all state when the buffer exceeds 650 * 512 = 332800 bytes.
     */
    public void trySet() {
        if (null != datas) {
            if (datas.length > MAX_PACKET_SIZE) {
                reset();
            }
        }
    }

    /**
     * The first call, or any call while pt_time or local_time is 0, anchors pt_time to the data
     * stamp. Later calls add the stream gap, clamped at 0, to pt_time. That only happens from the
     * 61st call on, since total_first counts every call; earlier calls just move the anchors.
     */
    public void timeData(long data) {
        long luc_time = System.currentTimeMillis();
        ++total_first;
        if (0 != pt_time && 0 != local_time) {
            long dis_data = (data - this.data_time);
            long dis_local = (luc_time - local_time);
            if (dis_data < 0)
                dis_data = 0;
            if (dis_local < 0)
                dis_local = 0;

            local_time = luc_time;
            data_time = data;
            if (total_first > 60) {
                pt_time += dis_data;
            }
        } else {
            local_time = luc_time;
            data_time = data;
            pt_time = data_time;
        }
    }

    private static boolean isIFrame(byte[] datas) {
        if (datas != null && datas.length >= 5) {
            if (datas[4] == 0x67 || datas[3] == 0x67) {
                return true;
            }
        }
        return false;
    }

}
