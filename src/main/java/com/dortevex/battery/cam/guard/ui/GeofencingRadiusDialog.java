package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dortevex.battery.cam.R;

/**
 * Lets the user pick the geofence radius level (an index of mode_geofencing_radius_level); the
 * current level starts checked and a tap reports the new one and closes the dialog.
 */
public class GeofencingRadiusDialog extends AlertDialog {
    private OnRadiusLevelSelectedListener mListener;

    public GeofencingRadiusDialog(Context context, int radiusLevel) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                context.getResources().getStringArray(R.array.mode_geofencing_radius_level)));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(radiusLevel, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onSelected(position);
            }
            dismiss();
        });
        setView(listView);
    }

    public void setOnRadiusLevelSelectedListener(OnRadiusLevelSelectedListener listener) {
        mListener = listener;
    }

    public interface OnRadiusLevelSelectedListener {
        void onSelected(int level);
    }
}
