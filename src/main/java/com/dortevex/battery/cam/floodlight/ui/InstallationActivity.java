/*
 * Shows the installation guide in a video view that loads a fixed remote address. The back button
 * and the installed button both end the screen.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.video.NewNormalVideoView;

/**
 * Plays the floodlight's mounting guide video; "installed" closes it.
 */
public class InstallationActivity extends BasicActivity {

    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.floodlight.ui.EXTRA_DEVICE_SN";
    private static final String VIDEO_PATH = "http://media.example/overall/floodlight.en.mp4";

    @BindView(R.id.activity_mounting_super_video_view)
    NewNormalVideoView mVideoView;

    /**
     * The serial travels as an extra. No new-task flag is added, so the context must be able to
     * start an activity as given.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, InstallationActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_floodlight_installation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mVideoView is used right after this call, so the view must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mVideoView.initBgView(true);
        mVideoView.setPath(VIDEO_PATH);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base teardown so playback stops with the screen.
        mVideoView.release();
        super.onDestroy();
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_installed)
    void onInstalledClick() {
        finish();
    }
}
