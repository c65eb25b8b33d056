/*
 * Lets the user rename a newly added floodlight camera, either by choosing one of five preset
 * outdoor location names or by entering a custom name on a separate screen, and then sends that
 * name to the device through ZmediaUtil. The chosen name is kept in mNameStr. Tag clicks, the
 * custom-name row and the returned custom-name result all overwrite it, and it decides whether the
 * OK button is enabled. OK creates a transaction id before sending, so onMediaResponse can act
 * only on the reply to that request. A successful reply refreshes the station and device lists,
 * opens the success screen and closes this one, while Back asks for confirmation before leaving.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.adapter.TagAdapter;
import com.dortevex.battery.cam.binder.ui.CustomCameraNameActivity;
import com.dortevex.battery.cam.camera.event.HubUpdateDevsInfoEvent;
import com.dortevex.battery.cam.camera.manager.DeviceNetManager;
import com.dortevex.battery.cam.camera.net.HubUpdateDevsInfoRequest;
import com.dortevex.battery.cam.camera.vo.HubUpdateDevsInfoVo;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 改名页面
 */
public class FloodlightNameSetActivity extends BasicActivity {

    /**
     * Request code used when opening the custom-name screen, and matched again in
     * onActivityResult.
     */
    public static final int CODE_ADD_CUSTOM_NAME = 0;
    /**
     * Intent extra key under which start stores the MediaAccountInfo that onCreate reads back.
     */
    private static final String KEY_MEDIA_ACCOUNT_INFO = "KEY_STATION_INFO";
    @BindView(R.id.ok_btn)
    Button mBtnOk;
    @BindView(R.id.location)
    TextView mCustomLocation;
    @BindView(R.id.custom_name)
    TextView mCustomName;
    @BindView(R.id.custom_name_btn)
    View mCustomNameBtn;
    @BindView(R.id.custom_name_layout)
    RelativeLayout mCustomNameLayout;
    @BindView(R.id.selected)
    ImageView mCustomSelected;
    @BindView(R.id.outdoor_flowtag_layout)
    FlowTagLayout mOutFlowTagLayout;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.activity_camera_name_set_title)
    TextView mTxtTitle;

    private TagAdapter mOutdoorTagAdapter;
    private String mNameStr;
    /**
     * Account and device details passed in by start; if the extra was absent this is null and
     * onOkClick does nothing.
     */
    private MediaAccountInfo mMediaAccountInfo;
    private HubUpdateDevsInfoEvent mHubUpdateDevsInfoEvent;

    /**
     * Preset names shown as tags; each entry lines up by index with mOutdoorDrawableResIds, so
     * both arrays must keep the same length and order.
     */
    private Integer[] mOutdoorNames = new Integer[]{
            R.string.dev_backyard, R.string.dev_front_door, R.string.dev_garage, R.string.dev_side_door,
            R.string.dev_porch
    };

    private int[] mOutdoorDrawableResIds = new int[]{
            R.drawable.backyard_icon, R.drawable.front_door_icon, R.drawable.garage_icon, R.drawable.side_door_icon,
            R.drawable.porch_icon
    };

    /**
     * Opens this screen with the account info and a type value as extras; the caller must supply
     * the account info, because OK ignores clicks without it.
     */
    public static void start(Activity activity, MediaAccountInfo stationInfo, int type) {
        Intent intent = new Intent(activity, FloodlightNameSetActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO, stationInfo);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_floodlight_name_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView so every later handler sees the account info.
        mMediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);

        // The adapter is created in initView and must exist before setListener registers the tag
        // click listener on it.
        initView();
        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled custom-name screen leaves the
        // current selection as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case CODE_ADD_CUSTOM_NAME:
                    mNameStr = data.getStringExtra("KEY_CAMERA_NAME");
                    // Clearing the adapter's location name deselects any preset tag, leaving the
                    // custom name as the only choice.
                    mOutdoorTagAdapter.setLocationName("");
                    setCustomCameraName();
                    break;
            }
        }
    }

    private void initView() {
        mOutdoorTagAdapter = new TagAdapter(this);
        // single-choice tag mode
        mOutFlowTagLayout.setTagCheckedMode(1);
        mOutFlowTagLayout.setAdapter(mOutdoorTagAdapter);
        mOutdoorTagAdapter.setList(mOutdoorNames);
        mOutdoorTagAdapter.setDrawableResIds(mOutdoorDrawableResIds);
    }

    private void setCustomCameraName() {
        // Marks the custom row as selected, with its location label fixed to the outdoor string,
        // and enables OK only when the returned name is not empty.
        mCustomNameBtn.setBackgroundResource(R.drawable.selected_line_top_bottom_marleft_45dp_white_bg);
        mCustomNameLayout.setVisibility(View.VISIBLE);
        mCustomName.setText(mNameStr);
        mCustomLocation.setText(getString(R.string.dev_outdoor));
        mCustomSelected.setVisibility(View.VISIBLE);
        mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
    }

    private void setListener() {
        mOutdoorTagAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces mNameStr with the tapped preset's string, so tapping the third tag
                // picks the garage name, and hides the custom row's check mark so only one choice
                // looks selected.
                mNameStr = getString(mOutdoorTagAdapter.getItem(position));
                mOutdoorTagAdapter.setLocationName(mNameStr);
                mCustomSelected.setVisibility(View.GONE);
                mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @OnClick(R.id.activity_station_set_back)
    void onBackClick() {
        showTerminateSetupDialog();
    }

    /**
     * 添加名字按钮点击事件
     */
    @OnClick(R.id.custom_name_btn)
    void onAddNameClick() {
        // Passes the current custom name, or an empty string, so the next screen can start from
        // what was entered before.
        String name = !TextUtils.isEmpty(mCustomName.getText().toString()) ? mCustomName.getText().toString() : "";
        CustomCameraNameActivity.start(this, name, CODE_ADD_CUSTOM_NAME);
    }

    /**
     * 自定义名字点击事件
     */
    @OnClick(R.id.custom_name_layout)
    void onCustomNameClick() {
        // Reselects whatever custom name is currently shown; if none has been entered yet the name
        // is empty and OK stays disabled.
        mNameStr = mCustomName.getText().toString();
        mOutdoorTagAdapter.setLocationName("");
        mCustomSelected.setVisibility(View.VISIBLE);
        mBtnOk.setEnabled(!TextUtils.isEmpty(mNameStr));
    }

    /**
     * 点击Ok, 修改相机名称
     */
    @OnClick(R.id.ok_btn)
    void onOkClick() {
        // Guards against an empty name or missing account info even if the button happens to be
        // enabled.
        if (TextUtils.isEmpty(mNameStr) || mMediaAccountInfo == null) {
            return;
        }
        // The progress dialog stays up until onMediaResponse receives the reply that carries this
        // transaction.
        showProgressDialog(true);
        setCameraName();
    }

    private void setCameraNameFromService() {
        ZmediaUtil.setDeviceName("0", mMediaAccountInfo, mNameStr, mMediaAccountInfo.deviceChannel);

        if (mHubUpdateDevsInfoEvent == null) {
            mHubUpdateDevsInfoEvent = new HubUpdateDevsInfoEvent();
        }
        mHubUpdateDevsInfoEvent.transaction = mTransactions.createTransaction();
        mHubUpdateDevsInfoEvent.request = new HubUpdateDevsInfoRequest(mHubUpdateDevsInfoEvent.transaction);
        mHubUpdateDevsInfoEvent.request.device_name = mNameStr;
        if (mMediaAccountInfo != null) {
            mHubUpdateDevsInfoEvent.request.device_sn = mMediaAccountInfo.device_sn;
            mHubUpdateDevsInfoEvent.request.station_sn = mMediaAccountInfo.mHubSn;
        }
        DeviceNetManager.getInstance().onEvent(mHubUpdateDevsInfoEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(HubUpdateDevsInfoVo aVo) {
        if (!mTransactions.isMyTransaction(aVo)) return;

        hideProgressDialog();
        DataManager.getDeviceManager().queryDevices();
        bindSuccessfully();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo aVo) {
        if (!mTransactions.isMyTransaction(aVo)) return;

        hideProgressDialog();
        if (aVo != null) {
            mToptipsView.show(MediaErrorCode.getServerErrorInfo(this, aVo), getResources().getDrawable(R.drawable.error_icon));
        }
    }

    /**
     * 设置相机名称 使用 Zmedia sdk
     */
    private void setCameraName() {
        // The new transaction id travels with the request, which lets onMediaResponse match the
        // reply to it.
        String transaction = mTransactions.createTransaction();
        ZmediaUtil.setDeviceName(transaction, mMediaAccountInfo, mNameStr, mMediaAccountInfo.deviceChannel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Stops handling once the screen is closing, so a late reply cannot open the success
        // screen a second time.
        if (isFinishing()) {
            return;
        }

        if (response == null) {
            return;
        }

        if (response.mZMediaCom == null) {
            return;
        }

        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        //若是全局指令，直接return
        if ("0".equals(response.mZMediaCom.transaction)) {
            return;
        }

        // Only the rename command's reply is acted on; any other command type falls through with
        // no effect.
        switch (response.mZMediaCom.mCommandType) {
            // set device name command
            case 1217:
                if (response.isSuccess()) {
                    // 设置名字成功，查询设备列表，绑定成功
                    hideProgressDialog();
                    bindSuccessfully();
                } else {
                    // 失败了，提示错误
                    MLog.i(TAG, "set devs name error:" + response.mZMediaCom.errorMsg);
                    hideProgressDialog();
                    // showToptip skips a null message, so the dialog still closes but no tip
                    // appears.
                    showToptip(response.mZMediaCom.errorMsg);
                }
                break;
        }
    }

    private void bindSuccessfully() {
        // Refreshes stations and devices so other screens pick up the new name, then opens the
        // success screen for this device and closes this one.
        DataManager.getStationManager().queryStations();
        DataManager.getDeviceManager().queryDevices();
        MLog.d(TAG, "query device from service.");
        AddFloodlightSuccessActivity.start(this, mMediaAccountInfo.device_sn);
        finish();
    }

    private void showTerminateSetupDialog() {
        // Confirming with Yes closes the screen and abandons setup; No has no handler of its own
        // here.
        new CustomDialog.Builder(this).setMessage(R.string.dev_terminate_setup_tips)
                .setOnPositiveClickListener(R.string.yes, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int position) {
                        finish();
                        return false;
                    }
                })
                .setOnNegativeClickListener(R.string.no, null)
                .show();
    }

    private void showToptip(String aTips) {
        // A null message is ignored, so a failed reply without error text shows nothing.
        if (aTips == null) {
            return;
        }
        mToptipsView.show(aTips, getResources().getDrawable(R.drawable.voice_con));
    }
}
