/*
 * Shows each subscription of a QuerySubscriptionData as one row in a RecyclerView. setList keeps
 * the whole data object, not just the list, so that binding can look up storage info by each row's
 * device serial. The cancel and repay listeners are held here and pushed into every row view at
 * bind time. Setting either listener therefore redraws all rows.
 */
package com.dortevex.battery.cam.clound.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.model.StorageInfo;
import com.dortevex.battery.cam.clound.ui.widget.ItemCurrentSubscribeView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class ItemCurrentSubscribeAdapter extends BaseRecyclerAdapter<PackageSubscription, RecyclerView.ViewHolder> {
    private ItemCurrentSubscribeView.OnCancelClickListener onCancelClickListener;
    private ItemCurrentSubscribeView.OnRepayClickListener onRepayClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private QuerySubscriptionData mSubscriptionData;

    public ItemCurrentSubscribeAdapter(Activity activity) {
        super(activity);
    }

    public void setList(QuerySubscriptionData data) {
        mSubscriptionData = data;
        // A null data object keeps the previously shown list, but later binds get null storage
        // info because mSubscriptionData is now null.
        if (null != mSubscriptionData)
            super.setList(mSubscriptionData.Subscriptions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the layout's root view to be an ItemCurrentSubscribeView; any other
        // root throws ClassCastException here.
        ItemCurrentSubscribeView itemView = (ItemCurrentSubscribeView) layoutInflater(R.layout.item_current_subscribe_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof ItemCurrentSubscribeView) {
            ((ItemCurrentSubscribeView) holder.itemView).setOnCancelClick(onCancelClickListener);
            ((ItemCurrentSubscribeView) holder.itemView).setOnRepayClickListener(onRepayClickListener);
            final PackageSubscription item = getItem(position);
            // Storage info is null when no data has been set; otherwise whatever getStorageInfo
            // returns for this device_sn is passed to the view unchanged.
            final StorageInfo storageInfo = null != this.mSubscriptionData ? this.mSubscriptionData.getStorageInfo(item.device_sn) : null;
            ((ItemCurrentSubscribeView) holder.itemView).bind(item, storageInfo, position);
        }
    }

    public void setOnCancelClick(ItemCurrentSubscribeView.OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        // Rebinding every row is how views already on screen receive the new listener.
        notifyDataSetChanged();
    }

    public void setOnRepayClickListener(ItemCurrentSubscribeView.OnRepayClickListener onRepayClickListener) {
        this.onRepayClickListener = onRepayClickListener;
        notifyDataSetChanged();
    }


}
