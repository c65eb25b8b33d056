/*
 * Binds each WifiMessage to a row inflated from vdb_item_device_wifi_list, fills the name text and
 * shows or hides the lock icon, and passes row taps to the one listener set through
 * setOnItemClick.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;

/**
 * The Wi-Fi networks the doorbell found, one row each: the network name, and a lock on a network
 * that needs a password. A tap reports the row's position.
 */
public class VDBDeviceWiFiListAdapter extends BaseRecyclerAdapter<WifiMessage, RecyclerView.ViewHolder> {

    /**
     * Null until setOnItemClick is called; until then, taps on rows are ignored.
     */
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public VDBDeviceWiFiListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Holds no view references, so onBindViewHolder looks up both views with findViewById on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater(R.layout.vdb_item_device_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        WifiMessage item = getItem(position);
        TextView tvWifiName = holder.itemView.findViewById(R.id.tv_wifi_name);
        tvWifiName.setText(item.ssid);
        // A network for which isFree is true gets no lock icon; every other network shows it.
        holder.itemView.findViewById(R.id.iv_wifi_lock).setVisibility(item.isFree() ? View.GONE : View.VISIBLE);
        // Each bind sets a new listener in place of the old one, so a recycled row never keeps the
        // listener of the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read at tap time rather than taken from the bind, because
                    // the row may have moved since then; the value is passed on as is, even when
                    // it is RecyclerView.NO_POSITION.
                    onItemClick.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
