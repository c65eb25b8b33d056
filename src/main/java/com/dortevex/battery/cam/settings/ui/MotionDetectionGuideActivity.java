/*
 * Multi-page guide for motion-detection setup, shown in a ViewFlipper with fade transitions.
 * mPageIndex mirrors the flipper's current page: next buttons move forward, and back moves back or
 * closes the screen from the first page. The skip label is hidden once the index reaches 5 and
 * shown again on any step back. Skip and the final next button close the guide, and they open
 * MotionDetectionSettingActivity first when a device serial was passed in. Help and error buttons
 * open the FAQ page or one of two error pages.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;

/**
 * 报警设置引导
 */
public class MotionDetectionGuideActivity extends BasicActivity {

    @BindView(R.id.view_flipper_motion_detection_guide)
    ViewFlipper mView_flipper_motion_detection_guide;

    @BindView(R.id.seek_motion_detection_guide_5)
    ShowNumSeekbar mSeek_motion_detection_guide_5;

    @BindView(R.id.seek_motion_detection_guide_6)
    ShowNumSeekbar mSeek_motion_detection_guide_6;

    @BindView(R.id.lbl_title_skip)
    View mLbl_title_skip;

    /**
     * Serial from the launching intent; null when none was passed, in which case finishing the
     * guide opens nothing else.
     */
    private String mDeviceSn;

    public static final String EXTRA_KEY_DEVICE_SN = "extra_key_device_sn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
        initEvent();

    }

    private void init() {
        mDeviceSn = getIntent().getStringExtra(EXTRA_KEY_DEVICE_SN);
    }

    private void initView() {
        // The two demo seekbars are fixed at 80 and 90 for the guide pages they appear on.
        mSeek_motion_detection_guide_5.setProgress(80);
        mSeek_motion_detection_guide_5.setInterceptTouch(true);

        mSeek_motion_detection_guide_6.setProgress(90);
        mSeek_motion_detection_guide_6.setInterceptTouch(true);

        // The show animation plays for the page coming in and the hide animation for the page
        // going out.
        Animation anim_showAlpha = AnimationUtils.loadAnimation(this, R.anim.alpaha_show);
        Animation anim_hideAlpha = AnimationUtils.loadAnimation(this, R.anim.alpaha_hide);
        mView_flipper_motion_detection_guide.setInAnimation(anim_showAlpha);
        mView_flipper_motion_detection_guide.setOutAnimation(anim_hideAlpha);
    }

    /**
     * Zero-based page index; five next clicks take it from 0 to 5.
     */
    private int mPageIndex;

    @OnClick({R.id.lbl_motion_guide_next1, R.id.lbl_motion_guide_next2,
            R.id.lbl_motion_guide_next3, R.id.lbl_motion_guide_next4,
            R.id.lbl_motion_guide_next5})
    void clickOnSwitchGuide() {
        mPageIndex++;
        mView_flipper_motion_detection_guide.setVisibility(View.VISIBLE);
        mView_flipper_motion_detection_guide.showNext();
        if (mPageIndex == 5) {
            // Skip disappears only at index 5; clickBackFinish makes it visible again.
            mLbl_title_skip.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.lbl_motion_guide_next6, R.id.lbl_title_skip})
    void clickStartMotionSetting() {
        if (mDeviceSn != null) {
            MotionDetectionSettingActivity.startFormGuide(this, mDeviceSn);
        }
        finish();
    }


    @OnClick(R.id.lbl_title_back)
    void clickBackFinish() {
        // On the first page back closes the guide; elsewhere it steps one page back in step with
        // the flipper.
        if (mPageIndex == 0) {
            finish();
        } else {
            mPageIndex--;
            mView_flipper_motion_detection_guide.showPrevious();
            mLbl_title_skip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.lbl_motion_guide_ask_help_5, R.id.lbl_motion_guide_ask_help_6})
    void clickGoToHelp() {
        // The same question id selects the FAQ entry and is sent as the statistics event.
        String questionId = "FAQ_MotionGuide";
        JumpFAQUtil.start(this, questionId);
        Statistics.report(questionId);
    }


    @OnClick(R.id.lbl_motion_detection_error_5)
    void clickGoToErrorPageOf5() {
        MotionDetectionGuideErrorPage5_2Activity.start(this);
    }

    @OnClick(R.id.lbl_motion_detection_error_6)
    void clickGoToErrorPageOf6() {
        MotionDetectionGuideErrorPage6_2Activity.start(this);
    }

    private void initEvent() {

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_motion_detection_guide;
    }

    /**
     * Passes the device serial under EXTRA_KEY_DEVICE_SN, which init reads back.
     */
    public static void start(Context context, String deviceSN) {
        Intent intent = new Intent(context, MotionDetectionGuideActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_SN, deviceSN);
        context.startActivity(intent);
    }
}
