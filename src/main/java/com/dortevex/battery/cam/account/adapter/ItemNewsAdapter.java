/*
 * Shows news messages as two row kinds: top messages and normal ones. It also runs a delete mode
 * in which rows are marked through each model's deleteSelected flag. Every bind receives the
 * current mode. Any selection change is recounted across all models and reported to an
 * OnItemSelectedListener as a count and an all-selected flag. Rows whose user_id is "global" are
 * left out of select-all and of the counts. isSelectedAll is a cached flag that several counting
 * methods overwrite as a side effect, so its value depends on which of them ran last.
 */
package com.dortevex.battery.cam.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.model.NewsDataModel;
import com.dortevex.battery.cam.account.ui.ItemNewsTopView;
import com.dortevex.battery.cam.account.ui.ItemNewsView;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemNewsAdapter extends BaseRecyclerAdapter<NewsDataModel, RecyclerView.ViewHolder>
        implements ItemNewsView.OnSelectedListener {
    /**
     * Rows with this user_id are never set by selectAll and never counted. If such a row is
     * flagged anyway, getSelectDataList still includes it and deleteSelectedData still removes it.
     */
    public static final String USER_ID_GLOBAL = "global";
    public static final int TOP_VIEW = 100;
    public static final int NORMAL_VIEW = 101;
    private boolean mDeleteMode = false;
    private boolean isSelectedAll = false;

    private OnItemSelectedListener mOnItemSelectedListener;

    public ItemNewsAdapter(Activity context) {
        super(context);
    }

    /**
     * Leaving delete mode clears every row's flag, global rows included. The full rebind pushes
     * the new mode into every row. The selection listener is not notified here.
     */
    public void setDeleteMode(boolean mode) {
        mDeleteMode = mode;
        if (!mDeleteMode) {
            for (NewsDataModel model : getList()) {
                model.deleteSelected = false;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onSelected(NewsDataModel model, int position) {
        notifyDataSelectedChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getItemViewType(int position) {
        NewsDataModel model = getItem(position);
        // A null model falls through to the normal row kind.
        if (model != null && model.news_type == NewsDataModel.TYPE_TOP_MESSAGE) {
            return TOP_VIEW;
        }

        return NORMAL_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TOP_VIEW) {
            ItemNewsTopView view = (ItemNewsTopView) layoutInflater(R.layout.item_news_top_view, parent, false);
            view.setOnSelectedListener(this);
            viewHolder = new ItemNewsAdapter.TopViewHolder(view);
        } else {
            ItemNewsView view = (ItemNewsView) layoutInflater(R.layout.item_news_view, parent, false);
            view.setOnSelectedListener(this);
            viewHolder = new ItemNewsAdapter.ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type is chosen by checking the view's class, because both row kinds share the
        // same bind signature but no common type.
        if (holder.itemView instanceof ItemNewsView) {
            ((ItemNewsView) holder.itemView).bind(getItem(position), position, mDeleteMode);
        } else if (holder.itemView instanceof ItemNewsTopView) {
            ((ItemNewsTopView) holder.itemView).bind(getItem(position), position, mDeleteMode);
        }
    }

    /**
     * A full count only forces true when there is at least one row. Otherwise it keeps whatever
     * getSelectCount just stored. Example: three rows, one of them global, both others marked: the
     * count is 2, not 3, but getSelectCount stored 2 == 2, so the result is true.
     */
    public boolean isSelectAll() {
        int selectCount = getSelectCount();
        if (selectCount == getItemCount()) {
            isSelectedAll = selectCount > 0;
        }
        return isSelectedAll;
    }

    public int getSelectCount() {
        if (getItemCount() == 0) {
            isSelectedAll = false;
            return 0;
        }
        int totalCount = 0;
        for (NewsDataModel model : getList()) {
            if (model.deleteSelected && !USER_ID_GLOBAL.equals(model.user_id)) {
                totalCount++;
            }
        }

        // All-selected means every selectable (non-global) row is marked, not every row.
        isSelectedAll = totalCount == getEnableSelectedCount();
        return totalCount;
    }

    /**
     * Collects news_id values in list order for every marked row, without the global filter used
     * by the counts.
     */
    public List<Integer> getSelectDataList() {
        List<Integer> list = new ArrayList<>();
        for (NewsDataModel model : getList()) {
            if (model.deleteSelected) {
                list.add(model.news_id);
            }
        }
        return list;
    }

    public void deleteSelectedData() {
        // Builds a new list of the unmarked rows and replaces the old one. The capacity of 1 only
        // sets the starting size. No selection notice follows.
        List<NewsDataModel> list = new ArrayList<>(1);
        for (NewsDataModel model : getList()) {
            if (!model.deleteSelected) {
                list.add(model);
            }
        }
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Counts non-global rows. An empty adapter also resets the cached flag.
     */
    public int getEnableSelectedCount() {
        int size = getItemCount();
        if (size == 0) {
            isSelectedAll = false;
            return 0;
        }

        int count = 0;
        for (NewsDataModel model : getList()) {
            if (!USER_ID_GLOBAL.equals(model.user_id)) {
                count++;
            }
        }
        return count;
    }

    public int selectAll(boolean selected) {
        // Clearing is allowed in any mode, but marking needs delete mode. For example,
        // selectAll(true) outside delete mode changes nothing and returns 0.
        if (getItemCount() > 0 && (mDeleteMode || !selected)) {
            for (NewsDataModel model : getList()) {
                if (!USER_ID_GLOBAL.equals(model.user_id)) {
                    model.deleteSelected = selected;
                }
            }

            isSelectedAll = selected;
            // When a listener is set, this recount overwrites the flag assigned just above with
            // the computed value.
            notifyDataSelectedChanged();
            notifyDataSetChanged();
            // Reports the total row count, global rows included, not how many rows were marked.
            return super.getItemCount();
        }

        return 0;
    }

    public void notifyDataSelectedChanged() {
        if (mOnItemSelectedListener != null) {
            // Java evaluates arguments left to right, so getSelectCount refreshes isSelectedAll
            // before the flag is read.
            mOnItemSelectedListener.onSelected(getSelectCount(), isSelectedAll);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the number of marked selectable rows and whether they cover all selectable rows.
     */
    public interface OnItemSelectedListener {
        void onSelected(int count, boolean isSelectAll);
    }
}
