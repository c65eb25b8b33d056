package com.dortevex.battery.cam.doorbell.binding.net;

import com.dortevex.battery.cam.doorbell.binding.net.request.VDBBindHubRequest;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBCheckHubRequest;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBUnbindHubRequest;
import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 配网相关的网络
 */
public interface VDBIBinderNet {

    /**
     * 绑定doorbell到Hub
     * @param request
     * @return
     */
    @POST("app/bind_hub")
    Call<BaseResponse> bindHub(@Body VDBBindHubRequest request);

    /**
     * 解除绑定
     */
    @POST("app/unbind_hub")
    Call<BaseResponse> unbindHub(@Body VDBUnbindHubRequest request);

    /**
     * 检测Hub的合法性
     */
    @POST("hub/check_hub")
    Call<VDBCheckHubResponse> checkHub(@Body VDBCheckHubRequest request);
}
