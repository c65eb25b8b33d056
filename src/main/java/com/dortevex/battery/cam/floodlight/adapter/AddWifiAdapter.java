/*
 * Feeds a spinner with Wi-Fi scan results, and each row shows the network's SSID with an icon
 * picked from its signal strength. getView recycles rows through a ViewHolder kept in the view's
 * tag. getItemInDataSet supplies the row text, and getWifiSignal turns the RSSI into one of four
 * signal drawables. Both rely on the context held by the base adapter.
 */
package com.dortevex.battery.cam.floodlight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.widget.spinner.NiceSpinnerBaseAdapter;
import com.dortevex.cambase.log.MLog;

public class AddWifiAdapter extends NiceSpinnerBaseAdapter<ScanResult> {

    /**
     * Caches the row's TextView so that a recycled row skips the findViewById lookup.
     */
    static class ViewHolder {
        TextView wifiName;
    }

    public AddWifiAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemInDataSet(int position) {
        // A null item yields an empty string instead of a null SSID.
        ScanResult scanResult = getItem(position);
        return scanResult == null ? "" : scanResult.SSID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse. Otherwise the holder saved in
        // the tag is taken back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_add_wifi, null);
            viewHolder.wifiName = (TextView) convertView.findViewById(R.id.tvWifiName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This level is computed only for the log line. The icon is chosen again inside
        // getWifiSignal.
        int level = WifiManager.calculateSignalLevel(getItem(position).level, 4);
        MLog.i("AddWifiAdapter", getItem(position).SSID + ",rssi = " + getItem(position).level + ", level = " + level);
        Drawable drawable = getWifiSignal(getItem(position).level);
        viewHolder.wifiName.setText(getItemInDataSet(position));
        viewHolder.wifiName.setCompoundDrawablesWithIntrinsicBounds(drawable, null
                , null, null);
        return convertView;
    }

    /**
     * WifiManager.calculateSignalLevel with 4 levels maps the RSSI to 0..3, where 3 is strongest.
     * Levels 3, 2 and 1 pick the full, most and small icons, and anything else, including 0, picks
     * the little icon.
     */
    private Drawable getWifiSignal(int rssi) {
        int level = WifiManager.calculateSignalLevel(rssi, 4);
        MLog.i("AddWifiAdapter", "rssi = " + rssi + ", level = " + level);
        switch (level) {
            case 3:
                return context.getResources().getDrawable(R.drawable.icon_wifi_full_android);
            case 2:
                return context.getResources().getDrawable(R.drawable.icon_wifi_most_android);
            case 1:
                return context.getResources().getDrawable(R.drawable.icon_wifi_small_android);
            default:
                return context.getResources().getDrawable(R.drawable.icon_wifi_little_android);
        }
    }
}
