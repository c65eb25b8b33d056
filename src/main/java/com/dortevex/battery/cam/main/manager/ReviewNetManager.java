/*
 * Sends the four review requests, the app push check and record and the product push check and
 * record, through a Retrofit service made from NetWorkManager's shared instance. Each handler
 * reads the request from its event and enqueues the matching IReviewNet call so it runs
 * asynchronously. It then passes a NetworkCallBack paired with that request and a new value
 * object. The class keeps no state besides the service proxy, so its handlers need no particular
 * call order.
 */
package com.dortevex.battery.cam.main.manager;

import com.dortevex.battery.cam.main.Event.AppPushCheckEvent;
import com.dortevex.battery.cam.main.Event.AppPushRecordEvent;
import com.dortevex.battery.cam.main.Event.ProdPushCheckEvent;
import com.dortevex.battery.cam.main.Event.ProdPushRecordEvent;
import com.dortevex.battery.cam.main.net.AppPushCheckRequest;
import com.dortevex.battery.cam.main.net.AppPushRecordRequest;
import com.dortevex.battery.cam.main.net.IReviewNet;
import com.dortevex.battery.cam.main.net.ProdPushCheckRequest;
import com.dortevex.battery.cam.main.net.ProdPushRecordRequest;
import com.dortevex.battery.cam.main.vo.AppPushCheckVo;
import com.dortevex.battery.cam.main.vo.AppPushRecordVo;
import com.dortevex.battery.cam.main.vo.ProdPushCheckVo;
import com.dortevex.cambase.network.NetWorkManager;

public class ReviewNetManager implements IReviewNetManager{

    private IReviewNet mReviewNet;

    public ReviewNetManager() {
        // Created in the constructor, so every handler can use it as soon as the manager exists.
        mReviewNet = NetWorkManager.getInstance().getRetrofit().create(IReviewNet.class);
    }

    @Override
    public void onEvent(AppPushCheckEvent event) {
        AppPushCheckRequest request = event.request();
        mReviewNet.appPushCheck(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new AppPushCheckVo()));
    }

    @Override
    public void onEvent(AppPushRecordEvent event) {
        AppPushRecordRequest request = event.request();
        mReviewNet.appPushRecord(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new AppPushRecordVo()));
    }

    @Override
    public void onEvent(ProdPushCheckEvent event) {
        ProdPushCheckRequest request = event.request();
        mReviewNet.prodPushCheck(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new ProdPushCheckVo()));
    }

    @Override
    public void onEvent(ProdPushRecordEvent event) {
        ProdPushRecordRequest request = event.request();
        mReviewNet.prodPushRecord(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new AppPushRecordVo()));
    }
}
