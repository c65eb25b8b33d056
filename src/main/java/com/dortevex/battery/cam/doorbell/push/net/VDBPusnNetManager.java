/*
 * Lazily created singleton that builds the IPushNet service from NetWorkManager's shared Retrofit
 * instance. The holder class delays construction until getInstance is first called, and class
 * initialization runs it only once. registerPushToken sends the call asynchronously and passes the
 * result to a NetworkCallBack with a new RegisterTokenVo.
 */
package com.dortevex.battery.cam.doorbell.push.net;

import com.dortevex.battery.cam.doorbell.push.vo.RegisterTokenVo;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.network.NetWorkManager;

import retrofit2.Call;

public class VDBPusnNetManager {

    private IPushNet mIPushNet;

    public static VDBPusnNetManager getInstance() {
        return VDBPusnNetManagerHolder.instance;
    }

    static class VDBPusnNetManagerHolder {
        static VDBPusnNetManager instance = new VDBPusnNetManager();
    }

    private VDBPusnNetManager() {
        mIPushNet = NetWorkManager.getInstance().getRetrofit().create(IPushNet.class);
    }

    public void registerPushToken(RegisterTokenRequest request) {
        Call<BaseResponse> call = mIPushNet.registerPushToken(request);
        call.enqueue(new NetWorkManager.NetworkCallBack<BaseResponse>(request, new RegisterTokenVo()));
    }
}
