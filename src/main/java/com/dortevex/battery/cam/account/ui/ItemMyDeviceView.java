/*
 * Renders one device row in an expandable list and opens that device's settings screen when the
 * row is tapped. The constructor inflates the row layout into the view itself and binds the child
 * views, so bind can be called right away. bind fills the name, share suffix, icon and divider
 * state from a DeviceInfo and from the DeviceManager's record for the same serial. A click reads
 * that record again by serial and starts either the camera settings or the sensor settings screen.
 */
package com.dortevex.battery.cam.account.ui;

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
import com.dortevex.battery.cam.camera.ui.CameraSettingsActivity;
import com.dortevex.battery.cam.camera.ui.SensorSettingsActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

public class ItemMyDeviceView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.item_select_device_icon)
    ImageView mDeviceIcon;

    @BindView(R.id.item_select_device_name)
    TextView mDeviceName;

    @BindView(R.id.item_select_device_line)
    View mLineView;

    @BindView(R.id.item_select_device_match_parent)
    View mLineViewMatchParent;

    @BindView(R.id.item_select_device_header_desc)
    TextView mHeaderDesc;

    View deviceLayout;

    /**
     * The last DeviceInfo passed to bind. While it is null, getId returns -1 and onClick does
     * nothing.
     */
    DeviceInfo deviceInfo;

    public ItemMyDeviceView(Context context) {
        this(context, null);
    }

    public ItemMyDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadLayout();
    }

    private void loadLayout() {
        // Inflating with this as the root attaches the layout's views as children of this row,
        // which lets the findViewById and ButterKnife lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_my_device_view, this);
        deviceLayout = findViewById(R.id.item_select_device_layout);
        // ButterKnife.bind fills the @BindView fields. It must run after inflation, or the
        // required-view lookups find nothing.
        ButterKnife.bind(this);

        setOnClickListener(this);

    }

    /**
     * A null deviceInfo returns early and leaves the row showing whatever was bound before. The
     * header description shows only when childPosition is 0. groupPosition is not read.
     */
    public void bind(DeviceInfo deviceInfo, boolean lastChild, int groupPosition, int childPosition) {
        if (deviceInfo == null) return;

        this.deviceInfo = deviceInfo;

        // The share suffix comes from the DeviceManager record, not from DeviceInfo. If there is
        // no record, or the record has no member, the name is shown alone.
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(deviceInfo.device_sn);

        String shareString = "";
        if (deviceData != null && deviceData.member != null) {
            // Only advanced and guest members get a suffix. For example, a guest share shows the
            // name + " - " + the shared-by text, formatted with the sharing user's name and the
            // guest label. Any other member type leaves the suffix empty.
            if (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                shareString = " - " + String.format(getContext().getString(R.string.preview_shared_by), deviceData.member.action_user_name, getContext().getString(R.string.preview_advanced));
            } else if (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                shareString = " - " + String.format(getContext().getString(R.string.preview_shared_by), deviceData.member.action_user_name, getContext().getString(R.string.preview_guest));
            }
        }

        mDeviceName.setText(deviceInfo.device_name + shareString);

        // device type 2 is a sensor
        if (deviceInfo.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
            mDeviceIcon.setImageResource(R.drawable.sensor_pic_small);
        } else {
            // A device that is not a sensor picks its icon from the camera type derived from its
            // serial. Only the SNAIL type gets the alternate picture.
            int cameraType = QueryDeviceData.getCameraType(deviceInfo.device_sn);

            if (cameraType == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                mDeviceIcon.setImageResource(R.drawable.eufycam_s_pic_small);
            } else {
                mDeviceIcon.setImageResource(R.drawable.eufycam_pic_small);
            }

        }

        mHeaderDesc.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
        // Exactly one of the two dividers is visible. The last child shows the match-parent line
        // and every other child shows the regular line.
        mLineView.setVisibility(lastChild ? View.GONE : View.VISIBLE);
        mLineViewMatchParent.setVisibility(lastChild ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getId() {
        // Returns the bound device's id, or -1 before any bind.
        return deviceInfo == null ? -1 : deviceInfo.device_id;
    }

    @Override
    public void onClick(View v) {
        if (deviceInfo == null) {
            return;
        }

        // The tap reads the type from the fresh DeviceManager record, not from the bound
        // DeviceInfo. A device the manager no longer knows ignores the tap, and so does any type
        // other than camera or sensor.
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(deviceInfo.device_sn);
        if (deviceData == null) {
            return;
        }

        // 1: camera, 2: sensor
        if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
            CameraSettingsActivity.start(getContext(), deviceData.device_sn);
        } else if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
            SensorSettingsActivity.start(getContext(), deviceData.device_sn);
        }

    }
}
