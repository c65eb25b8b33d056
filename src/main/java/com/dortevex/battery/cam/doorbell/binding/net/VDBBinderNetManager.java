/*
 * Sends the three doorbell-to-hub pairing calls: bind, unbind and hub check. A Retrofit service,
 * built once from the shared NetWorkManager Retrofit instance, backs one lazily created singleton.
 * Each onEvent overload is picked by its argument type, turns its input into a request, and
 * enqueues the call asynchronously. The result goes to a NetworkCallBack paired with the request
 * and a fresh result object.
 */
package com.dortevex.battery.cam.doorbell.binding.net;

import com.dortevex.battery.cam.doorbell.binding.event.VDBHubBindEvent;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBBindHubRequest;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBCheckHubRequest;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBUnbindHubRequest;
import com.dortevex.battery.cam.doorbell.binding.vo.UnbindDoorbellVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBBindHubVo;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBCheckHubVo;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.network.NetWorkManager;

/**
 * 配网网络请求
 */
public class VDBBinderNetManager implements VDBIBindNetManager{

    private VDBIBinderNet mIBinderNet;

    private VDBBinderNetManager() {
        mIBinderNet = NetWorkManager.getInstance().getRetrofit().create(VDBIBinderNet.class);
    }

    /**
     * The holder class is initialized only on the first getInstance() call, and the JVM runs class
     * initialization once, so only one instance is ever created.
     */
    static class BinderNetManagerHolder {
        static VDBBinderNetManager instance = new VDBBinderNetManager();
    }

    public static VDBBinderNetManager getInstance() {
        return BinderNetManagerHolder.instance;
    }


    /**
     * 绑定doorbell到Hub
     * @param event
     */
    @Override
    public void onEvent(VDBHubBindEvent event) {
        // A new request is built from the event on each call, and its is_integrated flag is always
        // true.
        VDBBindHubRequest request = event.request();
        mIBinderNet.bindHub(request).enqueue(new NetWorkManager.NetworkCallBack<BaseResponse>(request, new VDBBindHubVo()));
    }

    /**
     * 解除绑定
     * @param request
     */
    @Override
    public void onEvent(VDBUnbindHubRequest request) {
        mIBinderNet.unbindHub(request).enqueue(new NetWorkManager.NetworkCallBack<BaseResponse>(request, new UnbindDoorbellVo()));
    }

    /**
     * 检测Hub合法性
     * @param request
     */
    @Override
    public void onEvent(VDBCheckHubRequest request) {
        mIBinderNet.checkHub(request).enqueue(new NetWorkManager.NetworkCallBack<VDBCheckHubResponse>(request, new VDBCheckHubVo()));
    }
}
