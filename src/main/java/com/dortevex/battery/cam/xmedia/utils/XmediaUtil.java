/*
 * Turns media requests into EventBus events. Each method stamps the matching MsgType code onto the
 * MediaCom it is given and posts that same object on the default bus, so a subscriber can switch
 * on msgType. A null request is dropped with no event and no error.
 */
package com.dortevex.battery.cam.xmedia.utils;

import com.dortevex.battery.cam.xmedia.model.MediaCom;
import com.dortevex.battery.cam.xmedia.service.MsgType;

import org.greenrobot.eventbus.EventBus;

public class XmediaUtil {

    public static void getDeviceInformation(MediaCom mediaCom) {
        if(mediaCom != null) {
            // This overwrites the caller's own object rather than a copy. If a subscriber runs off
            // the posting thread, reusing one MediaCom for a second call before delivery changes
            // the msgType it reads.
            mediaCom.msgType = MsgType.MSG_GET_DEVICE_INFOMATION_TYPE;
            // The default bus is shared across the process, so every subscriber registered for
            // MediaCom receives this event.
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void getCameraInfo(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_GET_CAMERA_INFO_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void initMedia(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_INIT_MEDIA_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void startConnectDevice(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_START_CONNECT_DEVICE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void startVideoStream(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_START_VIDEO_STREAM_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void stopVideoStream(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_STOP_VIDEO_STREAM_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void startAudioStream(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_START_AUDIO_STREAM_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void stopAudioStream(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_STOP_AUDIO_STREAM_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

    public static void startTalkback(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_START_TALK_BACK_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }
    /**
     * Same pattern; the posted MediaCom ends with msgType 8, MSG_STOP_TALK_BACK_TYPE.
     */
    public static void stopTalkback(MediaCom mediaCom) {
        if(mediaCom != null) {
            mediaCom.msgType = MsgType.MSG_STOP_TALK_BACK_TYPE;
            EventBus.getDefault().post(mediaCom);
        }
    }

}
