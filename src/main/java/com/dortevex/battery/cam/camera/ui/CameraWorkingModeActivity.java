/*
 * Screen that shows a camera's power (working) mode and lets the user change it, and optionally
 * continues a device setup flow. It reads a device serial number from the intent, loads that
 * device's data and builds CameraParams, then highlights the card matching the current power mode.
 * Tapping an unselected card shows a progress dialog and sends a setWorkingMode request tagged
 * with a transaction. The reply comes back as a ZMediaResponse on the main thread through EventBus
 * and is matched by transaction and command type before the cards and cached mode are updated.
 * When launched with hasNext, a Next button sends the user either to a charging screen or to a
 * device guide, depending on a shared-preference "first camera" flag, and then clears that flag.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.ui.CameraBatteryChargingActivity;
import com.dortevex.battery.cam.binder.ui.DeviceGuideActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraWorkingModeActivity extends BasicActivity {

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.cv_optimal_battery_life)
    CardView mCvOptimalBatteryLife;
    @BindView(R.id.cv_optimal_surveillance)
    CardView mCvOptimalSurveillance;
    @BindView(R.id.cv_custom)
    CardView mCvCustom;
    @BindView(R.id.tv_next)
    TextView mTvNext;


    /**
     * Null when the serial number matches no known device; in that case initData() leaves the
     * screen before any of the state below is built.
     */
    private QueryDeviceData mQueryDeviceData;
    /**
     * Built only when the device has a station connection, and passed unchanged to every
     * setWorkingMode request.
     */
    private MediaAccountInfo mMediaAccountInfo;
    private CameraParams mCameraParams;

    private final static String KEY_PAGE = "KEY_PAGE";
    private final static String KEY_DEVICE_SN = "KEY_DEVICE_SN";
    private final static String KEY_HAS_NEXT = "KEY_HAS_NEXT";
    /**
     * Page index from the caller, passed on to whichever screen onNextClick opens.
     */
    private int mPage;
    private String mDeviceSn;

    /**
     * Threshold compared in isNewVersionSupported against a version string with spaces and dots
     * removed.
     */
    private static final int NEW_HOMEBASE_VERSION = 1069;

    /**
     * optimal battery life
     */
    private static final int MODE_OPTIMAL_BATTERY_LIFE = 0;
    /**
     * optimal surveillance
     */
    private static final int MODE_OPTIMAL_SURVEILLANCE = 1;
    /**
     * custom
     */
    private static final int MODE_CUSTOM = 3;

    /**
     * Opens the screen for page 0 without a Next button.
     */
    public static void start(Context context, String sn) {
        start(context, sn, 0, false);
    }

    /**
     * hasNext shows the Next button. It also decides whether a device with no data skips ahead to
     * the next setup screen or just closes.
     */
    public static void start(Context context, String sn, int page, boolean hasNext) {
        Intent intent = new Intent(context, CameraWorkingModeActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_DEVICE_SN, sn);
        intent.putExtra(KEY_HAS_NEXT, hasNext);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_camera_working_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData() changes mCvCustom's visibility, so the card views must already exist when it
        // runs after super.onCreate.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        mDeviceSn = getIntent().getStringExtra(KEY_DEVICE_SN);

        // When the activity is opened with a data URI, that URI's "sn" query parameter replaces
        // the serial number from the extra.
        if (getIntent() != null && getIntent().getData() != null) {
            mDeviceSn = getIntent().getData().getQueryParameter("sn");
            MLog.d("Alder", "matchUri: " + mDeviceSn);
        }

        mPage = getIntent().getIntExtra(KEY_PAGE, 0);

        mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(mDeviceSn);

        // Without device data mCameraParams stays null, and initView() returns early. initView()
        // has not run yet, so this reads the caller's hasNext extra.
        if (mQueryDeviceData == null) {

            // With hasNext the setup flow moves to the next screen without showing any modes;
            // otherwise the screen closes.
            if (getIntent().getBooleanExtra(KEY_HAS_NEXT, false)) {
                onNextClick();
            } else
                finish();
            return;
        }

        if (mQueryDeviceData.station_conn != null) {
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData);
        }

        // An empty list is stored on the shared device data, so CameraParams never receives a null
        // parameter list.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }
        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);

        // Remote config decides from the station's main software version whether the custom card
        // is shown. Without a station connection, the layout's own visibility stays.
        if (mQueryDeviceData.station_conn != null) {
            if (RemoteConfig.getInstance().getSupportBoolean(
                    "camera_working_mode_custom_support_version", mQueryDeviceData.station_conn.main_sw_version)) {
                mCvCustom.setVisibility(View.VISIBLE);
            } else {
                mCvCustom.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {

        if (mCameraParams == null) {
            return;
        }

        Intent intent = getIntent();
        boolean hasNext = false;
        if (intent != null) {
            hasNext = intent.getBooleanExtra(KEY_HAS_NEXT, false);
        }
        mTvNext.setVisibility(hasNext ? View.VISIBLE : View.GONE);

        // Device power modes 0, 1 and 2 map to the card constants 0, 1 and 3. Any other value
        // leaves every card unselected.
        switch (mCameraParams.getPowerMode()) {
            case 0:
                // long battery
                switchMode(MODE_OPTIMAL_BATTERY_LIFE);
                break;
            case 1:
                // best video
                switchMode(MODE_OPTIMAL_SURVEILLANCE);
                break;
            case 2:
                // customize
                switchMode(MODE_CUSTOM);
                break;
        }
    }

    @OnClick(R.id.top_back)
    void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.cv_optimal_battery_life)
    void onOptimalBatteryLifeClick(View view) {

        // The selected card already matches the current mode, so tapping it again sends no
        // request.
        if (view.isSelected()) return;

        // The dialog stays up until onMediaResponse receives the matching reply, whether it
        // reports success or failure.
        showProgressDialog();
        // A fresh transaction is created for each request; onMediaResponse accepts only replies
        // whose transaction mTransactions recognises.
        ZmediaUtil.setWorkingMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel,
                MODE_OPTIMAL_BATTERY_LIFE);
    }

    @OnClick(R.id.cv_optimal_surveillance)
    void onOptimalSurveillanceClick(View view) {
        if (view.isSelected()) return;

        showProgressDialog();
        ZmediaUtil.setWorkingMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel,
                MODE_OPTIMAL_SURVEILLANCE);
    }

    @OnClick(R.id.cv_custom)
    void onCustomClick(View view) {
        if (view.isSelected()) return;

        showProgressDialog();
        // the device expects 2 for the custom power mode
        ZmediaUtil.setWorkingMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel,
                2);
    }

    @OnClick(R.id.tv_custom_edit)
    void onCustomEditClick() {

        CustomWorkingModeActivity.start(this, mQueryDeviceData.device_sn);

    }

    @OnClick(R.id.tv_next)
    void onNextClick() {

        // The charging screen follows only for a first camera; every other case goes to the device
        // guide with a final argument of 0.
        if (isTheFirstCamera()) {
            CameraBatteryChargingActivity.start(this, mDeviceSn, mPage);
        } else {
            DeviceGuideActivity.start(this, mDeviceSn, mPage, 0);
        }
        // The flag is cleared only after the route is chosen, so isTheFirstCamera() above still
        // sees the earlier value.
        setNotFirstCamera();//此处存第一次绑定后的配置标志

        // Closing here keeps the back button from returning to this screen once the flow has moved
        // on.
        finish();
    }

    @OnClick(R.id.iv_doubt)
    void onDoubtClick() {
        JumpFAQUtil.start(this, "FAQ_CamWorkingMode");
        Statistics.report("FAQ_CamWorkingMode");
    }

    /**
     * Takes card constants (0, 1, 3), not device power modes; any other value changes nothing.
     * Each branch leaves exactly one card selected.
     */
    private void switchMode(int mode) {

        switch (mode) {
            case MODE_OPTIMAL_BATTERY_LIFE:

                setViewChecked(mCvOptimalBatteryLife, true);
                setViewChecked(mCvOptimalSurveillance, false);
                setViewChecked(mCvCustom, false);

                break;
            case MODE_OPTIMAL_SURVEILLANCE:

                setViewChecked(mCvOptimalBatteryLife, false);
                setViewChecked(mCvOptimalSurveillance, true);
                setViewChecked(mCvCustom, false);
                break;
            case MODE_CUSTOM:
                setViewChecked(mCvOptimalBatteryLife, false);
                setViewChecked(mCvOptimalSurveillance, false);
                setViewChecked(mCvCustom, true);
                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {

        // Handles only replies with command type 1246 that belong to this screen's own
        // transactions and arrive while the activity is not finishing. Every other event is
        // ignored.
        if (!isFinishing() && response != null && response.mZMediaCom != null &&
                mTransactions.isMyTransaction(response.mZMediaCom.transaction) &&
                response.mZMediaCom.mCommandType == 1246) {

            // The dialog is hidden before the success check, so a failed switch also clears it.
            hideProgressDialog();

            if (!response.isSuccess()) {
                // On failure the selected card and cached mode stay as they were. showToptip
                // ignores a null error message.
                showToptip(response.mZMediaCom.errorMsg);
                return;
            }

            // mValue is the device's power mode. For example, tapping custom sends 2, the reply
            // carries 2, and this calls switchMode(3) while storing 2 in CameraParams, which keeps
            // initView's mapping consistent on the next launch.
            switch (response.mZMediaCom.mValue) {
                case MODE_OPTIMAL_BATTERY_LIFE:
                    ToastUtils.showLong(this, getString(R.string.mode_switched_tips, getString(R.string.cam_setting_long_battery_mode)));

                    switchMode(MODE_OPTIMAL_BATTERY_LIFE);
                    mCameraParams.setPowerMode(MODE_OPTIMAL_BATTERY_LIFE);
                    break;
                case MODE_OPTIMAL_SURVEILLANCE:
                    ToastUtils.showLong(this, getString(R.string.mode_switched_tips, getString(R.string.cam_setting_best_video_mode)));

                    switchMode(MODE_OPTIMAL_SURVEILLANCE);
                    mCameraParams.setPowerMode(MODE_OPTIMAL_SURVEILLANCE);
                    break;
                case 2:
                    ToastUtils.showLong(this, getString(R.string.mode_switched_tips, getString(R.string.custom_recording)));
                    switchMode(MODE_CUSTOM);
                    mCameraParams.setPowerMode(2);
                    break;
            }

        }
    }


    private void showToptip(String msg) {
        if (msg == null)
            return;

        mToptipsView.show(msg, getResources().getDrawable(R.drawable.voice_con));
    }

    /**
     * Counts as a first camera only when hadBeenAddedCamera() is false and the preference flag is
     * still true. The flag defaults to true until setNotFirstCamera() writes false.
     */
    private boolean isTheFirstCamera() {

        boolean hasOwnCamera = hadBeenAddedCamera();
        boolean isFirst = SharedPreferenceHelper.getBoolean(this, "TABLE_CAMERA_ADDED_STATUES",
                "IS_FIRST_CAMERA", true);

        return !hasOwnCamera && isFirst;
    }

    /**
     * Counts the camera-type devices whose member type is neither guest nor advanced. The result
     * is true only when more than one is found: one such camera gives false, two give true. A null
     * or empty list also gives false.
     */
    private boolean hadBeenAddedCamera() {

        boolean isOwner = false;
        List<QueryDeviceData> allDeviceDatas = DeviceDataManager.getInstance().getOwnDeviceDataList();
        if (allDeviceDatas == null || allDeviceDatas.size() == 0)
            return isOwner;

        int cameraSize = 0;
        for (QueryDeviceData data : allDeviceDatas) {

            if (data.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST && data.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                if (data.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    cameraSize++;
                }
            }
        }

        if (cameraSize > 1) {
            isOwner = true;
        }

        return isOwner;
    }


    /**
     * Writes false under the same table and key that isTheFirstCamera() reads, so later setups
     * take the device-guide route.
     */
    public void setNotFirstCamera() {
        SharedPreferenceHelper.putBoolean(this, "TABLE_CAMERA_ADDED_STATUES",
                "IS_FIRST_CAMERA", false);
    }

    /**
     * Sets the selected state on the view and, recursively, on every descendant, so child views
     * show the checked state as well. Any CardView along the way gets the txt_FF2B92F9 colour when
     * checked and white_FFFFFFFF otherwise.
     */
    private void setViewChecked(View layout, boolean isChecked) {

        layout.setSelected(isChecked);

        if (layout instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) layout;

            if (viewGroup instanceof CardView) {
                CardView cardView = (CardView) viewGroup;
                int color = isChecked ? getResources().getColor(R.color.txt_FF2B92F9) : getResources().getColor(R.color.white_FFFFFFFF);
                cardView.setCardBackgroundColor(color);
            }

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                setViewChecked(childView, isChecked);
            }
        }
    }

    private boolean isNewVersionSupported(String sw_version) {

        boolean isSupport = false;
        try {
            if (sw_version.contains(" ")) {
                sw_version = sw_version.replaceAll(" ", "");
            }
            if (sw_version.contains(".")) {
                sw_version = sw_version.replaceAll("\\.", "");
            }
            if (Integer.valueOf(sw_version) >= NEW_HOMEBASE_VERSION) {
                isSupport = true;
            }
        } catch (NumberFormatException e) {
            MLog.e(TAG, "version is :" + sw_version + e.toString());
        }
        return isSupport;
    }
}
