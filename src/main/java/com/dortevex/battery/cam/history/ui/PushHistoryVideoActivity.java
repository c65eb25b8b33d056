/*
 * Shows one recorded event video opened from a notification. start() puts an EventData into the
 * intent, and onCreate and onNewIntent read it back through initData, which finishes the screen
 * when it is missing and collects the face entries that have a usable image URL. initView then
 * sizes the video area, fills the avatar grid and starts playback 250 ms later. Orientation
 * changes switch between a 16:9 portrait box and a full-window landscape layout. The video view is
 * stopped on pause and before a new intent is handled, and released on destroy; the screen is kept
 * on only between onResume and onPause.
 */
package com.dortevex.battery.cam.history.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.camera.utils.OrientationUtils;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.battery.cam.history.adapter.HistoryAvatarAdapter;
import com.dortevex.battery.cam.history.video.HistoryVideoView;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ContextUtil;
import com.dortevex.cambase.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PushHistoryVideoActivity extends BasicActivity {

    /**
     * Intent extra key under which start() stores the EventData and initData reads it back.
     */
    private static final String HISTORY_EVENT_DATA = "push_history_event_data";
    @BindView(R.id.history_video_top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.item_history_video_txt_cam_name)
    TextView mTxtCamName;
    @BindView(R.id.item_history_video_txt_video_name)
    TextView mTxtVideoName;
    @BindView(R.id.item_history_video_layout)
    HistoryVideoView mVideoLayout;
    @BindView(R.id.item_history_face_recyclerview)
    RecyclerView mRecyclerView;



    /**
     * Event on screen; replaced by initData on every create or new intent, then read by initView
     * and onGoLiveClick.
     */
    private EventData mEventData;

    /**
     * 16:9 height derived from screenWidth in initBgView; e.g. a width of 1080 px gives 1080 * 9 /
     * 16 = 607 with integer division.
     */
    private int videoHeight;

    /**
     * Cached screen width; 0 means not yet measured, so initBgView reads it again on its next
     * call.
     */
    private int screenWidth;

    private OrientationUtils orientationUtils;

    /**
     * Faces shown in the avatar grid: only entries that end up with a non-empty face_url.
     */
    private List<AiFaceData> lists = new ArrayList<>();

    public static void start(Context context, EventData data) {
        Intent starter = new Intent(context, PushHistoryVideoActivity.class);
        // EventData travels as a Parcelable extra, so the activity works on its own copy.
        starter.putExtra(HISTORY_EVENT_DATA, data);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push_history_video_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData may call finish() when the extra is missing; this check then skips initView,
        // which would otherwise read the null mEventData.
        if (!isFinishing()) initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new event instead of the launch intent; the playing
        // video is stopped before it is replaced.
        setIntent(intent);
        mVideoLayout.onStop();
        initData();
        if (!isFinishing()) initView();
    }

    private void initData() {
        mEventData = getIntent().getParcelableExtra(HISTORY_EVENT_DATA);
        if (null == mEventData) {
            MLog.i(this.TAG, "==HISTORY_EVENT_DATA is error!==");
            finish();
            return;
        }
        // Created once and reused across new intents.
        if (null == orientationUtils) {
            orientationUtils = new OrientationUtils(this);
        }
        // Cleared so a second event does not append to the previous event's faces.
        lists.clear();
        if (mEventData.ai_faces != null && mEventData.ai_faces.size() > 0) {
            for (AiFaceData data : mEventData.ai_faces) {
                if (!TextUtils.isEmpty(data.face_url)) {
                    lists.add(data);
                } else {
                    // A face with no URL gets one from the face data manager by ai_face_id,
                    // written back into the event's own AiFaceData; faces with no URL found are
                    // dropped.
                    String url = DataManager.getFaceDataManager().getFaceUrl(data.ai_face_id);
                    if (!TextUtils.isEmpty(url)) {
                        data.face_url = url;
                        lists.add(data);
                    }
                }
            }
        }
    }

    private void initView() {
        initBgView(true);
        mTxtCamName.setText(TextUtils.isEmpty(mEventData.device_name) ? "" : mEventData.device_name);
        final HistoryAvatarAdapter avatarAdapter = new HistoryAvatarAdapter(this);
        // With a 1080 px screen at density 3, getSpanWidth gives (1080 - 120) / 5 - 30 = 162. A
        // positive width becomes the adapter's static default width, shared by every
        // HistoryAvatarAdapter, and the grid uses 5 columns; otherwise it falls back to
        // getSpanCount.
        int width = getSpanWidth();
        if (width > 0) {
            HistoryAvatarAdapter.sDefaultWidth = width;
        }
        avatarAdapter.setItems(lists);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, width > 0 ? 5 : getSpanCount()));
        mRecyclerView.setAdapter(avatarAdapter);
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mEventData.device_sn);
        // The grid is hidden only for a known flood-light device; it stays visible when the device
        // is not found.
        mRecyclerView.setVisibility((deviceData != null && deviceData.isFloodLight()) ? View.GONE : View.VISIBLE);
        // Video info is set first; playClick runs 250 ms later through the activity's handler.
        mVideoLayout.setRealTimeVideoInfo(mEventData, true, true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoLayout.playClick();
            }
        }, 250);
    }


    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoLayout.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Native player libraries are loaded before profiling starts; profiling runs from each
        // onResume until the matching onStop.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }


    @Override
    protected void onStop() {
        super.onStop();
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoLayout.release();
    }

    @Override
    public void onBackPressed() {
        // When orientationUtils reports screen type 0, back calls backToProtVideo and consumes the
        // press instead of closing the screen.
        if (null != orientationUtils && orientationUtils.getScreenType() == 0) {
            orientationUtils.backToProtVideo();
            return;
        }
        super.onBackPressed();
    }


    @OnClick(R.id.activity_history_video_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.item_history_video_btn_full_screen)
    void onFullScreenClick() {
        if (null != orientationUtils) {
            orientationUtils.resolveByClick();
        }
    }

    @OnClick(R.id.activity_history_video_go_live)
    void onGoLiveClick() {
        // The device is looked up through DataManager here, not DeviceDataManager as in initView.
        // Only when it is found does the live preview open for its serial and this screen close;
        // otherwise the click does nothing.
        QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(mEventData.device_sn);
        if (null != deviceData) {
            //跳转视频直播
            CameraPreviewActivity.start(this, deviceData.device_sn);
            PushHistoryVideoActivity.this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the top bar and both names, sets the window fullscreen and lets the
        // video fill the parent. Portrait undoes each step, clearing only the FULLSCREEN bit from
        // the window attributes.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            mTopBar.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTxtCamName.setVisibility(View.GONE);
            mTxtVideoName.setVisibility(View.GONE);
            initBgView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            mTopBar.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            mTxtCamName.setVisibility(View.VISIBLE);
            mTxtVideoName.setVisibility(View.VISIBLE);
            initBgView(true);
        }
    }

    /**
     * Portrait height is videoHeight plus 36 dp, e.g. 607 px + 108 px at density 3. If the screen
     * width reads as 0, portrait leaves the layout params unchanged, but the video view's own
     * initBgView still runs.
     */
    public void initBgView(boolean isVertical) {
        if (0 == screenWidth) {
            screenWidth = ScreenUtils.getScreenWidth(this);
            if (0 < screenWidth) {
                videoHeight = screenWidth * 9 / 16;
            }
        }
        if (isVertical) {

            if (0 < screenWidth) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        videoHeight + ContextUtil.dipToPx(this, 36f));
                mVideoLayout.setLayoutParams(layoutParams);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoLayout.setLayoutParams(layoutParams);
        }
        mVideoLayout.initBgView(isVertical);
    }

    /**
     * 根据屏幕宽度设定头像的宽Item
     */
    private int getSpanWidth() {
        // Reserves 40 dp of margin, splits the rest over 5 columns and takes 10 dp off each; the
        // result can be 0 or negative on narrow screens, which initView treats as the fallback
        // case.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        return (screenWidth - UnitUtils.dpToPx(40, this)) / 5 - UnitUtils.dpToPx(10, this);
    }

    /**
     * 根据屏幕宽度设定头像的数量
     */
    private int getSpanCount() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // One column per 50 dp after reserving 50 dp, e.g. (1080 - 150) / 150 = 6 at density 3;
        // negative results are clamped to 0.
        int spanCount = (screenWidth - UnitUtils.dpToPx(50, this)) / UnitUtils.dpToPx(50, this);
        if (spanCount < 0) {
            spanCount = 0;
        }
        return spanCount;
    }
}
