/*
 * Backs a list-style view with MenuItem rows, reusing a recycled MenuItemView or creating one,
 * then binding that row's item to it; row ids are just positions.
 */
package com.dortevex.battery.cam.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;
import com.dortevex.battery.cam.main.model.MenuItem;
import com.dortevex.battery.cam.main.ui.MenuItemView;

import java.util.List;

public class MenuItemAdapter extends ArrayListAdapter<MenuItem> {

    public MenuItemAdapter(Context context, List<MenuItem> list) {
        super(context);
        setList(list);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = items.get(position);
        if (convertView == null) {
            // MenuItemView needs an Activity, so a non-Activity context fails this cast.
            convertView = new MenuItemView((Activity) getContext());
        }
        // A recycled view of another class is returned unbound.
        if (convertView instanceof MenuItemView) {
            ((MenuItemView) convertView).bind(item);
        }
        return convertView;
    }
}
