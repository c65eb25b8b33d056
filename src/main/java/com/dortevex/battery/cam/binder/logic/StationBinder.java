/*
 * Sends the bind command to a hub and passes each matching reply back to one listener. Each
 * request gets a transaction from Transactions. onMediaResponse is registered on EventBus from
 * construction until release and ignores any ZMediaResponse whose transaction was not created
 * here.
 */
package com.dortevex.battery.cam.binder.logic;

import android.text.TextUtils;

import com.arasthel.asyncjob.AsyncJob;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.manager.TimeZoneManager;
import com.dortevex.battery.cam.binder.util.BindUtils;
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationBinder {
    private static final String TAG = "StationBinder";

    private Transactions mTransactions = new Transactions();
    private StationBinder.OnCallbackListener mOnCallbackListener;
    private TimeZoneManager timeZoneManager = new TimeZoneManager();//设备时区

    public StationBinder() {
        EventBus.getDefault().register(this);
    }

    /**
     * The listener is replaced on each call. Firmware without the new P2P bind mode gets the plain
     * bind call at once; otherwise newBindHub builds and sends the payload on a background thread
     * through AsyncJob.
     */
    public void bindHub(final MediaAccountInfo info, final String domain, final String abCode, StationBinder.OnCallbackListener onCallbackListener) {
        this.mOnCallbackListener = onCallbackListener;

        if (!PatchUtils.isSupportP2PNewBindMode(info.mVersionName)) {
            ZmediaUtil.bindHub(mTransactions.createTransaction(), info);
        } else {
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    newBindHub(info, domain, abCode);
                }
            });
        }
    }

    private void newBindHub(MediaAccountInfo info, String domain, String abCode) {
        // This first host is used when the domain is empty or matches none of the three literals
        // below; only the bare host is kept and then prefixed with https.
        String host = "security-app-qa.cloud.example";
        if (!TextUtils.isEmpty(domain)) {
            if (TextUtils.equals("https://security-app-ci.cloud.example/v1/", domain)) {
                host = "security-app-ci.cloud.example";
            } else if (TextUtils.equals("https://security-app.cloud.example/v1/", domain)) {
                host = "security-app.cloud.example";
            } else if (TextUtils.equals("https://security-app-eu.cloud.example/v1/", domain)) {
                host = "security-app-eu.cloud.example";
            }
        }

        final String serverDomain = "https://" + host;

        // 判断设备是否支持 新时区
        boolean supportNewTimeZone = PatchUtils.isSupportNewTimeZone(info.mVersionName);

        TimeZoneModel timeZoneModel = TimeZoneModel.getDefaultTimeZone(CamApplication.getContext());
        String timezone = timeZoneManager.getTimeZone(supportNewTimeZone, timeZoneModel);

        MLog.i(TAG, "timeZone is:" + timezone);

        // The hub serial appears twice in the payload, together with the user id, region code,
        // server domain and time zone.
        byte[] bindInfos = BindUtils.bindInfoToBytes(info.mHubSn, AnkerAccountManager.getInstance().getUserId(), abCode, serverDomain, info.mHubSn, timezone);

        ZmediaUtil.p2pNewBindStation(mTransactions.createTransaction(),
                info,
                bindInfos
        );
    }

    /**
     * Delivered on the main thread, so QRBinder's listener code runs there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse event) {
        if (!mTransactions.isMyTransaction(event.mZMediaCom.transaction)) {
            return;
        }

        MLog.i(TAG, event.mIntRet + "#" + event.mZMediaCom.mHubSn);

        if (mOnCallbackListener != null) {
            mOnCallbackListener.onResponse(event);
        }
    }

    /**
     * After this no reply is delivered, even for a transaction still in flight.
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
