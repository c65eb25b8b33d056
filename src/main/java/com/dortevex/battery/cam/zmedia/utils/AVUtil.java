/*
 * Static checks on the first bytes of a frame buffer: one looks for a three- or four-byte start
 * prefix, the other compares fixed values at offsets 3 or 4.
 */
package com.dortevex.battery.cam.zmedia.utils;

public class AVUtil {

    /**
     * Indexes up to data[3] with no length check, so callers pass at least four bytes.
     */
    public static boolean findStartCode(byte[] data ){
        if ((data[0] == 0 && data[1] == 0 && data[2] == 1)
                || (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1)){
            return true;
        }
        return false;
    }

    public static boolean isIFrame(byte[] data){
        // Inputs null or under five bytes are rejected before either offset is read.
        if (data == null || data.length < 5)
            return false;
        if ((data[4] == 0x67) ||
                (data[3] == 0x67) ||
                (data[4] == 0X40) ||
                (data[3] == 0X40) ||
                (data[4] == 0X42) ||
                (data[3] == 0X42) ||
                (data[4] == 0X44) ||
                (data[3] == 0X44) ||
                (data[4] == 0X4e) ||
                (data[3] == 0X4e) ||
                (data[4] == 0X26) ||
                (data[3] == 0X26)) {
            return true;
        }
        return false;
    }
}
