/*
 * Feeds a RecyclerView with door-sensor history rows followed by one trailing footer. Positions 0
 * to size-1 map to list items drawn by ItemSensorHistoryView, and position size is the footer
 * inflated from common_footview_layout. getItemCount, getItemViewType and onBindViewHolder all
 * depend on this layout. Each row is bound with its item, a type that
 * ItemSensorHistoryView.getType derives from the list and position, and the TimeZoneModel given at
 * construction.
 */
package com.dortevex.battery.cam.camera.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.camera.model.DoorSensorStatus;
import com.dortevex.battery.cam.camera.ui.ItemSensorHistoryView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;

import java.util.List;

public class ItemSensorHistoryAdapter extends BaseRecyclerAdapter<DoorSensorStatus, ItemSensorHistoryAdapter.ViewHolder> {
    /**
     * Must differ from the row type returned by super.getItemViewType, or data rows would be
     * inflated as footers.
     */
    private static final int FOOTER_VIEW = 1;
    private TimeZoneModel mTimeZoneModel;

    public ItemSensorHistoryAdapter(Activity context, TimeZoneModel model) {
        super(context);
        mTimeZoneModel = model;
    }

    /**
     * A null list shows nothing, and an empty list shows only the footer. For example, 3 items
     * give 4 positions, with the footer at position 3.
     */
    @Override
    public int getItemCount() {
        List<DoorSensorStatus> list = getList();
        if (list == null)
            return 0;

        if (list.size() == 0)
            return 1;
        else
            return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        List<DoorSensorStatus> list = getList();
        if (list != null && position == list.size())
            return FOOTER_VIEW;
        else
            return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_VIEW == viewType) {
            View footview = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_footview_layout, parent, false);
            return new ViewHolder(footview);
        } else {
            // The cast requires getContext() to return an Activity.
            return new ViewHolder(new ItemSensorHistoryView((Activity) getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<DoorSensorStatus> list = getList();
        // The footer position has no data to bind. Returning here also keeps the
        // ItemSensorHistoryView cast below from running on the footer view.
        if (list == null || position == list.size()) {
            return;
        }

        ItemSensorHistoryView itemView = (ItemSensorHistoryView) holder.itemView;
        itemView.bind(getItem(position), ItemSensorHistoryView.getType(getList(), position), mTimeZoneModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
