/*
 * Shows AiassisUserFaceView rows and supports a multi-select mode in which rows can be picked,
 * selected all at once, and removed. An AdapterSelectedHelper keyed by ai_user_id keeps the
 * selection. After each change the listener is told the selected count and whether it equals the
 * item count.
 */
package com.dortevex.battery.cam.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.battery.cam.ai.ui.ItemMemberListView;
import com.dortevex.battery.cam.common.adapter.AdapterSelectedHelper;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;

public class MemberListAdapter extends BaseRecyclerAdapter<AiassisUserFaceView, MemberListAdapter.ViewHolder> {


    /**
     * isAllSelect is true when the count equals getItemCount(), so an empty list with nothing
     * selected also reports true.
     */
    public interface OnItemSelectedListener{
        void onSelect(int selectNum,boolean isAllSelect);
    }
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Turns the per-row delete button on or off when rows are bound.
     */
    private boolean mInSelectedState;

    /**
     * Maps ai_user_id to its item, so two items that share an id share one selection entry.
     */
    private AdapterSelectedHelper<Integer, AiassisUserFaceView> mSelectedHepler;
    private AdapterView.OnItemClickListener onItemClickListener;


    /**
     * Does nothing when the state is unchanged. Leaving select mode also drops every selection.
     * Because of that, the listener is notified twice on exit and once on entry.
     */
    public void setSelectedState(boolean selectedState) {
        if (mInSelectedState == selectedState){
            return;
        }
        mInSelectedState = selectedState;
        if (!mInSelectedState){
            mSelectedHepler.unselectedAll();
            notifySelectedChange();
        }
        notifyDataSetChanged();
        notifySelectedChange();

    }
    // 移除选中
    public void removeSelected(){
        if (mSelectedHepler.getSelectedCount()==getItemCount()){
            clear();
        }else {
            // Walks from the end so each removal shifts only indexes already visited. For example,
            // with [A,B,C] and A and C selected, i=2 removes C, i=0 removes A, and [B] remains.
            for (int i = getItemCount() - 1; i >= 0; i--) {
                AiassisUserFaceView item = getItem(i);
                if (mSelectedHepler.isSeleced(item.ai_user_id)){
                    items.remove(i);
                }
            }
            notifyDataSetChanged();
        }
        mSelectedHepler.unselectedAll();
        notifySelectedChange();
    }

    public boolean isSelectedState() {
        return mInSelectedState;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public MemberListAdapter(Context context) {
        super(context);
        mInSelectedState = false;
        mSelectedHepler = new AdapterSelectedHelper<>();
    }

    // 全选或取消全选
    public void orSelectAll() {
        if (mSelectedHepler.getSelectedCount() == getItemCount()) {
            mSelectedHepler.unselectedAll();
        } else {
            for (AiassisUserFaceView item : getList()) {
                mSelectedHepler.selected(item.ai_user_id, item);
            }
        }
        notifyDataSetChanged();
        notifySelectedChange();
    }

    /**
     * Called after every selection change so listener counts stay in step with the helper.
     */
    private void notifySelectedChange(){
        if (onItemSelectedListener!=null){
            int selectCount = mSelectedHepler.getSelectedCount();
            onItemSelectedListener.onSelect(selectCount,selectCount == getItemCount());
        }
    }

    /**
     * Flips the selection of this item's id, passing the mask view to the helper, and then reports
     * the new count.
     */
    public void select(View selectedMask, AiassisUserFaceView item) {
        // 取反选中
        mSelectedHepler.orSelected(item.ai_user_id, item,selectedMask);
        notifySelectedChange();
    }
    /**
     * Returns null when the helper has no map. Otherwise the ids come in the map's index order,
     * which need not match the order of the list.
     */
    public int[] getSelectedIds(){
        ArrayMap<Integer, AiassisUserFaceView> selected = mSelectedHepler.getSelected();
        if (selected == null){
            return null;
        }
        int[] ids = new int[selected.size()];
        for (int i = 0;i<selected.size();i++){
            ids[i] = selected.keyAt(i);
        }

        return ids;
    }
    public int getSelectedCount(){
        return mSelectedHepler.getSelectedCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_member_list_view must be an ItemMemberListView, or this cast throws.
        ItemMemberListView listView = (ItemMemberListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list_view, parent, false);
        return new HeadListAdapter.ViewHolder(listView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AiassisUserFaceView item = getItem(position);
        ItemMemberListView view = (ItemMemberListView) holder.itemView;
        // The click listener and selection binding are set again on every bind, because a recycled
        // view may have shown a different item.
        view.setOnItemClickListener(onItemClickListener);
        view.bind(getItem(position), position);
        // Registers this view with the helper under the current item's id, so the row's selection
        // look belongs to this item.
        mSelectedHepler.bind(item.ai_user_id,item,view);
        // Delete buttons follow the mode flag; setSelectedState calls notifyDataSetChanged so that
        // every visible row is rebound and picks up the change.
        if (isSelectedState()){
           view.showDeleteButton();
        }else {
            view.hideDeleteButton();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
