/*
 * Supplies one list row per TimeZoneModel, each shown by an ItemTimeZoneView that is created once
 * and then refilled with the model at the requested position.
 */
package com.dortevex.battery.cam.settings.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.settings.ui.ItemTimeZoneView;

public class TimeZoneItemAdapter extends ArrayListAdapter<TimeZoneModel>{
    /**
     * Constructor
     *
     * @param activity Activity where is displayed
     */
    public TimeZoneItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // list comes from ArrayListAdapter; position must fall inside it.
        TimeZoneModel model = list.get(position);
        if (convertView == null) {
            convertView = new ItemTimeZoneView(getActivity());
        }

        // A recycled view of any other type is returned as it is, without the model's data.
        if(convertView instanceof ItemTimeZoneView){
            ((ItemTimeZoneView)convertView).init(model);
        }
        return convertView;
    }
}
