/*
 * Asks the media layer to connect to a hub and hands the reply to that request to the listener
 * given with it. Requests are tagged with transactions, and the EventBus subscriber drops
 * responses that carry any other transaction.
 */
package com.dortevex.battery.cam.binder.logic;

import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationConnector {
    private static final String TAG = "StationConnector";

    private Transactions mTransactions = new Transactions();
    private OnCallbackListener mOnCallbackListener;


    public StationConnector() {
        EventBus.getDefault().register(this);
    }

    /**
     * Overwrites any earlier listener and creates a new transaction on each call.
     */
    public void connectHub(MediaAccountInfo info, OnCallbackListener onCallbackListener) {
        this.mOnCallbackListener = onCallbackListener;
        ZmediaUtil.connectHub(mTransactions.createTransaction(), info);
    }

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

    /**
     * Unregisters and clears transactions, so later replies are neither received nor matched.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        this.mOnCallbackListener = null;
        mTransactions.clear();
    }

    public interface OnCallbackListener {
        void onResponse(ZMediaResponse response);
    }
}
