/*
 * Probes the device's decoders once to learn whether HEVC video can be decoded at the largest
 * listed resolution, and caches the answer in a static field. isSupportH265 is the entry point: on
 * its first call it runs checkSupportH265. That method finds a decoder through getHEVCVideoDecodec
 * and then tests the sizes in SUPPORT_TYPES at FRAME_RATE_DEFAULT. Later calls only read the
 * cached code.
 */
package com.dortevex.battery.cam.doorbell.video.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class MediaUtil {

    public static final int FRAME_RATE_DEFAULT = 15;//帧率

    public static final int RESOLUTION_SUPPORT_H265_2560_1920 = 0;//支持h265
    public static final int RESOLUTION_SUPPORT_H265_1920_1080 = 1;//支持h265
    public static final int RESOLUTION_SUPPORT_H265_1080_720 = 2;//支持h265
    public static final int RESOLUTION_NO_SUPPORT_H265 = -1;//不支持h265
    public static final int RESOLUTION_UNKNOW = -2;//未知状态

    public static final String TYPE_H265 = "video/hevc";

    /**
     * Holds RESOLUTION_UNKNOW until the first isSupportH265 call, then one of the other result
     * codes for the rest of the process.
     */
    private static int h265SupportType = RESOLUTION_UNKNOW;

    /**
     * Ordered largest first, and the row index doubles as the RESOLUTION_SUPPORT_H265_* code, so
     * reordering rows changes what those codes mean.
     */
    public static int[][] SUPPORT_TYPES = {
            {2560,1920},
            {1920,1080},
            {1080,720}
    };

    private static int checkSupportH265(){
        // The MediaCodecList(int) constructor and getCodecInfos need API 21, so older devices
        // report no support without probing.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            return RESOLUTION_NO_SUPPORT_H265;
        }
        MediaCodecInfo mediaCodecInfo = getHEVCVideoDecodec(TYPE_H265, MediaCodecList.ALL_CODECS);
        int support = RESOLUTION_NO_SUPPORT_H265;
        if (mediaCodecInfo != null){
            int width;
            int height;
            MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(TYPE_H265);
            for (int i=0;i<SUPPORT_TYPES.length;i++){
                width = SUPPORT_TYPES[i][0];
                height = SUPPORT_TYPES[i][1];
                // Stops at the first size the decoder accepts. For example, a decoder that rejects
                // 2560x1920 but accepts 1920x1080 yields 1.
                if (codecCapabilities.getVideoCapabilities().areSizeAndRateSupported(width,height,FRAME_RATE_DEFAULT)){
                    support = i;
                    break;
                }
            }
        }
        return support;
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static MediaCodecInfo getHEVCVideoDecodec(String mimeType, int mediaCodecAll){
        MediaCodecList mediaCodecList = new MediaCodecList(mediaCodecAll);
        MediaCodecInfo[] list = mediaCodecList.getCodecInfos();
        // Encoders are skipped so that only a decoder is returned. The first decoder that lists
        // the MIME type wins, compared case-insensitively.
        for (MediaCodecInfo info : list){
            if (info.isEncoder())
                continue;
            String[] supportedTypes = info.getSupportedTypes();
            for (int i=0;i<supportedTypes.length;i++){
                if (supportedTypes[i].equalsIgnoreCase(mimeType)){//只取解码器
                    return info;
                }
            }
        }
        return null;
    }

    public static boolean isSupportH265(){
        if (h265SupportType!=RESOLUTION_UNKNOW){
            // Only code 0 counts as support, so a cached 1 or 2 still returns false.
            return h265SupportType == RESOLUTION_SUPPORT_H265_2560_1920;
        }
        h265SupportType = checkSupportH265();
        if (h265SupportType == RESOLUTION_SUPPORT_H265_2560_1920){
            return true;
        }
        return false;
    }

}
