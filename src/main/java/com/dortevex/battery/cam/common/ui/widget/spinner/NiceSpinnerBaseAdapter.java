/*
 * Holds the item list and selected index shared by spinner adapters and answers the adapter's
 * count, item and id queries from that list. Subclasses supply the display text for each position
 * through getItemInDataSet.
 */
package com.dortevex.battery.cam.common.ui.widget.spinner;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The type base adapter.
 */
public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    private int selectedIndex;

    private List<T> items;

    public NiceSpinnerBaseAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end, or any position while the list is null, gives null
        // instead of throwing.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract CharSequence getItemInDataSet(int position);
}
