/*
 * Live-view screen for choosing where to mount a device. It shows the real-time video of the
 * device found by serial and updates a Wi-Fi icon, value and tip as signal levels arrive, caching
 * each changed level. onCreate closes the screen when no device data exists; otherwise
 * initVideoView sizes the video view, sets a cached background image and registers the signal
 * listener. Lifecycle callbacks forward pause, resume and release to the video view. Finish opens
 * CamMainActivity with the page that was passed in.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.video.SuperVideoView;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ScreenUtils;

public class MountingSpotActivity extends BasicActivity {
    @BindView(R.id.activity_mounting_super_video_view)
    SuperVideoView mSuperVideoView;
    @BindView(R.id.wifi_value)
    TextView mWifiValue;
    @BindView(R.id.mounting_layout)
    LinearLayout mMountingLayout;
    @BindView(R.id.next_btn)
    View mNextBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.wifi_mounting)
    ImageView mWifiMounting;
    @BindView(R.id.wifi_tip)
    TextView mWifiTip;

    private int mPage;

    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_DEVICE_SN = "KEY_DEVICE_SN";
    private QueryDeviceData mQueryDeviceData;
    /**
     * Last level written to the cache; it starts at -1, so the first report of any other level is
     * always cached.
     */
    private int mWifiLevel = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_mounting_spot;
    }

    public static void start(Context context, String deviceSn, int page) {
        Intent intent = new Intent(context, MountingSpotActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is missing and is passed unchanged to CamMainActivity on
        // finish.
        mPage = getIntent().getIntExtra(KEY_PAGE, -1);
        String deviceSn = getIntent().getStringExtra(KEY_DEVICE_SN);
        mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(deviceSn);

        // With an unknown serial the screen finishes and initVideoView is never called, so no live
        // video or signal listener is set up.
        if (mQueryDeviceData == null) {
            finish();
            return;
        }

        initVideoView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperVideoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSuperVideoView.onResume();
        // The view is resumed before playClick runs, on every return to the foreground.
        mSuperVideoView.playClick();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSuperVideoView.release();
    }

    private void initVideoView() {
        // Sizes the video view to a 16:9 height from the screen width minus 40 dp, then lets the
        // view apply its own background sizing with the same values.
        initBgView(true, UnitUtils.dpToPx(40, this));
        mSuperVideoView.initBgView(true, UnitUtils.dpToPx(40, this));
        // A cached image keyed by the device serial serves as the video view's background.
        String fileName = DataManager.getInstance().getCacheBitmapPath(this, mQueryDeviceData.device_sn);
        mSuperVideoView.setBackViewCache(fileName);
        mSuperVideoView.setRealTimeVideoInfo(mQueryDeviceData);
        mSuperVideoView.setOnWifiInfoListener(new SuperVideoView.OnWifiInfoListener() {
            @Override
            public void onWifiInfoListener(int level) {
                MLog.d(TAG, "wifi info listener level " + level);
                mWifiMounting.setImageLevel(level);
                // Levels 0 and 1 (and any lower value) show no signal, 2 shows poor, and 3 or
                // higher shows great; for example level 2 sets the poor value and the weak tip.
                if (level < 2) {
                    mWifiValue.setText(R.string.dev_no_signal);
                    mWifiTip.setText(R.string.dev_wifi_no_signal_tip);
                } else if (level < 3) {
                    mWifiValue.setText(R.string.dev_poor);
                    mWifiTip.setText(R.string.dev_wifi_weak_tip);
                } else {
                    mWifiValue.setText(R.string.dev_great);
                    mWifiTip.setText(R.string.dev_wifi_good_tip);
                }
                // Writes the cache only when the level changes, so repeated reports of the same
                // level do not rewrite it.
                if (mWifiLevel != level && mQueryDeviceData != null) {
                    DataManager.getInstance().setCacheWifiLevel(MountingSpotActivity.this, mQueryDeviceData.device_sn, level);
                    mWifiLevel = level;
                }

            }
        });
    }

    /**
     * The screen width is read once and then reused; 0 means it has not been read yet or was not
     * available.
     */
    private int screenWidth;
    private int videoHeight;

    /**
     * Example: a screen 1080 px wide with a 120 px padding gives a height of (1080 - 120) * 9 / 16
     * = 540 px. Portrait sets MATCH_PARENT width and that height, centred, but only once the width
     * is known; landscape fills the parent in both directions.
     */
    public void initBgView(boolean orientationPortrait, int videoPadding) {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(this);
            if (screenWidth > 0) {
                videoHeight = screenWidth * 9 / 16;
            }
        }
        // This local includes the padding and is the height applied below; the field set above
        // holds the unpadded 16:9 height.
        int videoHeight = (screenWidth - videoPadding) * 9 / 16;

        if (orientationPortrait) {
            if (screenWidth > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mSuperVideoView.setLayoutParams(layoutParams);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mSuperVideoView.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.finish_btn)
    void onFinishClick() {
        // Forwards the page index received at start, or -1 if none was given.
        CamMainActivity.start(this, mPage);
    }

}
