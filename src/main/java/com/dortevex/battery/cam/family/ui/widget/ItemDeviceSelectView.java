/*
 * A list row that shows one device's picture, name, selection mark and bottom-line style. The
 * constructor inflates the row layout into the view itself and binds its child views. bind() then
 * fills them from a DeviceInfo and the caller's flags, and getId() reports the bound device's id.
 */
package com.dortevex.battery.cam.family.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;

public class ItemDeviceSelectView extends RelativeLayout {

    @BindView(R.id.item_select_device_icon)
    ImageView mDeviceIcon;

    @BindView(R.id.item_select_device_name)
    TextView mDeviceName;

    @BindView(R.id.item_select_device_selected_icon)
    ImageView mSelectedImg;


    /**
     * The last device passed to bind(); it is null until then, which makes getId() return -1.
     */
    DeviceInfo device;
    View layout;

    public ItemDeviceSelectView(Context context) {
        this(context, null);
    }

    public ItemDeviceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLayout();
    }

    private void loadLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_select_device_view, this);
        // The background layout is looked up directly rather than bound, and it must exist in
        // item_select_device_view because bind() sets its background.
        layout = findViewById(R.id.item_select_device_layout);
        ButterKnife.bind(this);
    }

    public void bind(DeviceInfo deviceInfo, int lineType, boolean selected, boolean editable) {
        // A null device returns without touching the views, so they keep whatever an earlier
        // bind() put there.
        if (deviceInfo == null)
            return;
        this.device = deviceInfo;
        mDeviceName.setText(deviceInfo.device_name);
        // device_type 1: camera, 2: sensor, 3: floodlight
        switch (deviceInfo.device_type) {
            case 1:
                // Cameras pick their picture from the serial number: type 102 gets its own small
                // picture, and every other type gets the default camera picture.
                switch (QueryDeviceData.getCameraType(deviceInfo.device_sn)) {
                    case 102:
                        mDeviceIcon.setImageResource(R.drawable.eufycam_s_pic_small);
                        break;
                    default:
                        mDeviceIcon.setImageResource(R.drawable.eufycam_pic_small);
                        break;

                }
                break;
            case 2:
                mDeviceIcon.setImageResource(R.drawable.sensor_pic_small);
                break;
            case 3:
                mDeviceIcon.setImageResource(R.drawable.floodlight_pic_large);
                break;
        }

        // Four cases: selected and editable shows check_t_icon, selected and read-only shows
        // select_con, unselected and editable shows the empty check_default_con, and unselected
        // and read-only hides the mark.
        if (selected) {
            mSelectedImg.setVisibility(View.VISIBLE);
            mSelectedImg.setImageResource(editable ? R.drawable.check_t_icon : R.drawable.select_con);
        } else {
            mSelectedImg.setVisibility(editable ? View.VISIBLE : View.GONE);
            if (editable) {
                mSelectedImg.setImageResource(R.drawable.check_default_con);
            }
        }

        // Only line types 1 and 2 set a background; other values keep the current one.
        switch (lineType) {
            case 1:
                layout.setBackgroundResource(R.drawable.selected_line_bottom_marleft_30dp_white_bg);
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.selected_line_bottom_white_bg);
                break;
        }
    }

    @Override
    public int getId() {
        return device == null ? -1 : device.device_id;
    }
}
