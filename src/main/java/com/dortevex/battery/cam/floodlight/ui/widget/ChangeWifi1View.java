/*
 * Shows the network name the device is on now, with a signal-strength icon, and offers a button to
 * start changing networks. initView takes the device record and a scanned network list. It
 * announces the current SSID on the default EventBus, displays it, and finds that SSID in the list
 * to choose an icon from its signal value. Taps on the change button go to the registered
 * OnViewClickListener, if any.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.floodlight.event.ConnectedWifiChangedEvent;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.cambase.log.MLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeWifi1View extends LinearLayout {

    private static final String TAG = "ChangeWifi1View";

    @BindView(R.id.tv_current_wifi)
    TextView mTvCurrentView;
    @BindView(R.id.iv_wifi_strength)
    ImageView mIvWifiStrength;


    private OnViewClickListener mOnViewClickListener;

    public ChangeWifi1View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the ids among the
     * children just inflated.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_change_wifi_1, this);
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * A null device record leaves the view unchanged. Otherwise the SSID is shown even when it is
     * empty, while the event and icon steps skip an empty one.
     */
    public void initView(QueryDeviceData queryDeviceData, List<WifiList.WifiInfo> wifiInfos) {
        if (queryDeviceData != null) {

            String wifiSsid = queryDeviceData.wifi_ssid;
            postWifiChangeEvent(wifiSsid);
            mTvCurrentView.setText(wifiSsid);

            setWifiStrength(wifiInfos, wifiSsid);
        }
    }

    /**
     * Only the first entry whose ssid equals the device SSID sets the icon. With no match, a null
     * list or an empty SSID, the icon stays as it was.
     */
    private void setWifiStrength(List<WifiList.WifiInfo> wifiInfos, String wifiSsid) {
        if(wifiInfos == null || TextUtils.isEmpty(wifiSsid)) {
            return;
        }

        for (WifiList.WifiInfo wifiInfo : wifiInfos) {
            if(wifiSsid.equals(wifiInfo.ssid)) {
                mIvWifiStrength.setImageDrawable(getWifiSignal(wifiInfo.signal));
                break;
            }
        }
    }

    /**
     * WifiManager reduces the RSSI to a level from 0 to 3. Level 3 maps to ic_connect_wifi_icon, 2
     * to the two icon and 1 to the three icon, while 0 or any other value maps to the four icon.
     */
    private Drawable getWifiSignal(int rssi) {
        int numLevels = 4;
        int level = WifiManager.calculateSignalLevel(rssi, numLevels);
        MLog.i(TAG, "rssi = " + rssi + ", level = " + level);
        switch (level) {
            case 1: {
                return getResources().getDrawable(R.drawable.ic_connect_wifi_three_icon);
            }
            case 2: {
                return getResources().getDrawable(R.drawable.ic_connect_wifi_two_icon);
            }
            case 3: {
                return getResources().getDrawable(R.drawable.ic_connect_wifi_icon);
            }
            case 0:
            default: {
                return getResources().getDrawable(R.drawable.ic_connect_wifi_four_icon);
            }
        }
    }

    @OnClick(R.id.tv_change_wifi)
    void onChangeWifiClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onChangeWifi();
        }
    }

    /**
     * post wifi change event
     */
    private void postWifiChangeEvent(String wifiSsid) {
        // A null or empty SSID posts nothing, so subscribers only receive a non-empty network
        // name.
        if (!TextUtils.isEmpty(wifiSsid)) {
            ConnectedWifiChangedEvent event = new ConnectedWifiChangedEvent(wifiSsid);
            EventBus.getDefault().post(event);
        }
    }

    public interface OnViewClickListener {
        void onChangeWifi();
    }
}
