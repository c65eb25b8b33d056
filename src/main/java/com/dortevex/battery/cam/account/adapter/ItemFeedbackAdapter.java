/*
 * Shows picked attachment Uris as a grid of square tiles and turns them back into files when the
 * attachments are needed. The constructor computes the tile size once, and onCreateViewHolder
 * hands every tile a copy of it. Each tile reports deletes and taps back to this adapter, and both
 * lead to a full rebind. getFiles resolves each held Uri to a filesystem path through
 * PhoneFilePathUtil and keeps only the entries that resolve.
 */
package com.dortevex.battery.cam.account.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.ItemFeedbackView;
import com.dortevex.battery.cam.account.utils.PhoneFilePathUtil;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.cambase.util.DensityUtil;
import com.dortevex.cambase.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ItemFeedbackAdapter extends BaseRecyclerAdapter<Uri, RecyclerView.ViewHolder>
        implements View.OnClickListener, ItemFeedbackView.OnDeletedClickListener {
    /**
     * Size template built once in the constructor and copied per tile, so no tile's params are the
     * template itself.
     */
    private RecyclerView.LayoutParams layoutParams;

    public ItemFeedbackAdapter(Activity context) {
        super(context);
        // three square items per row, minus the horizontal margins
        int size = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 46.0F)) / 3;
        // For example, a 1080 px screen at density 3 gives (1080 - 138) / 3 = 314 px per side, and
        // the remainder is dropped. Each tile gets its own copy of these params.
        layoutParams = new RecyclerView.LayoutParams(size, size);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFeedbackView view = (ItemFeedbackView) layoutInflater(R.layout.item_feedback_view);
        view.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
        // The adapter listens for both the delete control and the tile tap, so a single instance
        // serves every tile.
        view.setOnDeletedClickListener(this);
        view.setOnClickListener(this);
        return new ItemFeedbackAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemFeedbackView) holder.itemView).bind(getItem(position), position);
    }

    @Override
    public void onDelete(ItemFeedbackView view, int position) {
        // A full rebind rather than an item-removed notice re-runs bind with the new positions, so
        // tiles after the removed one stop carrying their old index. For example, deleting index 1
        // of 3 turns the old index 2 into index 1.
        remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A tap only rebinds everything and does not change the list.
        notifyDataSetChanged();
    }


    /**
     * Returns files in list order and gives an empty list when the list is null. Null Uris, empty
     * Uris and Uris with no resolvable path are skipped, so the result can be shorter than the
     * item count.
     */
    public List<File> getFiles(){
        List<File> files = new ArrayList<>();
        List<Uri> list = getList();
        if(list != null){
            for(Uri uri : list){
                if(uri != null && !TextUtils.isEmpty(uri.toString())){
                    String path = PhoneFilePathUtil.getPath(getContext(), uri);
                    // A Uri that yields no path is dropped rather than turned into a File with an
                    // empty path.
                    if(TextUtils.isEmpty(path)){
                        continue;
                    }
                    File file = new File(path);
                    files.add(file);
                }
            }
        }

        return files;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
