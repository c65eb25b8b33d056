/*
 * Lets the user name a camera by picking an outdoor or indoor location tag or a custom name, then
 * sends that name to the device and, on success, moves to AddCameraSuccessActivity. The account
 * info comes from the intent, or else is built from the stored device record. mNameStr holds the
 * current choice, and each selection path updates it together with the tag highlights, the custom
 * check mark and the OK button's enabled state. onOkClick starts a transaction, and the EventBus
 * handler onMediaResponse reacts only to a reply that carries that transaction and the rename
 * command.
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

public class CameraNameSetActivity extends BasicActivity {

    public static final String KEY_DEVICE_DATA = "KEY_DEVICE_DATA";
    private static final String KEY_MEDIA_ACCOUNT_INFO = "KEY_STATION_INFO";

    public static final int CAM_TYPE = 100;
    public static final int ENTRY_SENSOR_TYPE = 200;

    /**
     * Request code for the custom name screen; onActivityResult checks it.
     */
    public static final int CODE_ADD_CUSTOM_NAME = 0;
    /**
     * The name that OK will send. The most recent selection overwrites it, and an empty or null
     * value keeps OK disabled.
     */
    private String mNameStr;

    @BindView(R.id.activity_camera_name_set_title)
    TextView mTxtTitle;
    @BindView(R.id.save_btn)
    TextView mSaveBtn;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.outdoor_flowtag_layout)
    FlowTagLayout mOutFlowTagLayout;
    @BindView(R.id.indoor_flowtag_layout)
    FlowTagLayout mInFlowTagLayout;
    @BindView(R.id.custom_name_layout)
    RelativeLayout mCustomNameLayout;
    @BindView(R.id.custom_name)
    TextView mCustomName;
    @BindView(R.id.location)
    TextView mCustomLocation;
    @BindView(R.id.custom_name_btn)
    View mCustomNameBtn;
    @BindView(R.id.selected)
    ImageView mCustomSelected;
    @BindView(R.id.ok_btn)
    Button mBtnOk;

    private QueryDeviceData mQueryDeviceData;
    private TagAdapter mOutdoorTagAdapter;
    private TagAdapter mIndoorTagAdapter;

    /**
     * Both indoor arrays hold four entries in matching order, and both outdoor arrays hold five;
     * each pair is handed to one adapter, so adding a location means adding to both arrays of its
     * pair.
     */
    private Integer[] mIndoorNames = new Integer[] {R.string.dev_facing_front_door,R.string.dev_living_room,R.string.dev_family_room
            ,R.string.dev_bonus_room};

    private int[] mIndoorDrawableResIds = new int[] {R.drawable.facing_front_door, R.drawable.living_room_icon, R.drawable.family_room_icon,
            R.drawable.bonus_room};

    private Integer[] mOutdoorNames = new Integer[] {R.string.dev_backyard,R.string.dev_front_door,R.string.dev_garage
            ,R.string.dev_side_door,R.string.dev_porch,};

    private int[] mOutdoorDrawableResIds = new int[] {R.drawable.backyard_icon, R.drawable.front_door_icon, R.drawable.garage_icon,
            R.drawable.side_door_icon, R.drawable.porch_icon};

    private MediaAccountInfo mMediaAccountInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_camera_name_set_layout;
    }

    public static void start(Activity act, MediaAccountInfo mediaAccountInfo, int type) {
        Intent intent = new Intent(act, CameraNameSetActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO, mediaAccountInfo);
        intent.putExtra("type", type);
        act.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicit account info extra takes priority. Otherwise the info is rebuilt from the
        // device record found by serial, and only in that case is mQueryDeviceData set.
        mMediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);
        if (mMediaAccountInfo == null) {
            String deviceSn = getIntent().getStringExtra(KEY_DEVICE_DATA);
            mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(deviceSn);
            if (mQueryDeviceData != null){
                // If the record lookup also fails, mMediaAccountInfo stays null; initData then
                // leaves the buttons as they are, and onOkClick returns without sending anything.
                mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn, mQueryDeviceData.station_conn.p2p_did,
                        mQueryDeviceData.station_conn.station_sn, mQueryDeviceData.device_sn, mQueryDeviceData.device_name,
                        mQueryDeviceData.device_channel);
            }
        }

        // Order matters: initView creates the adapters that initData queries and that setListener
        // attaches to.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears both tag highlights so that the returned custom name becomes the only selection,
        // then shows it.
        if (resultCode == RESULT_OK && requestCode ==  CODE_ADD_CUSTOM_NAME) {
            mNameStr = data.getStringExtra("KEY_CAMERA_NAME");
            mOutdoorTagAdapter.setLocationName("");
            mIndoorTagAdapter.setLocationName("");
            setCustomCameraName();
        }
    }

    private void initView() {
        mOutdoorTagAdapter = new TagAdapter(this);
        mOutFlowTagLayout.setTagCheckedMode(1);
        mOutFlowTagLayout.setAdapter(mOutdoorTagAdapter);
        mOutdoorTagAdapter.setList(mOutdoorNames);
        mOutdoorTagAdapter.setDrawableResIds(mOutdoorDrawableResIds);

        mIndoorTagAdapter = new TagAdapter(this);
        mInFlowTagLayout.setTagCheckedMode(1);
        mInFlowTagLayout.setAdapter(mIndoorTagAdapter);
        mIndoorTagAdapter.setList(mIndoorNames);
        mIndoorTagAdapter.setDrawableResIds(mIndoorDrawableResIds);



    }


    private void initData() {
        if (mMediaAccountInfo != null) {
            // Starts from the device's current name, so pressing OK without changing anything
            // sends that name.
            mNameStr = mMediaAccountInfo.mDeviceName;
            mSaveBtn.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.VISIBLE);

            if (mQueryDeviceData != null) {
                // Only with a known device record, and only when both adapters report a negative
                // position (no tag selected), is the existing name shown as the selected custom
                // entry.
                if (mOutdoorTagAdapter.getSelectedPosition() < 0 && mIndoorTagAdapter.getSelectedPosition() < 0) {
                    setCustomCameraName();
                }
            }
        }
    }

    private void setCustomCameraName() {
        mCustomNameBtn.setBackgroundResource(R.drawable.selected_line_top_bottom_marleft_45dp_white_bg);
        mCustomNameLayout.setVisibility(View.VISIBLE);
        mCustomName.setText(mNameStr);
        mCustomSelected.setVisibility(View.VISIBLE);
        // OK stays disabled for an empty or null name, for example when the record has no name.
        mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
    }

    private void setListener() {
        // Picking a tag sets the name to that tag's string, marks it in its own list, clears the
        // other list's location name and hides the custom check mark; the indoor listener below
        // mirrors this.
        mOutdoorTagAdapter.setOnItemClickListener((parent, view, position, id) -> {
            mNameStr = getString(mOutdoorTagAdapter.getItem(position));
            mOutdoorTagAdapter.setLocationName(mNameStr);
            mIndoorTagAdapter.setLocationName("");
            mCustomSelected.setVisibility(View.GONE);
            mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
        });

        mIndoorTagAdapter.setOnItemClickListener((parent, view, position, id) -> {
            mNameStr = getString(mIndoorTagAdapter.getItem(position));
            mOutdoorTagAdapter.setLocationName("");
            mIndoorTagAdapter.setLocationName(mNameStr);
            mCustomSelected.setVisibility(View.GONE);
            mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
        });

    }

    @Override
    public void onBackPressed() {
        // Back leads to the main screen's camera tab instead of the previous screen, and this
        // screen finishes.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.activity_station_set_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.custom_name_btn)
    void onAddNameClick() {
        // Passes the shown custom name so the custom screen can prefill it, or an empty string
        // when none is shown; the result comes back through onActivityResult with
        // CODE_ADD_CUSTOM_NAME.
        if (!TextUtils.isEmpty(mCustomName.getText().toString())){
            CustomCameraNameActivity.start(this,mCustomName.getText().toString(),CODE_ADD_CUSTOM_NAME);
        }else {
            CustomCameraNameActivity.start(this,"",CODE_ADD_CUSTOM_NAME);
        }

    }

    @OnClick(R.id.custom_name_layout)
    void onCustomNameClick() {
        // Reselects the custom entry using the text on display, which may be empty; in that case
        // OK becomes disabled.
        mNameStr = mCustomName.getText().toString();
        mOutdoorTagAdapter.setLocationName("");
        mIndoorTagAdapter.setLocationName("");
        mCustomSelected.setVisibility(View.VISIBLE);
        mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
    }

    @OnClick({R.id.save_btn, R.id.ok_btn})
    void onOkClick() {
        // Nothing is sent without a name or without account info, and both checks return silently.
        if (TextUtils.isEmpty(mNameStr)) {
            return;
        }

        if (mMediaAccountInfo == null) {
            return;
        }

        showProgressDialog(true);

        // The transaction id lets onMediaResponse tell this request's asynchronous reply apart
        // from other replies.
        String tid = mTransactions.createTransaction();
        ZmediaUtil.setDeviceName(tid, mMediaAccountInfo, mNameStr, mMediaAccountInfo.deviceChannel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse data) {

        // A reply is dropped if the screen is finishing, if the reply or its command is null, if
        // it belongs to another transaction, or if it answers another command; the progress dialog
        // is hidden only after every check passes.
        if (isFinishing()) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.mZMediaCom == null) {
            return;
        }

        if (!mTransactions.isMyTransaction(data.mZMediaCom.transaction)) {
            return;
        }

        // 1217: set device name command
        if (data.mZMediaCom.mCommandType != 1217) {
            return;
        }

        hideProgressDialog();
        if (data.isSuccess()) {
            DataManager.getDeviceManager().queryDevices();
            modifySuccess();
        } else {
            // On failure, the error text for the returned code appears in the top tip and the user
            // stays on this screen to retry.
            mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, data.mIntRet, 1), getResources().getDrawable(R.drawable.voice_con));
        }
    }

    private void modifySuccess() {
        // With a known device record, the new name is written into it and saved locally; without
        // one, stations and devices are queried again instead.
        if (mQueryDeviceData != null) {
            mQueryDeviceData.device_name = mNameStr;
            DataManager.getDeviceManager().updateDevice(mQueryDeviceData, true);
            MLog.d(TAG, "modify success updage device [" + mQueryDeviceData.device_sn + "] name (" + mNameStr + ")");
        } else {
            DataManager.getStationManager().queryStations();
            DataManager.getDeviceManager().queryDevices();
            MLog.d(TAG, "query device from service.");
        }

        AddCameraSuccessActivity.start(this, mMediaAccountInfo);
        finish();
    }

}
