/*
 * Tells a hub which server to use, as a numeric type derived from a domain, and relays the reply
 * to that request to a listener. Like the connector, it is registered on EventBus from
 * construction to release and matches transactions to pick out its own replies.
 */
package com.dortevex.battery.cam.binder.logic;

import android.text.TextUtils;

import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationSwitcher {
    private static final String TAG = "StationSwitcher";

    private Transactions mTransactions = new Transactions();
    private OnCallbackListener mOnCallbackListener;


    public StationSwitcher() {
        EventBus.getDefault().register(this);
    }

    public void switchStation(MediaAccountInfo info, String domain, OnCallbackListener onCallbackListener) {
        // An empty domain returns before a listener is stored or a request is sent, so the caller
        // never gets a callback.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        this.mOnCallbackListener = onCallbackListener;

        // server type sent to the hub
        int type = 1;
        if (TextUtils.equals(domain, "https://security-app-ci.cloud.example/v1/")) {
            type = 4;
        } else if (TextUtils.equals(domain, "https://security-app.cloud.example/v1/")) {
            type = 1;
        } else if (TextUtils.equals(domain, "https://security-app-eu.cloud.example/v1/")) {
            type = 2;
        } else if (TextUtils.equals(domain, "https://security-app-qa.cloud.example/v1/")) {
            type = 3;
        }
        ZmediaUtil.setHubServer(mTransactions.createTransaction(), info, type);
    }

    /**
     * Delivered on the main thread; only replies to a transaction created in switchStation get
     * through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        MLog.i(TAG, response.mIntRet + "#" + response.mZMediaCom.mHubSn);
        if (mOnCallbackListener != null) {
            mOnCallbackListener.onResponse(response);
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        this.mOnCallbackListener = null;
        mTransactions.clear();
    }

    public interface OnCallbackListener {
        void onResponse(ZMediaResponse response);
    }
}
