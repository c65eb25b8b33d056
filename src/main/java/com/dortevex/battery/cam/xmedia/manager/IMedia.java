/*
 * Declares the media requests a caller can make, each taking a MediaCom that carries station,
 * account and camera channel; every method returns void, so no result comes back through the call.
 */
package com.dortevex.battery.cam.xmedia.manager;

import com.dortevex.battery.cam.xmedia.model.MediaCom;

public interface IMedia {

    void startConnectDevice(MediaCom mediaCom);

    void startAudioStream(MediaCom mediaCom);

    void stopAudioStream(MediaCom mediaCom);

    void startTalkback(MediaCom mediaCom);

    void stopTalkback(MediaCom mediaCom);

    void startVideoStream(MediaCom mediaCom);

    void stopVideoStream(MediaCom mediaCom);

    void stopConnectDevice(MediaCom mediaCom);

    void initMedia(MediaCom mediaCom);

    void getCameraInfo(MediaCom mediaCom);

    void getDeviceInformation(MediaCom mediaCom);
}
