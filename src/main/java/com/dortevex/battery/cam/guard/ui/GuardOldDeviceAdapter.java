/*
 * Renders each device in the list as an ItemGuardDeviceView row, passing the device, the current
 * guard type and the row position to the view's bind method.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class GuardOldDeviceAdapter extends BaseRecyclerAdapter<QueryDeviceData, GuardDeviceAdapter.ViewHolder> {

    private int guardType;

    public GuardOldDeviceAdapter(Context context) {
        super(context);
    }

    /**
     * Every row's binding depends on the guard type, so changing it refreshes all rows.
     */
    public void setGuardType(int guardType) {
        this.guardType = guardType;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one view type; a fresh ItemGuardDeviceView is created for each new holder.
        ItemGuardDeviceView itemGuardDeviceView = new ItemGuardDeviceView(getContext());
        return new ViewHolder(itemGuardDeviceView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders wrapping an ItemGuardDeviceView are bound; any other view is left as it is.
        if (holder.itemView instanceof ItemGuardDeviceView) {
            QueryDeviceData deviceData = getItem(position);
            ((ItemGuardDeviceView) holder.itemView).bind(deviceData, guardType, position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
