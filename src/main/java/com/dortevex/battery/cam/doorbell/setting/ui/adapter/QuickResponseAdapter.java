/*
 * Turns a list of QuickResponse items into rows with a name, a play icon, a download progress bar
 * and a delete icon, and forwards every tap to one OnItemClick listener by adapter position.
 * onBindViewHolder always draws a row idle. onPlay and onDownload then change the play icon and
 * progress bar of an on-screen row directly through the LayoutManager, so that state lasts only
 * until the row is bound again.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;

/**
 * Rows of a doorbell's quick responses: the name, a play control and a delete control. A tap on
 * the row edits the response. onPlay and onDownload mark a row as playing or downloading without
 * binding it again.
 */
public class QuickResponseAdapter extends BaseRecyclerAdapter<QuickResponse, RecyclerView.ViewHolder> {

    /**
     * Single listener for all rows; while it is null, taps, long presses and icon taps do nothing.
     */
    private OnItemClick onItemClick;

    /**
     * Every callback gets the holder's adapter position at the moment of the tap, which
     * RecyclerView gives as NO_POSITION (-1) when the row's item has just been removed.
     */
    public interface OnItemClick {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onPlay(int position);

        void onDelete(int position);
    }

    public QuickResponseAdapter(Context context) {
        super(context);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Holds no view references; onBindViewHolder looks up each child with findViewById on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater(R.layout.vdb_item_quick_response, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_response_name);
        tvName.setText(getItem(position).getResponseName());
        // A recycled row may still show another item's playing or downloading state, so each bind
        // resets the play icon to unselected and visible and hides the progress bar.
        holder.itemView.findViewById(R.id.iv_play).setSelected(false);
        holder.itemView.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
        holder.itemView.findViewById(R.id.pb_download).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // getAdapterPosition is read when the tap happens, not taken from the bound
                    // position, so a row whose neighbours were inserted or removed since binding
                    // still reports where it is now.
                    onItemClick.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        holder.itemView.findViewById(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onPlay(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Shows the row at position as playing or not; a row that is off screen is left alone.
     */
    public void onPlay(int position, RecyclerView.LayoutManager layoutManager, boolean playing) {
        // findViewByPosition gives null for a position whose view is not laid out, and a null
        // layoutManager is treated the same way, so nothing changes; when such a row is bound
        // later it shows idle again.
        View row = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        if (row != null) {
            ImageView ivPlay = row.findViewById(R.id.iv_play);
            ivPlay.setSelected(playing);
        }
    }

    /**
     * Shows or hides the download progress of the row at position.
     */
    public void onDownload(int position, RecyclerView.LayoutManager layoutManager, boolean downloading) {
        View row = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        if (row != null) {
            ProgressBar pbDownload = row.findViewById(R.id.pb_download);
            pbDownload.setVisibility(downloading ? View.VISIBLE : View.GONE);
            // The play icon turns INVISIBLE rather than GONE, so the row keeps the icon's space
            // while the bar shows; downloading true shows the bar and hides the icon, and false
            // reverses both.
            row.findViewById(R.id.iv_play).setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
