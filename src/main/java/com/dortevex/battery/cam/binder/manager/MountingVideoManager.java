/*
 * Requests a mounting video URL for a device serial and account; the call is enqueued
 * asynchronously, and its result goes to a NetworkCallBack built from the caller's request and a
 * new MountingVideoVo.
 */
package com.dortevex.battery.cam.binder.manager;

import com.dortevex.battery.cam.binder.net.IMountingVideoNet;
import com.dortevex.battery.cam.binder.net.MountingVideoRequest;
import com.dortevex.battery.cam.binder.vo.MountingVideoVo;
import com.dortevex.cambase.network.NetWorkManager;

public class MountingVideoManager {

    public void getMountingVideoUrl(MountingVideoRequest request, String sn, String account) {
        NetWorkManager.getInstance().getRetrofit()
                .create(IMountingVideoNet.class)
                .getMountingVideoUrl(sn, account)
                .enqueue(new NetWorkManager.NetworkCallBack<>(request, new MountingVideoVo()));
    }
}
