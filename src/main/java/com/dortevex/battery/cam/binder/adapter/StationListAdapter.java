/*
 * Supplies one ItemStationView row per StationSelectData when a station is picked while adding a
 * device; rows are reused through convertView and refilled by addData on every bind.
 */
package com.dortevex.battery.cam.binder.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dortevex.battery.cam.binder.model.StationSelectData;
import com.dortevex.battery.cam.binder.ui.ItemStationView;
import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;

/**
 * @ClassName StationListAdapter
 * @Description 添加设备时的station列表显示
 */
public class StationListAdapter extends ArrayListAdapter<StationSelectData> {

    public StationListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StationSelectData data = items.get(position);
        if (convertView == null) {
            convertView = new ItemStationView(getContext());
        }

        // A recycled view of another type is handed back unchanged, so only ItemStationView rows
        // get data.
        if (convertView instanceof ItemStationView) {
            ((ItemStationView) convertView).addData(data);
        }
        return convertView;
    }
}
