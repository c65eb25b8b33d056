/*
 * Lets the user pick a sensor name, either from a fixed set of preset tags or as a custom name
 * entered on another screen, and sends it to the device. onCreate resolves the target device from
 * a MediaAccountInfo extra or, failing that, from a device serial looked up in the device manager.
 * It then fills the tag list and the current name. Tag clicks, the custom row and the custom-name
 * result all write the chosen text into mNameStr, which OK or Save sends under a new transaction.
 * The reply arrives through an EventBus subscription on the main thread, and a success opens the
 * success screen.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.adapter.TagAdapter;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorNameSetActivity extends BasicActivity {

    @BindView(R.id.save_btn)
    TextView mSaveBtn;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.outdoor_flowtag_layout)
    FlowTagLayout mOutFlowTagLayout;
    @BindView(R.id.custom_name_layout)
    RelativeLayout mCustomNameLayout;
    @BindView(R.id.custom_name_btn)
    View mCustomNameBtn;
    @BindView(R.id.custom_name)
    TextView mCustomName;
    @BindView(R.id.selected)
    ImageView mCustomSelected;
    @BindView(R.id.ok_btn)
    Button mBtnOk;
    @BindView(R.id.activity_camera_name_set_title)
    TextView mTxtTitle;

    /**
     * Extra holding a device serial. onCreate reads it only when no MediaAccountInfo extra was
     * supplied.
     */
    public static final String KEY_DEVICE_DATA = "KEY_DEVICE_DATA";
    private static final String KEY_MEDIA_ACCOUNT_INFO = "KEY_STATION_INFO";

    /**
     * Set only in the serial path. Whether it is null decides if a successful rename is written
     * into the local device record or reloaded from the server.
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Addressing data for the device. While it is null, onOkClick does nothing.
     */
    private MediaAccountInfo mMediaAccountInfo;


    /**
     * Starts the screen with the account info already known, so onCreate skips the serial lookup
     * and mQueryDeviceData stays null.
     */
    public static void start(Activity activity, MediaAccountInfo mediaAccountInfo, int type) {
        Intent intent = new Intent(activity, SensorNameSetActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO, mediaAccountInfo);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }


    public static final int CODE_ADD_CUSTOM_NAME = 0;


    private TagAdapter mOutdoorTagAdapter;

    /**
     * The name that will be sent. While it is empty or null, the OK button stays disabled and
     * onOkClick returns early.
     */
    private String mNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);

        // Fallback path that builds the account info from the cached device record's station
        // connection fields. If the serial is unknown, both fields stay null: the screen can show
        // tags but can never save.
        if (mMediaAccountInfo == null) {
            String deviceSn = getIntent().getStringExtra(KEY_DEVICE_DATA);
            mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(deviceSn);
            if(mQueryDeviceData != null)
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did,
                    mQueryDeviceData.station_conn.station_sn, mQueryDeviceData.device_sn, mQueryDeviceData.device_name,
                    mQueryDeviceData.device_channel);
        }

        // Order matters: initView creates mOutdoorTagAdapter, and both initData and setListener
        // use it.
        initView();
        initData();
        setListener();
    }

    /**
     * Preset names and icons are matched by index, so both arrays must keep the same length and
     * order. For example, index 1 pairs the kitchen string with the kitchen icon.
     */
    private Integer[] mNames = new Integer[]{R.string.dev_front_door, R.string.dev_kitchen, R.string.dev_kitchen_window};
    private int[] mDrawableResIds = new int[]{R.drawable.front_door_icon, R.drawable.kitchen_icon, R.drawable.kitchen_window_icon};
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result from CustomSensorNameActivity. The typed name replaces the current
        // choice, and the empty location name clears the preset choice so the custom row is shown
        // as selected.
        if (resultCode == RESULT_OK && requestCode == CODE_ADD_CUSTOM_NAME) {
            mNameStr = data.getStringExtra("KEY_CAMERA_NAME");

            mOutdoorTagAdapter.setLocationName("");
            setCustomCameraName();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sensor_name_set_layout;
    }

    private void initView() {

        mOutdoorTagAdapter = new TagAdapter(this);
        mOutFlowTagLayout.setTagCheckedMode(1);
        mOutFlowTagLayout.setAdapter(mOutdoorTagAdapter);

        mOutdoorTagAdapter.setList(mNames);
        mOutdoorTagAdapter.setDrawableResIds(mDrawableResIds);//设置图标
    }


    private void initData() {
        if (mMediaAccountInfo != null) {
            // Offers the device's current name to the adapter, and OK replaces Save in this mode.
            mNameStr = mMediaAccountInfo.mDeviceName;
            mOutdoorTagAdapter.setLocationName(mNameStr);
            mSaveBtn.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.VISIBLE);

            if(mQueryDeviceData != null){
                // When the device came from the cached record and the adapter reports a negative
                // selected position, the current name is shown as the custom entry instead.
                if(mOutdoorTagAdapter.getSelectedPosition() < 0){
                    setCustomCameraName();
                }
            }
        }
    }

    /**
     * Shows the custom row as the active choice, with mNameStr as its text. OK is enabled only for
     * a non-empty name.
     */
    private void setCustomCameraName(){
        mCustomNameBtn.setBackgroundResource(R.drawable.selected_line_top_bottom_marleft_45dp_white_bg);
        mCustomNameLayout.setVisibility(View.VISIBLE);
        mCustomName.setText(mNameStr);
        mCustomSelected.setVisibility(View.VISIBLE);
        mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
    }
    private void setListener() {
        mOutdoorTagAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Each preset item is a string resource id, so the name sent is the localized text.
            // Choosing a preset hides the custom row's check mark.
            mNameStr = getString(mOutdoorTagAdapter.getItem(position));
            mOutdoorTagAdapter.setLocationName(mNameStr);

            mCustomSelected.setVisibility(View.GONE);
            mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
        });

    }

    @Override
    public void onBackPressed() {

        // Back always opens the main screen on its camera tab and closes this one, rather than
        // returning to the previous screen.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.activity_station_set_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.custom_name_btn)
    void onAddNameClick() {

        // Passes the current custom text, or an empty string, and waits for a result under
        // CODE_ADD_CUSTOM_NAME. That result is handled in onActivityResult.
        CustomSensorNameActivity.start(this,TextUtils.isEmpty(mCustomName.getText().toString())?"":mCustomName.getText().toString(),CODE_ADD_CUSTOM_NAME);
    }
    @OnClick(R.id.custom_name_layout)
    void onCustomNameClick() {
        // Re-selects the custom entry using whatever text the row currently shows, and clears the
        // preset choice.
        mNameStr = mCustomName.getText().toString();
        mOutdoorTagAdapter.setLocationName("");
        mCustomSelected.setVisibility(View.VISIBLE);
        mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
    }

    @OnClick({R.id.save_btn, R.id.ok_btn})
    void onOkClick() {
        // Both Save and OK land here. Nothing happens without a name or without device info.
        if (TextUtils.isEmpty(mNameStr))
            return;

        if (mMediaAccountInfo != null) {
            setCameraName();
        }

    }

    /**
     * 修改设备名称
     */
    private void setCameraName() {
        showProgressDialog();

        // A fresh transaction id tags the request so that onMediaResponse can pick out its reply.
        // The progress dialog shown above is hidden only when a matching command reply arrives.
        String transaction = mTransactions.createTransaction();
        ZmediaUtil.setDeviceName(transaction, mMediaAccountInfo,mNameStr,mMediaAccountInfo.deviceChannel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Drops a reply if the screen is closing, if the reply or its command is missing, or if it
        // carries a transaction this activity did not create.
        if (isFinishing() || response == null || response.mZMediaCom == null
                || !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }


        // 1217: set device name command
        if (response.mZMediaCom.mCommandType == 1217) {
            hideProgressDialog();
            if (response.isSuccess()) {
                modifySuccess();
            } else {
                // On failure the screen stays open so the user can retry. The error code is turned
                // into a message for display.
                mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, 1), getResources().getDrawable(R.drawable.voice_con));
            }
        }

    }

    private void modifySuccess() {
        // When a local record is known, it is renamed in place and the update is pushed. Otherwise
        // the device came through start(), and the stations and devices are queried again.
        if (mQueryDeviceData != null) {
            mQueryDeviceData.device_name = mNameStr;
            DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
            MLog.d(TAG, "modify success updage device [" + mQueryDeviceData.device_sn + "] name (" + mNameStr + ")");
        } else {
            DataManager.getStationManager().queryStations();
            DataManager.getDeviceManager().queryDevices();
            MLog.d(TAG, "query device from service.");
        }

        // Finishing after starting the success screen keeps this screen out of the back stack.
        AddSensorSuccessActivity.start(this);
        finish();
    }

}
