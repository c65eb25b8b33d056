/*
 * Shows a list of BleDevice items, one row each with the device name and a connected or
 * not-connected label. Row clicks are passed by adapter position to an optional OnItemClick
 * listener, which is attached while each row is being bound.
 */
package com.dortevex.battery.cam.doorbell.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;

public class VDBDeviceBlueToothListAdapter extends BaseRecyclerAdapter<BleDevice, VDBDeviceBlueToothListAdapter.ViewHolder> {

    public VDBDeviceBlueToothListAdapter(Context context) {
        super(context);
    }

    /**
     * Read only while a row is being bound, so setting it after rows are bound reaches them only
     * once they are bound again.
     */
    private OnItemClick onItemClick;

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = layoutInflater(R.layout.vdb_item_device_bluetooth_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The views are looked up by id on every bind because ViewHolder keeps no references to
        // them.
        TextView tvWifiName = holder.itemView.findViewById(R.id.tv_wifi_name);
        TextView tvWifiState = holder.itemView.findViewById(R.id.tv_wifi_state);
        BleDevice item = getItem(position);
        tvWifiName.setText(item.getBleName());
        // The label comes from isConnected alone and is refreshed only when the row is bound
        // again.
        tvWifiState.setText(item.isConnected() ? "已连接" : "未连接");
        if (onItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound, not one looked up at
                    // click time.
                    onItemClick.onItemClick(position);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
