/*
 * Renders one station row (home base, floodlight or doorbell) and opens the matching settings
 * screen on tap. The constructor inflates and binds the layout. bind picks the icon and name by
 * station kind and adds a share suffix from the station's member. A click sends floodlights and
 * doorbells to their device settings through the DeviceManager record keyed by the station serial,
 * and sends other stations to station settings.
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
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightSettingsActivity;
import com.dortevex.battery.cam.settings.ui.StationSettingActivity;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

public class ItemMyStationView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.item_select_device_name)
    TextView mDeviceName;

    @BindView(R.id.item_select_device_icon)
    ImageView mDeviceIcon;

    /**
     * The last station passed to bind. getId returns -1 while it is null.
     */
    private QueryStationData mData;

    public ItemMyStationView(Context context) {
        this(context, null);
    }

    public ItemMyStationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadLayout();
    }

    private static final int CODE_STATION_SETTING = 100;

    private void loadLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_my_station_view, this);
        ButterKnife.bind(this);

        setOnClickListener(this);
    }

    /**
     * A null station returns early and keeps the previous content. index is not read.
     */
    public void bind(QueryStationData data, int index) {
        if (data == null) {
            return;
        }

        this.mData = data;

        String shareString = "";

        // The suffix follows the same rule as the device row: advanced or guest membership adds "
        // - " plus the shared-by text with the sharing user's name. Other member types, or no
        // member, add nothing.
        if (this.mData.member != null) {
            if (this.mData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                shareString = " - " + String.format(getContext().getString(R.string.preview_shared_by), this.mData.member.action_user_name, getContext().getString(R.string.preview_advanced));
            } else if (this.mData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                shareString = " - " + String.format(getContext().getString(R.string.preview_shared_by), this.mData.member.action_user_name, getContext().getString(R.string.preview_guest));
            }
        }

        // Floodlight is checked before doorbell, so a station reporting both is treated as a
        // floodlight.
        if (data.isFloodLight()) {
            mDeviceIcon.setImageResource(R.drawable.light_pic);

            // A floodlight takes its name from the device record keyed by station_sn. If that
            // record is missing, the station name is shown instead.
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(this.mData.station_sn);
            if (deviceData != null) {
                mDeviceName.setText(deviceData.device_name + shareString);
            } else {
                mDeviceName.setText(data.station_name + shareString);
            }

        }else if (data.isDoorBell()) {
            mDeviceIcon.setImageResource(R.drawable.vdb_icon_doorbell_pic_normal);

            mDeviceName.setText(data.station_name + shareString);
        } else {
            mDeviceIcon.setImageResource(R.drawable.homebase_pic_small);

            mDeviceName.setText(data.station_name + shareString);
        }
    }

    @Override
    public int getId() {
        return mData == null ? -1 : mData.station_id;
    }

    @Override
    public void onClick(View v) {

        // Floodlight and doorbell settings take the device serial from the record found under
        // station_sn, and the tap is ignored if no record exists. Other stations open settings
        // with the station serial itself.
        if (mData.isFloodLight()) {
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(mData.station_sn);
            if (deviceData == null) {
                return;
            }

            FloodlightSettingsActivity.start(getContext(), deviceData.device_sn);
        }else if (mData.isDoorBell()) {
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(mData.station_sn);
            if (deviceData == null) {
                return;
            }
            VDBSettingActivity.start(getContext(),deviceData.device_sn);
        }else {
            StationSettingActivity.start(getContext(), mData.station_sn);
        }
    }
}
