/*
 * Displays a list of QueryStationData items in a RecyclerView, one ItemGuardStationView per row.
 * Each row is created without inflating a layout, and binding hands the row its item and position.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class GuardStationAdapter extends BaseRecyclerAdapter<QueryStationData, GuardStationAdapter.ViewHolder> {
    public GuardStationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent and viewType are ignored, so every row has the same view type and is sized by
        // ItemGuardStationView itself.
        return new ViewHolder(new ItemGuardStationView(getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check skips binding for any holder whose item view is not an
        // ItemGuardStationView.
        if (holder.itemView instanceof ItemGuardStationView) {
            ((ItemGuardStationView) holder.itemView).bind(getItem(position),position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
