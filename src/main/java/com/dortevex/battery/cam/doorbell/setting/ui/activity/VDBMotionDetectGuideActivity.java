/*
 * Plays a motion-detection scenario animation once, then offers a replay and a button that opens
 * zone setup. start passes a scenario number from 1 to 6 and a device serial. initData loads the
 * device data and closes the screen when it or its station connection is missing. The end of
 * playback is found by polling: mLooperTask runs every 500 ms on the inherited handler and
 * compares elapsed ticks with the GIF frame count. It then clears isPlaying and refreshes the
 * replay and button visibility. Rotation resizes the image and swaps margins, icons and tip
 * visibility, and a one-second Timer drives the first-visit countdown.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VDBMotionDetectGuideActivity extends BasicActivity {
    private static final String KEY_SCENARIO = "mScenario";
    private static final String KEY_DEVICE_SN = "EXTRA_DEVICE_SN";


    @BindView(R.id.iv_add)
    TextView ivAdd;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_guide_view)
    ImageView mIvGuide;
    @BindView(R.id.tv_title)
    TextView mTvtitle;
    @BindView(R.id.iv_guide_orientation)
    ImageView mIvOrientation;
    @BindView(R.id.sv_tips)
    ScrollView svTips;

    @BindView(R.id.rl_content_img)
    RelativeLayout mRlContentImg;

    @BindView(R.id.iv_repeat)
    ImageView mIvRepeat;
    @BindView(R.id.iv_repeat_land)
    ImageView mIvRepeatLand;

    /**
     * True from loadGif until mLooperTask decides playback ended; loadGif ignores calls while it
     * is set, and checkReplayLoca hides the replay buttons while it is set.
     */
    private boolean isPlaying;
    private String mDeviceSn;
    private QueryDeviceData mQueryDeviceData;
    /**
     * Scenario numbers are 1-based; mImageIndex is one lower and indexes mScenarioImages, so only
     * 1 to 6 are valid.
     */
    private int mScenario;

    private int[] mScenarioImages = {
            R.drawable.vdb_scenario_1,
            R.drawable.vdb_scenario_2,
            R.drawable.vdb_scenario_3,
            R.drawable.vdb_scenario_4,
            R.drawable.vdb_scenario_5,
            R.drawable.vdb_scenario_6};

    /**
     * Seconds left on the first-visit countdown; countdownTask lowers it once per timer tick.
     */
    private int mTimeSchedule = 5;

    private Timer timer;

    public static void start(Context context, int scenario, String deviceSn){
        Intent intent = new Intent(context, VDBMotionDetectGuideActivity.class);
        intent.putExtra(KEY_SCENARIO, scenario);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }

    private int mImageHeight;
    private int mImageWidth;
    /**
     * Set by onStop so that onStart re-posts polling only when returning from a stop, not on the
     * first start.
     */
    private boolean mStop;

    private GifDrawable mGifDrawable;

    /**
     * Estimated frames per 500 ms tick, measured after the first play ends; later plays use it to
     * judge progress instead of reading the drawable's current frame.
     */
    private float mAverageFrame;
    /**
     * Polling ticks since the current play began; reset to 0 when a play ends.
     */
    private int mLooperCount;
    private int mImageIndex;
    /**
     * 多次循环 播放结束之后 判断所有帧播放totalTime 是否达到 要求
     * 达到 结束 播放状态 更新 回放按钮位置
     * 未达到，继续播放 站位，懒加载下次监测逻辑
     */
    private Runnable mLooperTask = new Runnable() {
        @Override
        public void run() {

            // The cap of 50 ticks ends polling after about 25 seconds even if the frame count is
            // never reached.
            if (mGifDrawable != null && mLooperCount < 50) {
                // Example: a 40-frame GIF whose first play took 10 ticks gives an average of
                // (40+0.5)/10 = 4.05. On a replay, tick 9 estimates 36.45 < 39 and keeps polling,
                // while tick 10 estimates 40.5 and ends the play.
                float frameIndex = mAverageFrame > 0 ? (mAverageFrame * mLooperCount) : mGifDrawable.getFrameIndex();
                if ((mGifDrawable.getFrameCount() - 1) > frameIndex) {
                    //not time out
                    mLooperCount++;
                    handler.postDelayed(this, 500);
                    return;
                }
            }

            // The average is measured only once, and only when at least one tick ran, so the
            // division never uses a zero count.
            if (mAverageFrame <= 0 && mLooperCount != 0) {
                mAverageFrame = mGifDrawable != null ? (mGifDrawable.getFrameCount() + 0.5f) / mLooperCount : 0;
            }
            isPlaying = false;
            checkReplayLoca();
            // Resetting here lets the next loadGif start counting from zero.
            mLooperCount = 0;
            handler.removeCallbacks(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because loadGif indexes the image array with mImageIndex.
        initData();
        initView();

    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_motion_detect_guide;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
        changedViewLayout();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // mLooperCount is not reset by onStop, so polling resumes counting from where it stopped.
        if (mStop) {
            handler.postDelayed(mLooperTask , 500);
        }
        mStop = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        mStop = true;
        // Stops polling while the screen is not visible.
        handler.removeCallbacks(mLooperTask);
    }

    private void initData() {
        mScenario = getIntent().getIntExtra(KEY_SCENARIO, 1);
        mImageIndex = mScenario -1;
        mDeviceSn = getIntent().getStringExtra(KEY_DEVICE_SN);
        // This device data is later passed to the scenarios screen from onClick.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(mDeviceSn);
        if (mQueryDeviceData == null || mQueryDeviceData.station_conn == null) {
            MLog.i(TAG,"==CAMERA_SETTINGS_KEY is error!==");
            finish();
        }
    }



    private void initView() {
        initSize();
        loadGif();
        changedViewLayout();
        initSetupBtn();
    }

    private void initSize() {
        int width =  ScreenUtils.getScreenWidth(getApplicationContext());
        int height = ScreenUtils.getScreenHeight(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = ivGuide.getLayoutParams();
        // Orientation value 2 is landscape. Example: in landscape with a 1080 px height the image
        // is 1976 px wide; in portrait with a 1080 px width it is 590 px tall, keeping a 1.83:1
        // width-to-height ratio.
        if (getResources().getConfiguration().orientation == 2 && width > height) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = (int) (height * 1.83f);
        } else {
            layoutParams.height =  (int)(width / 1.83f);
            layoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ivGuide.setLayoutParams(layoutParams);
    }

    private void initSetupBtn() {
        // A static flag chooses between the first-visit countdown and the editing state.
        if (DoorbellConfig.firstSetActivityZone) {
            //第一次进入
            ivAdd.setEnabled(false);
            ivAdd.setText(getString(R.string.vdb_setting_set_activity_zone ,mTimeSchedule +""));

            if (timer == null) {
                timer = new Timer();
            }
            // The first tick comes after one second and later ticks follow every second until
            // onDestroy cancels the timer.
            timer.schedule(countdownTask, 1000, 1000);
        } else {
            //编辑状态
            ivAdd.setText(R.string.vdb_setting_doorbell_guide_button);
            ivAdd.setEnabled(true);
        }
    }

    private void loadGif() {
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        // Hides the replay buttons, and in landscape the setup button, before playback starts.
        checkReplayLoca();
        // A replay reuses the decoded drawable: it restarts it, limits it to one loop and restarts
        // polling rather than loading again.
        if (mGifDrawable != null) {
            mGifDrawable.start();
            mGifDrawable.setLoopCount(1);
            resetStatus();
            return;
        }
        clearGifInfo();

        Glide
                .with(this)
                .asGif()
                .load(mScenarioImages[mImageIndex])
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // One loop makes the animation stop on its own; mLooperTask detects that
                        // end by polling.
                        resource.setLoopCount(1);
                        mGifDrawable = resource;
                        resetStatus();
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivGuide);
    }

    @Override
    protected void onDestroy() {
        // Removes all pending posts first so that mLooperTask cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so text and enabled-state changes go through
     * runOnUiThread. From 5, five ticks show 4 down to 0; each later tick sets the guide text
     * again and enables the button.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            if (mTimeSchedule > 0 ) {
                mTimeSchedule--;
                runOnUiThread(() -> {
                    ivAdd.setText(getString(R.string.vdb_setting_set_activity_zone ,mTimeSchedule+""));
                });
            } else {
                runOnUiThread(() -> {
                    ivAdd.setText(R.string.vdb_setting_doorbell_guide_button);
                    ivAdd.setEnabled(true);
                });
            }
        }
    };

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        VDBDetectZoneSetActivity.start(this, mDeviceSn, mScenario);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        onBackPressed();
    }



    @Override
    public void onBackPressed() {
        // Drops the GIF and Glide's memory cache before leaving to free the decoded frames.
        clearGifInfo();
        super.onBackPressed();
    }

    @OnClick({R.id.iv_guide_orientation, R.id.iv_guide_view , R.id.iv_repeat , R.id.iv_repeat_land})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guide_view:
                // Releases the GIF, opens the scenario list with the device data and closes this
                // screen, so back navigation does not return here.
                clearGifInfo();
                VDBMotionDetectScenariosActivity.start(this , mQueryDeviceData);
                finish();
                break;
            case R.id.iv_repeat_land:
            case R.id.iv_repeat:
                loadGif();
                break;
            case R.id.iv_guide_orientation:
                setRequestedOrientation();
                break;
            default:
                break;
        }
    }

    private void setRequestedOrientation() {
        // Value 0 is landscape and 1 is portrait, so this toggles between them; any other
        // requested value switches to landscape.
        if (getRequestedOrientation() == 0) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(0);
        }
    }

    private void changedViewLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivAdd.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Value 1 is portrait, which shows the title and tips with 20 dp side margins on the setup
        // button.
        if (getResources().getConfiguration().orientation == 1) {
            mTvtitle.setVisibility(View.VISIBLE);
            mIvOrientation.setImageResource(R.drawable.vdb_guide_zoom_in);

            mIvGuide.setImageResource(R.drawable.vdb_back_guide_home_smallscreen);
            layoutParams.setMarginStart(ScreenUtils.dip2px(getApplicationContext() , 20 ));
            layoutParams.setMarginEnd(ScreenUtils.dip2px(getApplicationContext() , 20 ) );
            svTips.setVisibility(View.VISIBLE);
        } else {
            mTvtitle.setVisibility(View.GONE);
            mIvGuide.setImageResource(R.drawable.vdb_back_guide_home);
            mIvOrientation.setImageResource(R.drawable.vdb_guide_zoom_out);
            // In landscape each side margin is a quarter of the screen width, e.g. 500 px on a
            // 2000 px screen, which keeps the button in the middle half.
            int width = ScreenUtils.getScreenWidth(getApplicationContext()) / 4;
            layoutParams.setMarginStart(width);
            layoutParams.setMarginEnd(width);
            svTips.setVisibility(View.GONE);
        }
        checkReplayLoca();
        ivAdd.setLayoutParams(layoutParams);
    }

    private void checkReplayLoca() {
        // Only landscape hides the setup button during playback; portrait always shows it.
        if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
            mIvRepeat.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            mIvRepeatLand.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            mIvRepeatLand.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            mIvRepeat.setVisibility(View.GONE);
            ivAdd.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        }
    }


    private void clearGifInfo() {
        VDBAppLog.i("clearGifInfo");
        mGifDrawable = null;
        // Cancels the request bound to the view and empties Glide's memory cache, so the next
        // loadGif goes through a full Glide load.
        Glide.with(this).clear(ivGuide);
        Glide.get(this).clearMemory();
    }

    private void resetStatus() {
        // Removing before posting keeps at most one pending poll, so restarts never run two
        // counters at once.
        handler.removeCallbacks(mLooperTask);
        handler.postDelayed(mLooperTask, 500);
    }
}
