/*
 * A row view that inflates the station item layout into itself and shows one station's name.
 * addData stores a StationSelectData and refreshes the name label from its station data. Calls
 * whose data has no station details are ignored, and the label keeps its previous text.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.StationSelectData;

public class ItemStationView extends RelativeLayout {
    private TextView mDeviceName;
    private StationSelectData mStationSelectData;

    public ItemStationView(Context context) {
        this(context, null);
    }

    public ItemStationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadLayout();
    }

    private void loadLayout() {
        // Inflating with this as the parent attaches the layout's children to this view, so
        // findViewById below can find the label among them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_station_view, this);

        mDeviceName = (TextView) findViewById(R.id.station_name);
    }

    private void refreshLayout() {
        if (mStationSelectData == null) {
            return;
        }

        // A null or empty name shows an empty label.
        mDeviceName.setText(TextUtils.isEmpty(mStationSelectData.mQueryStationData.station_name) ? "" : mStationSelectData.mQueryStationData.station_name);
    }

    public void addData(StationSelectData data) {
        // Null data, or data without station details, leaves both the stored data and the shown
        // name unchanged.
        if (data == null || data.mQueryStationData == null) {
            return;
        }

        mStationSelectData = data;

        refreshLayout();
    }
}
