/*
 * Shows a setup step whose have-set button stays disabled through a five-second countdown, then
 * passes presses on to a listener. initView starts the countdown by sending the first tick to a
 * Handler on the creating thread's looper. Each tick updates the button label and re-posts itself
 * one second later with the count lowered by one. Detaching from the window drops any ticks still
 * queued.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

import java.util.Locale;

public class NasSetupGuide3View extends LinearLayout {
    private static final int WHAT_COUNTDOWN = 100;
    @BindView(R.id.btn_have_set)
    Button mBtnHaveSet;

    private OnViewClickListener mOnViewClickListener;

    /**
     * Each WHAT_COUNTDOWN message carries the seconds left in arg1. Starting at 5, the button
     * shows the label followed by (5S), (4S) … (1S), one second apart. At 0 it is enabled again
     * with the plain label, so the wait lasts five seconds after the first tick.
     */
    private Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
           switch (msg.what) {
               case WHAT_COUNTDOWN:
                   int countdown = msg.arg1;
                   if (countdown <= 0) {
                       mBtnHaveSet.setEnabled(true);
                       mBtnHaveSet.setText(R.string.cam_setting_setup_have_set);
                       // Clears every other tick still queued, such as a second chain started by
                       // another initView call, so no later tick can disable the button again.
                       msg.getTarget().removeCallbacksAndMessages(null);
                   } else {
                       mBtnHaveSet.setEnabled(false);
                       mBtnHaveSet.setText(String.format(Locale.getDefault(), "%s(%dS)", getResources().getString(R.string.cam_setting_setup_have_set), countdown));
                       Message nextMsg = msg.getTarget().obtainMessage(msg.what);
                       nextMsg.arg1 = countdown - 1;
                       msg.getTarget().sendMessageDelayed(nextMsg, 1000);
                   }
                   return true;
           }
            return false;
        }
    });

    public NasSetupGuide3View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_nas_setup_guide_3, this);
        ButterKnife.bind(this);
    }

    public void initView() {
        // Detaching only drops the queued ticks, so calling this again after a reattach starts
        // the countdown afresh.
        if (mCountdownHandler != null) {
            mBtnHaveSet.setEnabled(false);
            Message msg = mCountdownHandler.obtainMessage(WHAT_COUNTDOWN);
            msg.arg1 = 5;
            mCountdownHandler.sendMessage(msg);
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.btn_have_set)
    void onHaveSetClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onHaveSetClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface OnViewClickListener {
        void onHaveSetClick();
    }
}
