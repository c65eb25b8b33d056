/*
 * Shows guide page 6_2 with a seekbar fixed at 100 that ignores touch, a back label that closes
 * the screen, and a help label that opens an FAQ page and logs a statistics event. The matching
 * _ViewBinding class fills the field and wires both click handlers.
 */
package com.dortevex.battery.cam.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;

public class MotionDetectionGuideErrorPage6_2Activity extends BasicActivity {

    /**
     * Null until the binding has run and again after unbind, so it is only used from onCreate
     * onward.
     */
    @BindView(R.id.seek_motion_detection_guide_6_2)
    ShowNumSeekbar mSeek_motion_detection_guide_6_2;

    @Override
    protected int getLayout() {
        return R.layout.view_flipper_motion_detection_guide6_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }


    private void initView() {
        // The value is fixed at 100 and setInterceptTouch(true) is switched on, so this page only
        // displays the level.
        mSeek_motion_detection_guide_6_2.setProgress(100, false);
        mSeek_motion_detection_guide_6_2.setInterceptTouch(true);
    }

    @OnClick(R.id.lbl_title_back)
    void clickBackFinish() {
        finish();
    }

    @OnClick(R.id.lbl_motion_guide_ask_help_6_2)
    void clickGoToHelp() {
        // The FAQ key and the reported event use the same string, so each help tap produces
        // exactly one report under that name.
        JumpFAQUtil.start(this, "FAQ_MotionGuide");
        Statistics.report("FAQ_MotionGuide");
    }


    /**
     * Any Context works, but a non-activity context may need FLAG_ACTIVITY_NEW_TASK, which is not
     * set here.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MotionDetectionGuideErrorPage6_2Activity.class));
    }
}
