/*
 * Supplies rows for a spinner listing Wi-Fi networks. Each row shows the network's SSID, a signal
 * icon chosen from its RSSI, and a lock icon unless its security is open. Each row also gets a
 * background that depends on whether it is the first, the last or a middle row. getItemInDataSet
 * gives the text shown for an item, and getView builds the row, reusing a recycled view through
 * the ViewHolder stored in its tag.
 */
package com.dortevex.battery.cam.settings.ui.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.widget.spinner.NiceSpinnerBaseAdapter;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.cambase.log.MLog;

public class RepeaterAddWifiAdapter extends NiceSpinnerBaseAdapter<WifiList.WifiInfo> {

    public RepeaterAddWifiAdapter(Context context) {
        super(context);
    }

    @Override
    public CharSequence getItemInDataSet(int position) {
        WifiList.WifiInfo wifiInfo = getItem(position);
        // A missing item shows as an empty string rather than null.
        return wifiInfo == null ? "" : wifiInfo.ssid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the four lookups happen only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_add_wifi, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvWifiName);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.imv_add_wifi_leve);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.imv_add_wifi_lock);
            holder.rowLayout = convertView.findViewById(R.id.layout_add_wifi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(getItemInDataSet(position));
        holder.levelIcon.setImageResource(getWifiSignal(getItem(position).rssi));
        // Only the exact strings NONE and OPEN/NONE count as open networks; any other security
        // value, including null, shows the lock.
        if ("NONE".equals(getItem(position).security) || "OPEN/NONE".equals(getItem(position).security)) {
            holder.lockIcon.setVisibility(View.GONE);
        } else {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

        // With a single item, position 0 is also the last one, and the first branch wins, giving
        // the top background.
        if (position == 0) {
            holder.rowLayout.setBackgroundResource(R.drawable.line_top_white_bg);
        } else if (position == getItems().size() - 1) {
            holder.rowLayout.setBackgroundResource(R.drawable.line_bottom_white_bg);
        } else {
            holder.rowLayout.setBackgroundResource(R.drawable.selected_line_top_marleft_16dp_white_bg);
        }

        return convertView;
    }


    /**
     * Caches the row's views so getView skips findViewById when a row is reused.
     */
    static class ViewHolder {
        TextView nameText;
        ImageView levelIcon;
        ImageView lockIcon;
        View rowLayout;
    }

    private int getWifiSignal(int rssi) {
        // Maps the RSSI to one of four buckets, 0 to 3, so -50 dBm yields 3 and the full icon;
        // bucket 0 falls to the default, the weakest icon.
        int level = WifiManager.calculateSignalLevel(rssi, 4);
        MLog.i("AddWifiAdapter", "rssi = " + rssi + ", level = " + level);
        int signalSrcID ;
        switch (level) {
            case 1:
                signalSrcID =  R.drawable.icon_wifi_small_android;
                break;
            case 2:
                signalSrcID =  R.drawable.icon_wifi_most_android;
                break;
            case 3:
                signalSrcID =  R.drawable.icon_wifi_full_android;
                break;
            default:
                signalSrcID = R.drawable.icon_wifi_little_android;
                break;
        }
        return signalSrcID;
    }
}
