/*
 * Runs the Wi-Fi signal check for one station. doTest looks up the station's device data and asks
 * the device for its Wi-Fi list under a new transaction. The answers arrive later as EventBus
 * events on the main thread. onWifiListCallback picks the entry whose SSID equals the station's
 * stored wifi_ssid and passes it, or null, to OnTestResultCallback. onMediaResponse turns failed
 * replies of command type 1405 for this view's own transactions into a null result plus a top tip.
 * deviceData is set by doTest and read by both callbacks, so doTest must run first for any match
 * to be found.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectivityTest4TestingView extends LinearLayout {
    private static final String TAG = ConnectivityTest4TestingView.class.getSimpleName();
    private OnTestResultCallback mOnTestResultCallback;
    /**
     * Records the transactions created here so that onMediaResponse can ignore replies meant for
     * other requesters.
     */
    private Transactions mTransactions;
    /**
     * Stays null until doTest finds data for the station; while it is null, onWifiListCallback
     * always reports null.
     */
    private QueryDeviceData deviceData;

    public ConnectivityTest4TestingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_connectivity_test_4_testing, this, true);
        ButterKnife.bind(this);
        mTransactions = new Transactions();
        // Registered here and again in onAttachedToWindow; onDetachedFromWindow unregisters, so
        // events stop while the view is out of the window.
        EventBus.getDefault().register(this);
    }

    public void setOnTestResultCallback(OnTestResultCallback onTestResultCallback) {
        mOnTestResultCallback = onTestResultCallback;
    }

    public void doTest(String station_sn) {
        deviceData = DeviceDataManager.getInstance().getDeviceData(station_sn);
        if (deviceData != null) {
            // The account info is built from the station's connection fields, and each request
            // gets a fresh transaction from mTransactions.
            MediaAccountInfo accountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn, deviceData.station_conn.p2p_did, deviceData.station_conn.station_sn);
            ZmediaUtil.getWifiList(mTransactions.createTransaction(), accountInfo);
        }else{
            // Without device data the test cannot run, so the hosting activity is closed if it is
            // still alive; with a non-Activity context nothing happens and no result is ever
            // reported.
            Activity activity = getActivity();
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiListCallback(WifiList wifiList) {
        // The result stays null when the event, its data list or deviceData is missing, and the
        // host treats null as no signal.
        WifiList.WifiInfo curWifiInfo = null;
        if (wifiList != null && wifiList.data != null && deviceData != null) {
            curWifiInfo = getWifiInfo(wifiList.data, deviceData.wifi_ssid);
        }
        MLog.i(TAG, "wifi list call back:" + curWifiInfo + ", my wifi:" + (deviceData != null ? deviceData.wifi_ssid : null));
        if (mOnTestResultCallback != null) {
            mOnTestResultCallback.onTestResult(curWifiInfo);
        }
    }

    /**
     * Scans the list in order and returns the first entry whose ssid equals myWifiSsid exactly,
     * case-sensitively. A null list or an empty SSID gives null. For example, ssids [Guest, Home]
     * searched for Home return the second entry, and a search for home returns null.
     */
    private WifiList.WifiInfo getWifiInfo(List<WifiList.WifiInfo> wifiInfos, String myWifiSsid) {
        if (wifiInfos == null || TextUtils.isEmpty(myWifiSsid)) {
            return null;
        }
        for (WifiList.WifiInfo wifiInfo : wifiInfos) {
            if (myWifiSsid.equals(wifiInfo.ssid)) {
                return wifiInfo;
            }
        }
        MLog.i(TAG, "no found wifi info");
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse zMediaResponse) {
        Activity activity = getActivity();
        // Only a finishing activity stops handling; when there is no activity because the context
        // is not an Activity, processing goes on.
        if(activity != null && activity.isFinishing()){
            return;
        }
        if (zMediaResponse != null && zMediaResponse.mZMediaCom != null) {
            // Replies to transactions that this view did not create are skipped.
            if (mTransactions.isMyTransaction(zMediaResponse.mZMediaCom.transaction)) {
                if (zMediaResponse.mZMediaCom.mCommandType == 1405) {
                    // 查询wifi失败
                    if (!zMediaResponse.isSuccess()) {
                        // Successful replies produce nothing here; only a failure leads to a
                        // callback.
                        if (mOnTestResultCallback != null) {
                            MLog.i(TAG, MediaErrorCode.getDeviceErrorInfo(getContext(), zMediaResponse.mIntRet, 3));
                            // onTestResult(null) is sent before the tip, so a query error also
                            // moves the host to the no-signal result.
                            mOnTestResultCallback.onTestResult(null);
                            mOnTestResultCallback.onShowToptip(MediaErrorCode.getDeviceErrorInfo(getContext(), zMediaResponse.mIntRet, 3));
                        }
                    }
                }
            }
        }
    }

    public interface OnTestResultCallback {
        /**
         * 显示顶部提示
         */
        void onShowToptip(String content);

        /**
         * @param wifiInfo 为null的话，初步判定没有信号
         */
        void onTestResult(WifiList.WifiInfo wifiInfo);
    }

    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration, because the constructor registered before the
        // first attach, and EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the view gets no more events, and the bus no longer holds a reference to
        // it.
        EventBus.getDefault().unregister(this);
    }
}
