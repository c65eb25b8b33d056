/*
 * Lists related members, one row view per entry, each bound with its index. Taps are forwarded to
 * an AdapterView-style item listener using the index the row stored at bind time.
 */
package com.dortevex.battery.cam.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.ItemMembersView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

public class ItemMemberAdapter extends BaseRecyclerAdapter<QueryRelatedMemberData, ItemMemberAdapter.ViewHolder> implements View.OnClickListener {

    private AdapterView.OnItemClickListener onItemClickListener;

    public ItemMemberAdapter(Activity context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views are inflated with the parent but not attached to it; RecyclerView does the
        // attaching itself.
        View view = layoutInflater(R.layout.item_members_view, parent, false);
        view.setOnClickListener(this);
        return new ItemMemberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemMembersView) holder.itemView).bind(getItem(position), position);
    }

    /**
     * Passing null clears the listener, after which taps are ignored.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The index comes from what bind stored in the row, not from the holder's adapter
            // position, so it is only as current as the row's last bind.
            int position = ((ItemMembersView) v).getPosition();
            // No AdapterView exists here, so parent is null, and the id is set to the position;
            // listeners must rely only on the view and position.
            onItemClickListener.onItemClick(null, v, position, position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
