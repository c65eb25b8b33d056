/*
 * Confirmation screen shown after a camera is added, with a picture chosen by device type and the
 * device serial from the passed MediaAccountInfo. Next looks up the station by the account's hub
 * serial. It opens the working-mode screen when that station's main firmware supports it,
 * otherwise the battery-charging screen. Both routes and Back finish this screen, and Back returns
 * to the camera tab.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.ui.CameraWorkingModeActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.PatchUtils;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;

public class AddCameraSuccessActivity extends BasicActivity {

    private static final String KEY_MEDIA_ACCOUNT_INFO = "KEY_STATION_INFO";

    @BindView(R.id.camera_icon)
    ImageView mCameraIcon;
    @BindView(R.id.device_sn)
    TextView mDeviceSn;

    private MediaAccountInfo mMediaAccountInfo;

    public static void start(Activity activity, MediaAccountInfo mediaAccountInfo) {
        Intent intent = new Intent(activity, AddCameraSuccessActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO, mediaAccountInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_camera_success_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);
        initView();
    }

    private void initView() {
        if (mMediaAccountInfo != null) {
            // Only TYPE_CAMERA_SNAIL gets the cameral_ picture; every other type gets the cam_
            // one.
            if (mMediaAccountInfo.device_type == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                mCameraIcon.setImageResource(R.drawable.cameral_connect_scenes);
            } else {
                mCameraIcon.setImageResource(R.drawable.cam_connect_scenes);
            }
            mDeviceSn.setText(mMediaAccountInfo.device_sn);
        }
    }

    @OnClick(R.id.next_txt)
    void onNextClick() {
        // A station unknown to the station manager falls back to the charging screen, the same as
        // firmware without working-mode support.
        QueryStationData stationData = DataManager.getStationManager().getStationData(mMediaAccountInfo.mHubSn);

        if (stationData != null && PatchUtils.isSupportWorkingMode(stationData.main_sw_version)) {
            // Both targets get the serial and 0; the working-mode screen also gets true.
            CameraWorkingModeActivity.start(this, mMediaAccountInfo.device_sn, 0, true);
        } else {
            CameraBatteryChargingActivity.start(this, mMediaAccountInfo.device_sn, 0);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }

    @OnClick(R.id.activity_camera_add_back)
    void onBackClick() {
        onBackPressed();
    }
}
