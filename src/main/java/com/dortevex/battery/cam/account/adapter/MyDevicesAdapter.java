/*
 * Shows stations as groups with their devices as children in an expandable list. setDataList
 * builds a child list for each station in the same order and hands both lists to the base adapter.
 * Group and child rows are view objects built directly in code. Each device row is told whether it
 * is the last child of its station.
 */
package com.dortevex.battery.cam.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.account.ui.ItemMyDeviceView;
import com.dortevex.battery.cam.account.ui.ItemMyStationView;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.adapter.BaseExpandRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDevicesAdapter extends BaseExpandRecyclerAdapter<QueryStationData, DeviceInfo,
        MyDevicesAdapter.ViewHolder, MyDevicesAdapter.ViewHolder> implements View.OnClickListener {
    public MyDevicesAdapter(Context context) {
        super(context);
    }

    /**
     * A null argument only triggers a refresh and leaves the old data in place.
     */
    public void setDataList(List<QueryStationData> stationDataList) {
        if (stationDataList != null) {
            List<List<DeviceInfo>> childList = new ArrayList<>();
            for (QueryStationData data : stationDataList) {
                // Integrated devices contribute an empty child list so groups and children stay aligned.
                if (!data.isIntegratedDevice()) {
                    childList.add(data.devices);
                } else {
                    childList.add(new ArrayList<>());
                }
            }

            // Group i always pairs with child list i, because exactly one child list is added per
            // station.
            setList(stationDataList, childList);
        } else {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Group rows are created in code rather than inflated, so they take no attributes from a
        // layout file.
        return new ViewHolder(new ItemMyStationView(getContext()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemMyDeviceView(getContext()));
    }

    @Override
    public void onBindGroupViewHolder(@NonNull ViewHolder holder, int groupPosition, int viewType) {
        // The type check guards the cast, because both holder kinds share one ViewHolder class.
        if (holder.itemView instanceof ItemMyStationView) {
            ((ItemMyStationView) holder.itemView).bind(getGroupItem(groupPosition), groupPosition);
        }
    }

    @Override
    public void onBindChildViewHolder(@NonNull ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        if (holder.itemView instanceof ItemMyDeviceView) {
            // Example: a station with three devices has child positions 0, 1 and 2, so only
            // position 2 is marked as last.
            boolean isLastChild = (childPosition == getChildItemCount(groupPosition) - 1);
            ((ItemMyDeviceView) holder.itemView).bind(getChildItem(groupPosition, childPosition),
                    isLastChild, groupPosition, childPosition);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A plain holder; the row view carries all bound state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
