/*
 * Tracks which adapter items are selected, in single or multiple selection mode, and keeps the
 * selected state of their row views in step. Two maps hold the state: item to its data, which is
 * the selection itself, and row view to the item it last showed while selected, which lets stale
 * views be cleared. An adapter calls bind while binding rows and calls selected, unselected or
 * orSelected from clicks; in single mode a selection goes through onlySelected, which drops every
 * other entry.
 */
package com.dortevex.battery.cam.common.adapter;

import android.view.View;

import androidx.collection.ArrayMap;

/**
 * Adapter数据选择帮助类
 */
public class AdapterSelectedHelper<F,V> {
    /**
     * 选中项目与选中的View的集合
     */
    private ArrayMap<View, F> mSelectedItemViews = new ArrayMap<>();
    /**
     * 选中数据集
     */
    private ArrayMap<F,V> mSelectedItemdDatas = new ArrayMap<>();
    /**
     * 是否只选择一项
     */
    private boolean isOnlySelected = false;

    public AdapterSelectedHelper() {
    }

    public AdapterSelectedHelper(boolean isOnlySelected) {
        this.isOnlySelected = isOnlySelected;
    }

    /**
     * 设置是否只选择一项
     */
    public void setOnlySelected(boolean onlySelected) {
        this.isOnlySelected = onlySelected;
    }

    /**
     * 绑定选中的项目
     *
     * @param item           项目
     * @param data 选中的数据
     * @param itemView       项目View
     */
    public void bind(F item, V data, View itemView) {
        if(item == null || itemView == null){
            return;
        }
        // The view may be recycled from another item, so its old mapping is dropped before this
        // item's state is applied.
        mSelectedItemViews.remove(itemView);
        boolean hasItem = mSelectedItemdDatas.containsKey(item);
        if (hasItem) {
            if (isOnlySelected) {
                // In single mode the item already holds the selection, so this records it again
                // with this view and the given data.
                onlySelected(item, data, itemView);
            } else {
                mSelectedItemViews.put(itemView, item);
                itemView.setSelected(true);
            }
        } else {
            itemView.setSelected(false);
        }
    }


    /**
     * 选中数据
     *
     * @param item 对应的选项
     */
    public void selected(F item, V data) {
        if(item == null){
            return;
        }
        if (isOnlySelected) {
            // Without a view, single mode still clears every other selection; multiple mode
            // changes only the data map, and the row view takes the state on its next bind.
            onlySelected(item, data, null);
        } else {
            mSelectedItemdDatas.put(item, data);
        }
    }

    public void selected(F item, V data, View itemView) {
        if(item == null || itemView == null){
            return;
        }

        if (isOnlySelected) {
            onlySelected(item, data, itemView);
        } else {
            itemView.setSelected(true);
            mSelectedItemViews.put(itemView, item);
            mSelectedItemdDatas.put(item, data);
        }
    }

    public void orSelected(F item, V data, View itemView) {
        if(item == null || itemView == null){
            return;
        }
        boolean isSelected = isSeleced(item);
        if (isSelected) {
            unselected(item, itemView);
        } else {
            selected(item, data, itemView);
        }
    }

    public void unselected(F item, View itemView) {
        if(item == null || itemView == null){
            return;
        }
        itemView.setSelected(false);
        mSelectedItemdDatas.remove(item);
        mSelectedItemViews.remove(itemView);
    }

    public void unselectedAll() {
        for (int i = mSelectedItemViews.size() - 1; i >= 0; i--) {
            View itemView = mSelectedItemViews.keyAt(i);
            itemView.setSelected(false);
        }
        mSelectedItemViews.clear();
        mSelectedItemdDatas.clear();
    }

    public boolean isSeleced(F item) {
        return mSelectedItemdDatas.containsKey(item);
    }

    public ArrayMap<F,V> getSelected() {
        // Returns the live map, not a copy, so changes made through it bypass the view map.
        return mSelectedItemdDatas;
    }

    public V getOnlyone(){
        V value = null;
        if(mSelectedItemdDatas.size() > 0){
            // Index 0 follows ArrayMap's internal order, not insertion order; in single mode it is
            // the only entry.
            value = mSelectedItemdDatas.valueAt(0);
        }
        return value;
    }

    public int getSelectedCount() {
        return mSelectedItemdDatas.size();
    }

    private void onlySelected(F item, V entity, View itemView) {
        if(item == null){
            return;
        }
        F selectedItem = null;
        View selectedView = null;
        // A mapped view already showing this item replaces the passed view, and every other mapped
        // view is deselected. For example, selecting B while view v1 shows A deselects v1 and
        // leaves only B mapped.
        for (int i = mSelectedItemViews.size() - 1; i >= 0; i--) {
            selectedItem = mSelectedItemViews.valueAt(i);
            selectedView = mSelectedItemViews.keyAt(i);
            if (item.equals(selectedItem)) {
                itemView = selectedView;
            } else {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
            }
        }
        mSelectedItemViews.clear();
        if (itemView != null) {
            itemView.setSelected(true);
            mSelectedItemViews.put(itemView, item);
        }
        mSelectedItemdDatas.clear();
        mSelectedItemdDatas.put(item, entity);
    }

}
