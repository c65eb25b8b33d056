/*
 * Shows a reorderable list of device rows: each row gets the device name, a sharing suffix and a
 * type icon, and pressing the row's handle asks the OnStartDragListener to begin a drag. The drag
 * callback then calls onItemMove, which swaps entries in the adapter's own list, or onItemDismiss,
 * which removes one. The rows live in a private list filled from the constructor and setData, so
 * getSortedSns reports the order left after the user has rearranged it.
 */
package com.dortevex.battery.cam.account.adapter.drag_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.DeviceSorted;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拖拽item的Adapter
 *
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private Context mContext;
    /**
     * Owned copy of the rows; moves and removals change only this list, not the list the caller
     * passed in.
     */
    private final List<DeviceSorted> mItems = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;

    public DragAdapter(Context context, List<DeviceSorted> items, OnStartDragListener dragStartListener) {
        mContext = context;
        mDragStartListener = dragStartListener;
        mItems.addAll(items);
    }

    /**
     * Adds the given items after those already held, then redraws every row.
     */
    public void setData(List<DeviceSorted> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_drag, parent, false);

        return new ItemViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        // Device data is looked up by serial; a missing record or member leaves shareStr empty, so
        // only the bare name shows.
        DeviceSorted item = mItems.get(position);
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(item.deviceSn);
        String shareStr = "";
        if (deviceData != null && deviceData.member != null) {
            // Advanced and guest members get the same suffix naming who shared the device; any
            // other member type gets none.
            if (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                shareStr = " - " + String.format(mContext.getString(R.string.devices_shared_by), deviceData.member.action_user_name);
            } else if (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                shareStr = " - " + String.format(mContext.getString(R.string.devices_shared_by), deviceData.member.action_user_name);
            }
        }
        holder.tvDeviceName.setText(item.deviceName + shareStr);

        //设备类型 1代表camera，2代表传感器，3代表floodlight，5代表门铃
        int res;
        switch (item.deviceType) {
            case QueryDeviceData.TYPE_DEVICE_CAMERA:
                // Cameras pick one of two pictures by the camera type derived from the serial.
                if (QueryDeviceData.getCameraType(item.deviceSn) == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                    res = R.drawable.eufycam_s_pic_small;
                } else {
                    res = R.drawable.eufycam_pic_small;
                }
                break;
            case QueryDeviceData.TYPE_DEVICE_SENSOR:
                res = R.drawable.sensor_pic_small;
                break;
            case QueryDeviceData.TYPE_DEVICE_FLOODLIGHT:
                res = R.drawable.floodlight_pic_small;
                break;
            case QueryDeviceData.TYPE_DEVICE_DOORBELL:
                res = R.drawable.doorbell_pic_small;
                break;
            default:
                // Unknown types use 0, which places no drawable.
                res = 0;
                break;
        }
        // The icon goes on the start side: the left slot in left-to-right layouts, the right slot
        // when isRTL is true.
        holder.tvDeviceName.setCompoundDrawablesWithIntrinsicBounds(AndroidUtil.isRTL() ? 0 : res, 0, AndroidUtil.isRTL() ? res : 0, 0);

        // 按下手柄就开始拖动
        holder.ivHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed; only ACTION_DOWN starts the drag.
                return false;
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps only the two given positions, e.g. [A, B, C] with move(0, 1) becomes [B, A, C]; a
        // longer drag arrives as repeated calls.
        Collections.swap(mItems, fromPosition, toPosition);
        for (DeviceSorted deviceSorted : mItems) {
            MLog.i("DragAdapter", deviceSorted);

        }
        // Animates just this move instead of redrawing everything; returning true reports that the
        // move was applied.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 每一个ItemView
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final TextView tvDeviceName;
        public final ImageView ivHandle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            ivHandle = (ImageView) itemView.findViewById(R.id.iv_handle);
        }

        @Override
        public void onItemSelected() {
            // Selecting and clearing both set a transparent background, so a dragged row looks the
            // same as an idle one.
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    /**
     * Joins the serials in current order with commas and no trailing comma: [X, Y, Z] gives
     * "X,Y,Z", and no rows give an empty result.
     */
    public String getSortedSns() {
        StringBuilder sb = new StringBuilder();
        int size = mItems.size();
        for (int i = 0; i < size; i++) {
            sb.append(mItems.get(i).deviceSn);
            if (i < size - 1) {
                sb.append(',');
            }
        }

        return sb.toString();
    }
}
