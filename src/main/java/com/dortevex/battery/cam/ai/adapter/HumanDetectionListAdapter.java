/*
 * Lists stations in a RecyclerView and marks, for each one, whether its serial number counts as
 * AI-capable.
 */
package com.dortevex.battery.cam.ai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class HumanDetectionListAdapter extends BaseRecyclerAdapter<QueryStationData, HumanDetectionListAdapter.ViewHolder> {

    private static final String TAG = "HumanDetectionListAdapter";

    public HumanDetectionListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent so layout params apply, but passes false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_human_detection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder, getItem(position), position);
    }

    /**
     * A null item returns early, so the recycled holder keeps whatever it showed before. Otherwise
     * the icon follows isDoorBell and the label follows isSupportAi.
     */
    public void bind(RecyclerView.ViewHolder viewHolder, QueryStationData item, int position) {
        if (item == null) return;

        if (item.isDoorBell()) {
            ((ViewHolder) viewHolder).ivStationIcon.setImageResource(R.drawable.vdb_pic_small);
        } else {
            ((ViewHolder) viewHolder).ivStationIcon.setImageResource(R.drawable.homebase_pic_small);
        }
        ((ViewHolder) viewHolder).tvStationName.setText(item.station_name);
        ((ViewHolder) viewHolder).tvSupportOrNot.setText(isSupportAi(item) ? R.string.support : R.string.not_support);
    }

    /**
     * Needs a non-empty station_sn that contains "T8001"; for example "T8001AB" yields true, while
     * a null or empty serial yields false without throwing.
     */
    private boolean isSupportAi(QueryStationData item) {
        return !TextUtils.isEmpty(item.station_sn) && item.station_sn.contains("T8001");
    }


    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, so they can be used
     * as soon as the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_station_icon)
        ImageView ivStationIcon;
        @BindView(R.id.tv_station_name)
        TextView tvStationName;
        @BindView(R.id.tv_support_or_not)
        TextView tvSupportOrNot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
