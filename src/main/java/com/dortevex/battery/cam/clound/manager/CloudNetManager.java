/*
 * Turns each cloud event into an asynchronous call on a Retrofit-generated ICloundNet proxy. A
 * single lazily built instance creates the proxy once from NetWorkManager's Retrofit and keeps it
 * in mICloundNet for all handlers. Each handler builds the body from the event where the endpoint
 * takes one and enqueues the call. It hands a NetworkCallBack the event's request together with a
 * new value object of the matching result type. Handlers return right after enqueueing and produce
 * no result themselves.
 */
package com.dortevex.battery.cam.clound.manager;

import com.dortevex.battery.cam.clound.event.AddOrderEvent;
import com.dortevex.battery.cam.clound.event.AddPackagesEvent;
import com.dortevex.battery.cam.clound.event.AddSubscriptionEvent;
import com.dortevex.battery.cam.clound.event.CancelSubscriptionEvent;
import com.dortevex.battery.cam.clound.event.ChargeOrderEvent;
import com.dortevex.battery.cam.clound.event.GetDnTokenEvent;
import com.dortevex.battery.cam.clound.event.QueryHistoryEvent;
import com.dortevex.battery.cam.clound.event.QueryPackageEvent;
import com.dortevex.battery.cam.clound.event.QueryStorageEvent;
import com.dortevex.battery.cam.clound.event.SubscriptionEvent;
import com.dortevex.battery.cam.clound.event.TrialEvent;
import com.dortevex.battery.cam.clound.event.UptokenEvent;
import com.dortevex.battery.cam.clound.net.ICloundNet;
import com.dortevex.battery.cam.clound.net.SimplePackageRequest;
import com.dortevex.battery.cam.clound.vo.AddOrderVo;
import com.dortevex.battery.cam.clound.vo.AddPackagesVo;
import com.dortevex.battery.cam.clound.vo.AddSubscriptionVo;
import com.dortevex.battery.cam.clound.vo.CancelSubscriptionVo;
import com.dortevex.battery.cam.clound.vo.ChargeOrderVo;
import com.dortevex.battery.cam.clound.vo.GetDnTokenVo;
import com.dortevex.battery.cam.clound.vo.QueryHistoryRefreshVo;
import com.dortevex.battery.cam.clound.vo.QueryHistoryVo;
import com.dortevex.battery.cam.clound.vo.QueryPackageVo;
import com.dortevex.battery.cam.clound.vo.QueryStorageVo;
import com.dortevex.battery.cam.clound.vo.QuerySubscriptionVo;
import com.dortevex.battery.cam.clound.vo.TrialVo;
import com.dortevex.battery.cam.clound.vo.UptokenVo;
import com.dortevex.cambase.network.NetWorkManager;

public class CloudNetManager implements ICloudNetManager {

    private ICloundNet mICloundNet;

    /**
     * The nested holder defers construction until getInstance first touches it, and the JVM's
     * class initialization makes that creation happen once even with concurrent callers.
     */
    static class CloudNetManagerHolder {
        static CloudNetManager instance = new CloudNetManager();
    }

    /**
     * Returns the interface type, so callers see only the onEvent overloads.
     */
    public static ICloudNetManager getInstance() {
        return CloudNetManagerHolder.instance;
    }

    /**
     * The proxy is created only here, so a later change to NetWorkManager's Retrofit is not picked
     * up by this instance.
     */
    private CloudNetManager() {
        mICloundNet = NetWorkManager.getInstance().getRetrofit().create(ICloundNet.class);
    }

    @Override
    public void onEvent(AddPackagesEvent event) {
        // The same request object goes to both the call and the callback here, while several other
        // handlers call event.request() twice and pass two separate objects built from the same
        // fields.
        SimplePackageRequest request = event.request();
        mICloundNet.addPackages(request)
                .enqueue(new NetWorkManager.NetworkCallBack<>(request, new AddPackagesVo()));

    }

    @Override
    public void onEvent(GetDnTokenEvent event) {
        // monitor_id goes to the API directly, while the callback gets only a transaction-only
        // request.
        mICloundNet.getDnToken(event.monitor_id).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new GetDnTokenVo()));
    }

    @Override
    public void onEvent(QueryStorageEvent event) {
        // The storage, trial and uptoken endpoints take no arguments, so their events' requests
        // serve only the callback.
        mICloundNet.getStorage().enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new QueryStorageVo()));
    }

    @Override
    public void onEvent(QueryPackageEvent event) {
        mICloundNet.getPackages(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new QueryPackageVo()));
    }

    @Override
    public void onEvent(TrialEvent event) {
        mICloundNet.trial().enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new TrialVo()));
    }

    @Override
    public void onEvent(UptokenEvent event) {
        mICloundNet.uptoken().enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new UptokenVo()));
    }

    @Override
    public void onEvent(AddOrderEvent event) {
        mICloundNet.addOrder(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new AddOrderVo()));
    }

    @Override
    public void onEvent(ChargeOrderEvent event) {
        mICloundNet.charge(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new ChargeOrderVo()));
    }

    @Override
    public void onEvent(SubscriptionEvent event) {
        mICloundNet.getCurrentSubscription(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new QuerySubscriptionVo()));
    }

    @Override
    public void onEvent(CancelSubscriptionEvent event) {
        mICloundNet.cancelSubscription(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new CancelSubscriptionVo()));
    }

    @Override
    public void onEvent(QueryHistoryEvent event) {
        // 下拉上来刷新
        if (event.page > 0){
            // A page above 0 pairs the result with QueryHistoryVo; the endpoint and request are
            // the same in both branches.
            mICloundNet.getCurrentSubscriptionHistory(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(),new QueryHistoryVo()));
        }else {// 下拉刷新

            // A page of 0 or below pairs the same call with QueryHistoryRefreshVo instead, so only
            // the value object's type differs.
            mICloundNet.getCurrentSubscriptionHistory(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(),new QueryHistoryRefreshVo()));
        }
    }

    @Override
    public void onEvent(AddSubscriptionEvent event) {
        mICloundNet.addSubscription(event.request()).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(),new AddSubscriptionVo()));
    }
}
