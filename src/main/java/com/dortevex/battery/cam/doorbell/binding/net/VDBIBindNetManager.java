package com.dortevex.battery.cam.doorbell.binding.net;

import com.dortevex.battery.cam.doorbell.binding.event.VDBHubBindEvent;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBCheckHubRequest;
import com.dortevex.battery.cam.doorbell.binding.net.request.VDBUnbindHubRequest;

/**
 * 配网网络请求
 */
public interface VDBIBindNetManager {

    /**
     * 绑定doorbell到Hub
     * @param event
     */
    void onEvent(VDBHubBindEvent event);

    /**
     * 解除绑定
     * @param request
     */
    void onEvent(VDBUnbindHubRequest request);

    /**
     * 检测Hub合法性
     * @param request
     */
    void onEvent(VDBCheckHubRequest request);
}
