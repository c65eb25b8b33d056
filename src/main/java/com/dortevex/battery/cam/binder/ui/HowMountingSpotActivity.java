/*
 * Plays a mounting guide video for one device, choosing a language-specific and
 * camera-type-specific video before playback and tying playback to the activity lifecycle. start()
 * puts a page index, a device serial and a next-button flag into the intent, and onCreate reads
 * them back. onCreate then looks up the device data in DataManager, picks the video path and hands
 * it to the video view. Playback starts in onResume and on matching MountingVideoVo events while
 * resumed, pauses in onPause, and the view is released in onDestroy. The next button carries the
 * serial and page on to MountingSpotActivity, and the doubt button opens an FAQ entry and reports
 * a statistic.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.manager.MountingVideoManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.vo.MountingVideoVo;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.common.video.NewNormalVideoView;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HowMountingSpotActivity extends BasicActivity {
    @BindView(R.id.activity_mounting_super_video_view)
    NewNormalVideoView mSuperVideoView;
    @BindView(R.id.next_btn)
    TextView mBtnNext;

    /**
     * Not used on this screen; it is only passed on unchanged to MountingSpotActivity when next is
     * clicked, and is 0 when the extra is absent.
     */
    private int mPage;

    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_DEVICE_SN = "KEY_DEVICE_SN";
    private static final String KEY_SHOW_NEXT = "KEY_SHOW_NEXT";
    private QueryDeviceData mQueryDeviceData;
    private String device_sn;
    /**
     * Stays at this English default when the default locale is null or its language is empty,
     * because onCreate only overwrites it inside those checks.
     */
    private String mVideoPath = "http://media.example/overall/cam.en.mp4";
    private MountingVideoManager moutingVideoManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_how_mounting_spot;
    }

    /**
     * This two-argument form always shows the next button.
     */
    public static void start(Context context, String deviceSn, int page) {
        start(context, deviceSn, page, true);
    }

    public static void start(Context context, String deviceSn, int page, boolean showNext) {
        Intent intent = new Intent(context, HowMountingSpotActivity.class);
        intent.putExtra(KEY_PAGE, page);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_SHOW_NEXT, showNext);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getIntent().getIntExtra(KEY_PAGE, 0);
        device_sn = getIntent().getStringExtra(KEY_DEVICE_SN);
        // An intent without this extra hides the next button, since the default is false.
        boolean showNext = getIntent().getBooleanExtra(KEY_SHOW_NEXT, false);
        mBtnNext.setVisibility(showNext ? View.VISIBLE : View.GONE);
        // May be null for an unknown serial; the path choice below then skips the camera-type
        // check and keeps the standard video.
        mQueryDeviceData = DataManager.getDeviceManager().getDeviceData(device_sn);
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String lan = locale.getLanguage();
            if (!TextUtils.isEmpty(lan)) {
                // The language is lower-cased before the comparison; for example "fr" takes the
                // French branch, while "ja" falls into the English branch below.
                lan = lan.toLowerCase();
                // Localized guide videos exist only for these languages; others fall back to English
                if (lan.equals("es") || lan.equals("de") || lan.equals("fr") || lan.equals("it")) {
                    mVideoPath = "http://media.example/overall/cam."+lan+".mp4";
                    // Switches to the alternate video only when the device data exists, the device
                    // is a camera and its serial maps to TYPE_CAMERA_SNAIL; otherwise the standard
                    // video for the language stays.
                    if (mQueryDeviceData != null && mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA && QueryDeviceData.getCameraType(device_sn) == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                        mVideoPath = "http://media.example/overall/cam-e."+lan+".mp4";
                    }
                } else {
                    mVideoPath = "http://media.example/overall/cam.en.mp4";
                    if (mQueryDeviceData != null && mQueryDeviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA && QueryDeviceData.getCameraType(device_sn) == QueryDeviceData.TYPE_CAMERA_SNAIL) {
                        mVideoPath = "http://media.example/overall/cam-e.en.mp4";
                    }
                }
            }
        }
        // Called after the path choice so that the view receives the final path.
        initVideoView();
    }

    private void initVideoView() {
        mSuperVideoView.initBgView(true);
        mSuperVideoView.setBackView(R.drawable.mounting_guide_video_bg);
        mSuperVideoView.setPath(mVideoPath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onErrorVo(ErrorVo errorVo) {
        // Errors from other screens' transactions are ignored; a matching error is only logged and
        // nothing else changes.
        if (!mTransactions.isMyTransaction(errorVo)) {
            return;
        }

        MLog.i(TAG, "errorVo:" + errorVo.toString());
        MLog.i(TAG, "isResumed:" + isResumed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMountingVideoVo(MountingVideoVo mountingVideoVo) {
        if (!mTransactions.isMyTransaction(mountingVideoVo.transaction())) {
            MLog.i(TAG, "onMountingVideoVo() return");
            return;
        }

        MLog.i(TAG, "mountingVideoVo:" + mountingVideoVo.toString());
        MLog.i(TAG, "isResumed:" + isResumed);

        // Events that arrive while the screen is not resumed do not start playback; onResume
        // starts it when the screen comes back.
        if (isResumed) {
            mSuperVideoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pause() in onPause, so the video restarts each time the screen returns to
        // the foreground.
        mSuperVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view's player is released here; the view must not be started again afterwards.
        mSuperVideoView.release();
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.next_btn)
    void onNextClick() {
        MountingSpotActivity.start(this, device_sn, mPage);
    }

    @OnClick(R.id.doubt_btn)
    void onDoubtClick() {
        // The FAQ entry and the statistics event use the same key string.
        JumpFAQUtil.start(this, "FAQ_eufyCamEInstallGuide");
        Statistics.report("FAQ_eufyCamEInstallGuide");
    }
}
