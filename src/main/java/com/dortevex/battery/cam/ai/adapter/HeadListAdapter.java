/*
 * Shows a list of QueryFacesData in a RecyclerView, one ItemHeadView per row, and leaves all
 * drawing of a row to that view's bind method.
 */
package com.dortevex.battery.cam.ai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.QueryFacesData;
import com.dortevex.battery.cam.ai.ui.ItemHeadView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class HeadListAdapter extends BaseRecyclerAdapter<QueryFacesData, HeadListAdapter.ViewHolder> {

    public HeadListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_head_view must be an ItemHeadView, because onBindViewHolder casts
        // itemView to that type and would throw otherwise.
        return new ViewHolder(layoutInflater(R.layout.item_head_view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHeadView headView = (ItemHeadView) holder.itemView;
        headView.bind(getItem(position), position);
    }

    /**
     * Holds no view fields, since rows are reached through itemView; MemberListAdapter also
     * creates its rows with this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
