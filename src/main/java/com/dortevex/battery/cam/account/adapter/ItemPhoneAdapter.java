/*
 * Lists feedback contact entries, one row view each, bound with its index. Taps are passed to an
 * AdapterView-style listener that receives the row view and the index the row stored when it was
 * bound.
 */
package com.dortevex.battery.cam.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.FeedbackContactModel;
import com.dortevex.battery.cam.account.ui.ItemPhoneView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class ItemPhoneAdapter extends BaseRecyclerAdapter<FeedbackContactModel, RecyclerView.ViewHolder> implements View.OnClickListener {

    private AdapterView.OnItemClickListener onItemClickListener;

    public ItemPhoneAdapter(Activity context) {
        super(context);
    }

    /**
     * Replacing the listener takes effect on the next tap; null makes taps do nothing.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter itself is the click listener for every row, so it tells rows apart only by
        // their stored index.
        View view = layoutInflater(R.layout.item_phone_number_view, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemPhoneView)holder.itemView).bind(getItem(position), position);
    }

    @Override
    public void onClick(View v) {
        // The index is read from the row before the listener check and is only as current as that
        // row's last bind.
        int position = ((ItemPhoneView) v).getPositon();
        if(onItemClickListener != null){
            // Parent is null because no AdapterView exists, and the id simply repeats the
            // position.
            onItemClickListener.onItemClick(null, v, position, position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
