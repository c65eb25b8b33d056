/*
 * Lists WifiList.WifiInfo entries in a RecyclerView, showing each SSID beside a signal icon, and
 * reports taps as item positions. A single click listener, the adapter itself, is attached to
 * every row in onCreateViewHolder. onBindViewHolder stores the row's position in its tag, and
 * onClick reads that tag back and passes it to the OnItemClickListener. Taps that arrive while no
 * listener is set are dropped.
 */
package com.dortevex.battery.cam.floodlight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.cambase.log.MLog;

public class ChangeWifiAdapter extends BaseRecyclerAdapter<WifiList.WifiInfo, ChangeWifiAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Receives row taps. It may be null, in which case onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public ChangeWifiAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row shares this adapter as its click listener, so the row must carry its position
        // in its tag for onClick to know which item was tapped.
        View itemView = layoutInflater(R.layout.item_change_wifi, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Set on each bind because recycled rows change position. onClick relies on this tag being
        // an Integer.
        holder.itemView.setTag(position);
        WifiList.WifiInfo wifiInfo = getItem(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.wifiName.setText(wifiInfo.ssid);
        // The signal value is treated as an RSSI and mapped to a drawable by getWifiSignal.
        vh.wifiStrength.setImageDrawable(getWifiSignal(wifiInfo.signal));
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * calculateSignalLevel(rssi, 4) gives a level from 0 to 3. Levels 3, 2 and 1 select the full,
     * most and small icons, while 0 falls through to the little icon.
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

    /**
     * Callback that receives the tapped row view and the position read from its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the name and strength views once per row, so that binding only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView wifiName;
        ImageView wifiStrength;

        public ViewHolder(View itemView) {
            super(itemView);
            wifiName = (TextView) itemView.findViewById(R.id.tv_wifi_name);
            wifiStrength = (ImageView) itemView.findViewById(R.id.iv_wifi_strength);
        }
    }
}
