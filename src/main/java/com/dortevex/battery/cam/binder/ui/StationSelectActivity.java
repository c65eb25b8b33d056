/*
 * Picks the base station that a new camera or sensor will be added to, from a list of stations
 * passed in the Intent. start and each later route first run checkDeviceAddedOverload, which shows
 * a reminder dialog and stops the flow when the station already has 16 devices of the requested
 * kind. With exactly one station the screen skips its list and goes straight to the camera or
 * sensor add screen. Otherwise initData wraps each station in a StationSelectData and shows the
 * list. A tap marks one station selected and opens the matching add screen with a MediaAccountInfo
 * built from that station's fields.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.adapter.StationListAdapter;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationSelectData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class StationSelectActivity extends BasicActivity {
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_STATION_SELECT_DATA = "KEY_STATION_SELECT_DATA";

    /**
     * Default type used by onCreate when the extra is missing; TYPE_SENSOR is also the only type a
     * list tap sends to the sensor screen.
     */
    public static final int TYPE_CAMERA = 100;
    public static final int TYPE_SENSOR = 200;

    @BindView(R.id.activity_station_select_list_view)
    ListView mListView;
    @BindView(R.id.select_one_homebase_for)
    TextView mSelectOneHomeBaseFor;

    private int mDeviceType;
    private List<StationSelectData> mStationList = new ArrayList<>();
    private StationSelectData mSelectData;
    private StationListAdapter mStationListAdapter;
    /**
     * Raw list from the Intent; mStationList holds one wrapper per entry, in the same order.
     */
    private List<QueryStationData> mQueryStationList;

    public static void start(Activity activity, ArrayList<QueryStationData> queryStationList, int type) {
        // Overload is pre-checked here only for a single station; with several stations the check
        // runs after the user taps one.
        if (queryStationList != null && queryStationList.size() == 1) {
            if (checkDeviceAddedOverload(activity, queryStationList.get(0).station_sn, type)) {
                return;
            }
        }

        Intent intent = new Intent(activity, StationSelectActivity.class);
        intent.putParcelableArrayListExtra(KEY_STATION_SELECT_DATA, queryStationList);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }


    @OnClick(R.id.activity_station_select_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.cancel_btn)
    void onCancelClick() {
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1 Device_type
        mDeviceType = getIntent().getIntExtra(KEY_TYPE, TYPE_CAMERA);

        //2 设备列表
        mQueryStationList = getIntent().getParcelableArrayListExtra(KEY_STATION_SELECT_DATA);
        // A missing or empty list closes the screen at once.
        if (mQueryStationList == null || mQueryStationList.size() <= 0) {
            finish();
            return;
        }

        // A single station needs no choice: its add screen is started and this screen leaves
        // through onBackPressed without building the list; here every type other than the two
        // camera types takes the sensor route.
        if (mQueryStationList.size() == 1) {
            if (mDeviceType == QueryDeviceData.TYPE_CAMERA_GUN
                    || mDeviceType == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                startAddCameraSelectActivity(mQueryStationList.get(0));
            } else {
                startAddSensorSelectActivity(mQueryStationList.get(0));
            }

            onBackPressed();
            return;
        }

        initData();
    }

    private void initData() {
        if(mDeviceType == QueryDeviceData.TYPE_CAMERA_GUN
                || mDeviceType == QueryDeviceData.TYPE_CAMERA_SNAIL) {
            mSelectOneHomeBaseFor.setText(getString(R.string.dev_select_home_base_for_camera));
        }else {
            mSelectOneHomeBaseFor.setText(getString(R.string.dev_select_home_base_for_sensor));
        }

        mStationListAdapter = new StationListAdapter(this);
        for (QueryStationData data : mQueryStationList) {
            StationSelectData selectData = new StationSelectData();
            selectData.mQueryStationData=data;
            mStationList.add(selectData);
        }

        mStationListAdapter.setList(mStationList);
        mListView.setAdapter(mStationListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position past the wrapper list; the previous selection is
                // cleared first, so at most one item has isSelect set.
                if (position < mStationList.size()) {
                    if (mSelectData != null) {
                        mSelectData.isSelect=false;
                    }
                    mSelectData = mStationList.get(position);
                    if (mSelectData != null) {
                        mSelectData.isSelect=true;

                        // Pending handler messages are dropped before navigating.
                        handler.removeCallbacksAndMessages(null);

                        if (mSelectData != null && mSelectData.mQueryStationData !=null) {
                            if (mDeviceType == QueryDeviceData.TYPE_CAMERA_GUN
                                    || mDeviceType == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                                startAddCameraSelectActivity(mSelectData.mQueryStationData);
                            } else if (mDeviceType == TYPE_SENSOR) {
                                // Unlike onCreate, a type that is neither camera type nor
                                // TYPE_SENSOR opens nothing here.
                                startAddSensorSelectActivity(mSelectData.mQueryStationData);
                            }
                        }
                    }
                }

                // Runs on every tap so the list redraws the changed isSelect flags.
                mStationListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns true and shows a reminder dialog when the station already holds 16 or more devices
     * of the requested kind; the total is checked first, so with 15 devices it returns false
     * without counting, with 20 devices of which 16 are cameras a camera request returns true, and
     * with 20 devices but 10 cameras it returns false.
     */
    public static boolean checkDeviceAddedOverload(Context context, String station_sn, int deviceType) {
        List<QueryDeviceData> deviceList = DataManager.getDeviceManager().getDeviceDataByStationSn(station_sn);
        if (deviceList != null && deviceList.size() >= 16) {
            // The two camera types count TYPE_DEVICE_CAMERA entries; every other type counts
            // TYPE_DEVICE_SENSOR entries.
            int typeNum = (deviceType == QueryDeviceData.TYPE_CAMERA_GUN ||
                    deviceType == QueryDeviceData.TYPE_CAMERA_SNAIL ? getCameraNum(
                    deviceList) : getSensorNum(deviceList));
            if (typeNum >= 16) {
                int messId = (deviceType == QueryDeviceData.TYPE_CAMERA_GUN ||
                        deviceType == QueryDeviceData.TYPE_CAMERA_SNAIL ?
                        R.string.dev_no_more_than_16_cameras : R.string.dev_no_more_than_16_sensor);

                String message = context.getString(messId);
                new CustomDialog.Builder(context)
                        .setTitle(context.getString(R.string.reminder))
                        .setMessage(message)
                        .setOnNegativeClickListener(null)
                        .show();
                return true;
            }
        }

        return false;
    }

    private static int getCameraNum(List<QueryDeviceData> deviceList) {
        int num = 0;
        if (deviceList != null && deviceList.size() > 0) {
            for (QueryDeviceData deviceData : deviceList) {
                if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    num++;
                }
            }
        }

        return num;
    }

    private static int getSensorNum(List<QueryDeviceData> deviceList) {
        int num = 0;
        if (deviceList != null && deviceList.size() > 0) {
            for (QueryDeviceData deviceData : deviceList) {
                if (deviceData.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
                    num++;
                }
            }
        }

        return num;
    }

    private void startAddCameraSelectActivity(QueryStationData queryStationData) {
        if (checkDeviceAddedOverload(this, queryStationData.station_sn, mDeviceType)) {
            return;
        }

        MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(queryStationData.app_conn,
                queryStationData.p2p_did,
                queryStationData.station_sn,
                queryStationData.station_name);
        // The camera route puts the chosen type on the account info; the sensor route below leaves
        // device_type as the constructor set it.
        mediaAccountInfo.device_type = mDeviceType;
        AddCameraActivity.start(this, mediaAccountInfo);
    }

    private void startAddSensorSelectActivity(QueryStationData queryStationData) {
        if (checkDeviceAddedOverload(this, queryStationData.station_sn, mDeviceType)) {
            return;
        }

        MediaAccountInfo deviceInfo = new MediaAccountInfo(queryStationData.app_conn, queryStationData.p2p_did,
                queryStationData.station_sn, queryStationData.station_name);
        InstallBatteryActivity.start(this, deviceInfo);
    }

    @Override
    protected int getLayout() {

        return R.layout.activity_station_select_layout;
    }
}
