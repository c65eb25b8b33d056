/*
 * Standalone error page showing a demo seekbar set to 0 that does not respond to touch. The back
 * button closes it, and the help button opens the motion-guide FAQ entry and reports the same id
 * to statistics. start launches it with no extras.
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

/**
 * 报警设置-手动校正设为0失败提示
 */
public class MotionDetectionGuideErrorPage5_2Activity extends BasicActivity {

    @BindView(R.id.seek_motion_detection_guide_5_2)
    ShowNumSeekbar mSeek_motion_detection_guide_5_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Uses the two-argument setProgress overload with false as its second argument.
        mSeek_motion_detection_guide_5_2.setProgress(0,false);
        mSeek_motion_detection_guide_5_2.setInterceptTouch(true);
    }

    @OnClick(R.id.lbl_title_back)
    void clickBackFinish() {
        finish();
    }



    @OnClick(R.id.lbl_motion_guide_ask_help_5_2)
    void clickGoToHelp() {
        // The same question id as the main guide, so both screens open the same FAQ entry.
        String questionId = "FAQ_MotionGuide";
        JumpFAQUtil.start(this, questionId);
        Statistics.report(questionId);
    }



    @Override
    protected int getLayout() {
       return R.layout.view_flipper_motion_detection_guide5_2;
    }


    /**
     * No extras are needed because the page shows only fixed content.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MotionDetectionGuideErrorPage5_2Activity.class);
        context.startActivity(intent);
    }

}
