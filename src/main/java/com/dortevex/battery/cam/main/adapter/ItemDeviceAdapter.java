/*
 * Shows the user's devices in a RecyclerView, plus one trailing "add device" row after the last
 * device whenever the list is non-empty. getItemViewType maps each device's device_type to an
 * adapter view type. onCreateViewHolder builds the matching item view for that type.
 * onBindViewHolder picks the bind call from the view's class and passes the item, its position and
 * the shared delete listener. getItem returns null past the end of the list, and that null is how
 * the trailing row is recognised.
 */
package com.dortevex.battery.cam.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.ItemAddView;
import com.dortevex.battery.cam.camera.ui.ItemSensorView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.floodlight.ui.widget.ItemFloodlightView;
import com.dortevex.battery.cam.main.ui.ItemCameraView;

public class ItemDeviceAdapter extends BaseRecyclerAdapter<QueryDeviceData, ItemDeviceAdapter.ViewHolder> {
    /**
     * These view-type values belong to this adapter only and are separate from the QueryDeviceData
     * device type constants they are mapped from.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_SENSOR_VIEW = 2;
    private static final int TYPE_FLOODLIGHT_VIEW = 3;
    private static final int TYPE_ADD_DEVICE = 4;
    private static final int TYPE_DOORBELL_VIEW = 5;

    public interface OnDeleteClickListener {
        public void onDeleteClick(final int pos);
    }

    /**
     * Handed to every device row's bind call so a row can report a delete request by position; the
     * add row never receives it.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public ItemDeviceAdapter(Activity activity, OnDeleteClickListener onDeleteClickListener) {
        super(activity);
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        QueryDeviceData item = getItem(position);
        if (item != null) {
            switch (item.device_type) {
                case QueryDeviceData.TYPE_DEVICE_CAMERA:
                    return TYPE_CAMERA;
                case QueryDeviceData.TYPE_DEVICE_SENSOR:
                    return TYPE_SENSOR_VIEW;
                case QueryDeviceData.TYPE_DEVICE_FLOODLIGHT:
                    return TYPE_FLOODLIGHT_VIEW;
                case QueryDeviceData.TYPE_DEVICE_DOORBELL:
                    return TYPE_DOORBELL_VIEW;
            }
            // Any device_type not listed above falls back to the camera row.
            return TYPE_CAMERA;
        } else {
            // the extra position after the last device is the "add device" item
            if (position == items.size()) {
                return TYPE_ADD_DEVICE;
            } else {
                // A null entry inside the list (position below items.size()) also renders as a
                // camera row rather than the add row.
                return TYPE_CAMERA;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the add row is hidden too; with 3 devices this
        // returns 4, and position 3 is the add row.
        if (ListUtil.isEmpty(items)) {
            return 0;
        }
        return items.size() + 1;
    }

    @Override
    public QueryDeviceData getItem(int position) {
        // Out-of-range positions, including the trailing add-row position items.size(), yield null
        // instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CAMERA:
                return new ViewHolder(new ItemCameraView(getContext()));
            case TYPE_SENSOR_VIEW:
                // ItemSensorView needs an Activity, so the context is cast; a non-Activity context
                // would throw ClassCastException here.
                return new ViewHolder(new ItemSensorView((Activity) getContext()));
            case TYPE_FLOODLIGHT_VIEW:
                return new ViewHolder(new ItemFloodlightView(getContext()));
            case TYPE_DOORBELL_VIEW:
                // Doorbells reuse the camera row view, and therefore also its bind path below.
                return new ViewHolder(new ItemCameraView(getContext()));
            case TYPE_ADD_DEVICE:
                return new ViewHolder(new ItemAddView(getContext()));
        }
        return new ViewHolder(new ItemCameraView(getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by view class, not view type, so camera and doorbell rows both go through
        // the first branch; the add view gets only the item, which is null for the trailing row.
        if (holder.itemView instanceof ItemCameraView) {
            ((ItemCameraView) holder.itemView).bind(getItem(position), position, onDeleteClickListener);
        } else if (holder.itemView instanceof ItemSensorView) {
            ((ItemSensorView) holder.itemView).bind(getItem(position), position, onDeleteClickListener);
        } else if (holder.itemView instanceof ItemFloodlightView) {
            ((ItemFloodlightView) holder.itemView).bind(getItem(position), position, onDeleteClickListener);
        } else if (holder.itemView instanceof ItemAddView) {
            ((ItemAddView) holder.itemView).bind(getItem(position));
        }
    }

    /**
     * A plain holder; all binding state lives in the item view itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
