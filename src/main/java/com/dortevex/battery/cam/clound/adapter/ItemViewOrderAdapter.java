/*
 * Shows one row per QueryPackageHistory entry in a RecyclerView. Each row view is inflated from
 * layout, and binding passes the item and its position to that view's bind. The adapter keeps no
 * state of its own.
 */
package com.dortevex.battery.cam.clound.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.model.QueryPackageHistory;
import com.dortevex.battery.cam.clound.ui.ItemViewOrderView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class ItemViewOrderAdapter extends BaseRecyclerAdapter<QueryPackageHistory, RecyclerView.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ItemViewOrderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the layout root to be an ItemViewOrderView; any other root throws
        // ClassCastException here.
        ItemViewOrderView itemView = (ItemViewOrderView) layoutInflater(R.layout.item_view_order_view,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.itemView instanceof ItemViewOrderView){
            final QueryPackageHistory item = getItem(position);
            ((ItemViewOrderView) holder.itemView).bind(item,position);
        }
    }
}
