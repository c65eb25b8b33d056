/*
 * Shared entry point that turns upgrade events into asynchronous HTTP calls. Each onEvent builds
 * the request from the event and sends it through the Retrofit-generated IFetchNet service. It
 * then hands the request and a fresh, empty result holder to the shared network callback, which
 * receives the outcome. The service proxy is created once, when the holder class first builds the
 * instance.
 */
package com.dortevex.battery.cam.upgrade.manager;

import com.dortevex.battery.cam.upgrade.event.FetchEvent;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.net.FetchAppVersionRequest;
import com.dortevex.battery.cam.upgrade.net.GetRomVersionRequest;
import com.dortevex.battery.cam.upgrade.net.IFetchNet;
import com.dortevex.battery.cam.upgrade.vo.FetchNetVo;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.cambase.network.NetWorkManager;

public class FetchNetManager implements IFetchNetManager {

    private IFetchNet mIFetchNet;

    public static FetchNetManager getInstance() {
        return FetchNetManagerHolder.instance;
    }

    private FetchNetManager() {
        mIFetchNet = NetWorkManager.getInstance().getRetrofit().create(IFetchNet.class);
    }

    /**
     * Holder idiom: the JVM initializes this class, and so creates the single instance, lazily on
     * the first getInstance call and thread-safely.
     */
    static class FetchNetManagerHolder {
        static FetchNetManager instance = new FetchNetManager();
    }

    @Override
    public void onEvent(final FetchEvent event) {
        FetchAppVersionRequest fetchAppVersionRequest = event.request();
        // enqueue returns at once; the result reaches the callback later, not the caller.
        mIFetchNet.fetch(fetchAppVersionRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(fetchAppVersionRequest, new FetchNetVo()));
    }

    @Override
    public void onEvent(GetRomVersionEvent event) {
        GetRomVersionRequest request = event.request();
        mIFetchNet.getRomVersion(request)
                .enqueue(new NetWorkManager.NetworkCallBack<>(request,new GetRomVersionVo()));
    }

}
