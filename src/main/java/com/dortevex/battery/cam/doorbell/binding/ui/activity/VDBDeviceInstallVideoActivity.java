/*
 * Plays a remote installation video for the doorbell and then lets the user continue to setup or
 * skip to the status screen. onCreate sets the title texts, adds an overlay back button into the
 * video view for landscape, and configures SuperVideoView with the video path. onResume resumes
 * and starts playback, onPause pauses it and onDestroy releases the player. The full-screen button
 * requests landscape, and onConfigurationChanged calls initBgView, which resizes the video and
 * swaps the title bar and full-screen button for the overlay back button. Back in landscape
 * returns to portrait before leaving.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.video.SuperVideoView;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.cambase.ui.BaseActivity;
import com.dortevex.cambase.util.ScreenUtils;

public class VDBDeviceInstallVideoActivity extends BaseActivity {

    /**
     * The video is loaded from a remote address, so playback depends on a network connection.
     */
    private static final String VIDEO_PATH = "https://media.example/overall/doorbell.v3.en.mp4";

    @BindView(R.id.item_super_video_btn_full_screen)
    Button mFullScreen;
    @BindView(R.id.include_title_root)
    RelativeLayout mRlTitile;
    @BindView(R.id.activity_mounting_super_video_view)
    SuperVideoView mSuperVideoView;

    @BindView(R.id.img_back)
    ImageButton imgBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private boolean isHubBind = true;
    Button portraitButton;
    int videoHeight;
    int screenWidth;

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_install_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHubBind = Doorbell.isHubBind();

        tvTitle.setText(R.string.vdb_title_add_device_setup_doorbell);

        tvCancel.setText(R.string.vdb_device_detect_zone_set_skip);

        initScreenSwitch();
        initVideoView();
    }

    private void initScreenSwitch() {
        portraitButton = new Button(this);

        // The overlay back button is a 40 dp square with a 15 dp top and left margin, converted to
        // pixels for the current screen density.
        int dimensionSize = ScreenUtils.dip2px(getApplicationContext(), 40f);
        int margin = ScreenUtils.dip2px(getApplicationContext(), 15f);

        RelativeLayout.LayoutParams relativeLayout = new
                RelativeLayout.LayoutParams(dimensionSize, dimensionSize);
        relativeLayout.setMargins(margin,margin,0,0);

        portraitButton.setLayoutParams(relativeLayout);
        portraitButton.setBackgroundResource(R.drawable.back_black_con);
        // Kept invisible until the screen turns to landscape, where it takes over from the hidden
        // title bar.
        portraitButton.setVisibility(View.INVISIBLE);

        mFullScreen.setVisibility(View.VISIBLE);
        // Added as a child of the video view so it is drawn over the video.
        mSuperVideoView.addView(portraitButton);

        portraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation is requested only when it differs from portrait, which avoids a
                // repeated request.
                if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    private void initVideoView() {
        mSuperVideoView.initBgView(true);
        mSuperVideoView.setBackBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.vdb_init_video_default));
        mSuperVideoView.setPath(VIDEO_PATH);
        mSuperVideoView.setLoadingBackground(R.drawable.loading_bg);

        mSuperVideoView.setOnControlBarDisplayChangedListener(new SuperVideoView.OnControlBarDisplayChangedListener() {
            @Override
            public void onChanged(int visibility) {
                // In portrait the overlay button stays hidden; in landscape it shows and hides
                // together with the control bar.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                portraitButton.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the title bar and 16:9 video; any other orientation switches to the
        // full-screen layout.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            initBgView(true);
        }else{
            initBgView(false);
        }
    }

    public void initBgView(boolean isPortrait){
        screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        // Example: a width of 1080 px gives 1080 * 9 / 16 = 607 px after integer division. When
        // the width is 0 or less, videoHeight keeps its old value and the portrait size is left
        // unchanged.
        if (screenWidth > 0) {
            videoHeight = screenWidth * 9 / 16;
        }

        int margin = 0;
        if(isPortrait) {
            mRlTitile.setVisibility(View.VISIBLE);

            mFullScreen.setVisibility(View.VISIBLE);
            portraitButton.setVisibility(View.INVISIBLE);

            if(screenWidth > 0) {
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,videoHeight);
                mSuperVideoView.setLayoutParams(linearLayout);
            }

            // Portrait puts a 20 dp margin around the video; landscape keeps the margin at 0 so
            // the video fills the screen.
            margin = ScreenUtils.dip2px(getApplicationContext(), 20f);
        }else{
            mRlTitile.setVisibility(View.GONE);

            mFullScreen.setVisibility(View.GONE);
            portraitButton.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mSuperVideoView.setLayoutParams(linearLayout);
        }

        // Margins are applied to whichever params are now set. Both branches install LinearLayout
        // params, which are margin params, so this check passes in each case.
        ViewGroup.LayoutParams tmpLayoutParams = mSuperVideoView.getLayoutParams();
        if (tmpLayoutParams instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) tmpLayoutParams).setMargins(margin,margin,margin,margin);
        }
        // 切换屏幕方向处理
        mSuperVideoView.initBgView(isPortrait);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSuperVideoView.onResume();
        // Playback is started again on every resume, including after returning from the setup or
        // status screen.
        mSuperVideoView.playClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperVideoView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        mSuperVideoView.release();
    }


    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // Next opens the setup screen and leaves this one on the back stack.
        VDBDeviceInitSetupActivity.start(this);
    }

    // skip
    @OnClick(R.id.tv_cancel)
    public void skip() {
        VDBDeviceInitStatusActivity.start(this);
    }

    @OnClick(R.id.item_super_video_btn_full_screen)
    public void fullScreen() {
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only rotates to portrait; a second press leaves the
        // screen.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else
            super.onBackPressed();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VDBDeviceInstallVideoActivity.class));
    }
}
