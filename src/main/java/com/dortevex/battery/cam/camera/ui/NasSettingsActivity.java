/*
 * Runs the NAS settings screen for one device as a ViewFlipper that holds a main page and seven
 * setup-guide pages. onCreate resolves the device from the intent extra, builds the media account
 * and camera params from it, registers a callback on each page, and then picks the starting page.
 * Every page switch goes through updateDisplayedChild. It sets the title and help icon, refreshes
 * selected pages, and flips to the child whose index equals the constant. The back button steps
 * one page backwards, or leaves the screen from the main page, or from guide 1 while NAS is off.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.widget.NasMainView;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide1View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide2View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide3View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide4View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide5View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide6View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide7View;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.utils.CommonUtils;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

public class NasSettingsActivity extends BasicActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_help)
    ImageButton mIvHelp;
    @BindView(R.id.vf_nas)
    ViewFlipper mVfNas;
    @BindView(R.id.nas_main_view)
    NasMainView mNasMainView;
    @BindView(R.id.nas_setup_guide1_view)
    NasSetupGuide1View mNasSetupGuide1View;
    @BindView(R.id.nas_setup_guide2_view)
    NasSetupGuide2View mNasSetupGuide2View;
    @BindView(R.id.nas_setup_guide3_view)
    NasSetupGuide3View mNasSetupGuide3View;
    @BindView(R.id.nas_setup_guide4_view)
    NasSetupGuide4View mNasSetupGuide4View;
    @BindView(R.id.nas_setup_guide5_view)
    NasSetupGuide5View mNasSetupGuide5View;
    @BindView(R.id.nas_setup_guide6_view)
    NasSetupGuide6View mNasSetupGuide6View;
    @BindView(R.id.nas_setup_guide7_view)
    NasSetupGuide7View mNasSetupGuide7View;

    public static final String NAS_URL_TABLE = "nas_url_table";

    private static final String NAS_SETTINGS_KEY = "nas_settings_key";

    /**
     * These values go straight to setDisplayedChild, so they must match the order of the children
     * inside vf_nas.
     */
    private static final int VIEW_NAS_MAIN = 0;
    private static final int VIEW_SETUP_GUIDE_1 = 1;
    private static final int VIEW_SETUP_GUIDE_2 = 2;
    private static final int VIEW_SETUP_GUIDE_3 = 3;
    private static final int VIEW_SETUP_GUIDE_4 = 4;
    private static final int VIEW_SETUP_GUIDE_5 = 5;
    private static final int VIEW_SETUP_GUIDE_6 = 6;
    private static final int VIEW_SETUP_GUIDE_7 = 7;

    /**
     * Filled by initData() and shared with the page views. mMediaAccountInfo and mCameraParams
     * stay null when the device or its station connection is missing.
     */
    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    private CameraParams mCameraParams;

    @Override
    protected int getLayout() {
        return R.layout.activity_nas_settings_layout;
    }

    /**
     * The string is stored under NAS_SETTINGS_KEY, and initData() reads it back as the device
     * serial for the DeviceDataManager lookup.
     */
    public static void start(Context context, String cameraSettingsKey) {
        Intent intent = new Intent(context, NasSettingsActivity.class);
        intent.putExtra(NAS_SETTINGS_KEY, cameraSettingsKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData() must run first, because initView() hands its fields to the page views.
        initData();
        initListeners();
        initView();
    }

    private void initData() {
        String deviceSn = getIntent().getStringExtra(NAS_SETTINGS_KEY);
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);

        // The MediaAccountInfo needs both the device and its station connection.
        if (mQueryDeviceData != null && mQueryDeviceData.station_conn != null) {
            mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                    mQueryDeviceData.station_conn.p2p_did,
                    mQueryDeviceData.station_conn.station_sn);

            // The empty list is written back onto the device data object, so CameraParams and any
            // later reader of params get a non-null list.
            if (mQueryDeviceData.params == null) {
                mQueryDeviceData.params = new ArrayList<>();
            }
            mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
        } else {
            MLog.e(TAG, "==CAMERA_SETTINGS_KEY is error!==");
            // finish() only schedules closing the activity; onCreate still goes on to
            // initListeners() and initView() with these fields unset.
            finish();
        }

    }

    private void initView() {
        // Only the main page and guides 5, 6 and 7 receive device data here, and guide 7 does not
        // receive the camera params.
        mNasMainView.initData(mQueryDeviceData, mMediaAccountInfo, mCameraParams);
        mNasSetupGuide5View.initData(mQueryDeviceData, mMediaAccountInfo, mCameraParams);
        mNasSetupGuide6View.initData(mQueryDeviceData, mMediaAccountInfo, mCameraParams);
        mNasSetupGuide7View.initData(mQueryDeviceData, mMediaAccountInfo);

        // Always show the main page first; go to the setup guide when NAS is not enabled
        boolean isNasOpen = mCameraParams != null && mCameraParams.isOpenNAS();
        // Switching to the main page first also runs mNasMainView.initView() and sets its title,
        // even when the guide is shown next.
        updateDisplayedChild(VIEW_NAS_MAIN);
        if (!isNasOpen) {
            updateDisplayedChild(VIEW_SETUP_GUIDE_1);
        }
    }

    /**
     * The forward path is main, 1, 2, 3, 4, 5, 6, 7, then back to main. Guide 1's cancel returns
     * to main, guide 5's exit closes the activity, and guide 7's retry goes back to 5.
     */
    private void initListeners() {
        mNasMainView.setOnViewClickListener(new NasMainView.OnViewClickListener() {
            @Override
            public void onRtspSetupGuideClick() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_1);
            }
        });
        mNasSetupGuide1View.setOnViewClickListener(new NasSetupGuide1View.OnViewClickListener() {
            @Override
            public void onYesClick() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_2);
            }

            @Override
            public void onCancelClick() {
                updateDisplayedChild(VIEW_NAS_MAIN);
            }
        });
        mNasSetupGuide2View.setOnViewClickListener(new NasSetupGuide2View.OnViewClickListener() {
            @Override
            public void onNextClick() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_3);
            }
        });
        mNasSetupGuide3View.setOnViewClickListener(new NasSetupGuide3View.OnViewClickListener() {
            @Override
            public void onHaveSetClick() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_4);
            }
        });
        mNasSetupGuide4View.setOnViewClickListener(new NasSetupGuide4View.OnViewClickListener() {
            @Override
            public void onHaveInstalledClick() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_5);
            }
        });
        mNasSetupGuide5View.setOnViewClickListener(new NasSetupGuide5View.OnViewClickListener() {
            @Override
            public void onRtspEnabledCallback() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_6);
            }

            @Override
            public void onExitSetupCallback() {
                finish();
            }
        });
        mNasSetupGuide6View.setOnViewClickListener(new NasSetupGuide6View.OnViewClickListener() {
            @Override
            public void onHaveConfiguredClick() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_7);
            }
        });
        mNasSetupGuide7View.setOnViewClickListener(new NasSetupGuide7View.OnViewClickListener() {
            @Override
            public void onDoneClick() {
                CommonUtils.showCommonToast(NasSettingsActivity.this, getString(R.string.cam_setting_camera_rtsp_setup_complete));
                updateDisplayedChild(VIEW_NAS_MAIN);
            }

            @Override
            public void onRetry() {
                updateDisplayedChild(VIEW_SETUP_GUIDE_5);
            }
        });
    }

    /**
     * The help icon is visible only on the main page; every guide page hides it and shows the
     * setup-guide title.
     */
    private void updateDisplayedChild(int viewIndex) {
        switch (viewIndex) {
            case VIEW_NAS_MAIN:
                mTvTitle.setText(R.string.cam_setting_nas_rtsp);
                mIvHelp.setVisibility(View.VISIBLE);
                // The main page is re-initialised on every switch to it, including from guide 1's
                // cancel and guide 7's done.
                mNasMainView.initView();
                break;
            case VIEW_SETUP_GUIDE_1:
            case VIEW_SETUP_GUIDE_2:
                mTvTitle.setText(R.string.cam_setting_setup_guide);
                mIvHelp.setVisibility(View.GONE);
                break;
            case VIEW_SETUP_GUIDE_3:
                mTvTitle.setText(R.string.cam_setting_setup_guide);
                mIvHelp.setVisibility(View.GONE);
                // Guides 3 and 6 are the only guide pages re-initialised each time they are shown.
                mNasSetupGuide3View.initView();
                break;
            case VIEW_SETUP_GUIDE_4:
            case VIEW_SETUP_GUIDE_5:
                mTvTitle.setText(R.string.cam_setting_setup_guide);
                mIvHelp.setVisibility(View.GONE);

                break;
            case VIEW_SETUP_GUIDE_6:
                mTvTitle.setText(R.string.cam_setting_setup_guide);
                mIvHelp.setVisibility(View.GONE);
                mNasSetupGuide6View.initView();
                break;
            case VIEW_SETUP_GUIDE_7:
                mTvTitle.setText(R.string.cam_setting_setup_guide);
                mIvHelp.setVisibility(View.GONE);
                break;
            // Any other index changes neither the title nor the icon, but it still reaches
            // setDisplayedChild below.
            default:
                break;
        }
        mVfNas.setDisplayedChild(viewIndex);
    }

    @OnClick({R.id.iv_back})
    void onBackClick() {
        int index = mVfNas.getDisplayedChild();
        // Because && binds tighter than ||, this reads index == VIEW_NAS_MAIN || (index ==
        // VIEW_SETUP_GUIDE_1 && !isOpenNAS()). On guide 1 with NAS already on, the back button
        // steps to the main page instead.
        if (index == VIEW_NAS_MAIN || index == VIEW_SETUP_GUIDE_1 && !mCameraParams.isOpenNAS()) {
            // Before the screen is left, nasTestSwitch is called for this device's channel with a
            // false flag.
            ZmediaUtil.nasTestSwitch("", mMediaAccountInfo, mQueryDeviceData.device_channel, false);
            onBackPressed();
        } else {
            // Steps to the previous page. From guide 3 the result is min(childCount - 1, 3) - 1 =
            // 2, and from guide 1 it is 0. The min caps the starting index at the last child.
            updateDisplayedChild(Math.min(mVfNas.getChildCount() - 1, index) - 1);
        }
    }

    @OnClick({R.id.iv_help})
    void onHelpClick() {
        // Opens the help page on top, so this screen stays underneath it.
        NasSettingHelpActivity.start(this);
    }

}
