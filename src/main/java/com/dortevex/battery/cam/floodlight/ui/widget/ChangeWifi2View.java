/*
 * Lists scanned Wi-Fi networks in a RecyclerView and lets the user pick one to join. Tapping a row
 * opens a ChangeWifiDialog preset with that row's SSID and BSSID. When the dialog reports a
 * connect request, the chosen WifiSendForFloodlight goes to the OnViewClickListener, if one is
 * set. initView only replaces the adapter's list and does not read the device record argument.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.floodlight.adapter.ChangeWifiAdapter;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.floodlight.ui.ChangeWifiDialog;

import java.util.List;

public class ChangeWifi2View extends FrameLayout implements ChangeWifiAdapter.OnItemClickListener {

    @BindView(R.id.rv_change_wifi)
    RecyclerView mRvChangeWifi;

    private ChangeWifiAdapter mAdapter;

    private OnViewClickListener mOnViewClickListener;

    public ChangeWifi2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Sets up the list once: a divider decoration, a vertical linear layout, a fixed size, and an
     * adapter whose row clicks come back to this view's onItemClick.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_change_wifi_2, this);
        ButterKnife.bind(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), -1);
        dividerItemDecoration.setFootDivider(null);
        mRvChangeWifi.addItemDecoration(dividerItemDecoration);
        mRvChangeWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvChangeWifi.setHasFixedSize(true);
        mAdapter = new ChangeWifiAdapter(getContext());
        mRvChangeWifi.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int pos) {
        final ChangeWifiDialog dialog = new ChangeWifiDialog(getContext());
        dialog.setOnConnectListener(new ChangeWifiDialog.OnConnectListener() {
            @Override
            public void onConnectClick(WifiSendForFloodlight wifiInfo) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onConnectingWifi(wifiInfo);
                }
            }
        });
        dialog.show();

        dialog.setSsid(mAdapter.getItem(pos).ssid);
        dialog.setBssid(mAdapter.getItem(pos).bssid);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public void initView(QueryDeviceData queryDeviceData, List<WifiList.WifiInfo> wifiInfos) {
        // wifiInfos goes straight to the adapter, so the rows follow the order of that list.
        mAdapter.setList(wifiInfos);
    }

    public interface OnViewClickListener {
        void onConnectingWifi(WifiSendForFloodlight wifiInfo);
    }

}
