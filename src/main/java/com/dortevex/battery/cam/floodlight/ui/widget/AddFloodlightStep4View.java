/*
 * Runs the fourth step. initView starts a five-second countdown on tvNext and plays a raw audio
 * guide. During the countdown, tvNext is disabled and shows the flashing-white label with the
 * seconds left, then it is re-enabled with the plain label. The countdown is a Handler message
 * that reposts itself every second, carrying the remaining seconds in arg1. Taps on tvNext go to
 * the listener. The doubt link opens an FAQ entry and reports a statistics event under the same
 * key. pauseAudio forwards to the helper's onPause.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.util.AudioPlayHelper;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;

import java.util.Locale;

public class AddFloodlightStep4View extends LinearLayout {
    private static final int WHAT_COUNTDOWN = 0;

    @BindView(R.id.tvStep3Content)
    TextView tvStep3Content;
    @BindView(R.id.tvNext)
    TextView tvNext;

    private AudioPlayHelper mAudioPlayHelper = new AudioPlayHelper();
    /**
     * A Handler built from only a Callback uses the looper of the thread that constructs this
     * view. That thread must therefore be the UI thread, since the handler updates tvNext.
     */
    private Handler mCountdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_COUNTDOWN) {
                int second = msg.arg1;
                // Example: initView sends 5, and the label then shows (5), (4), (3), (2) and (1)
                // one second apart. The message carrying 0 arrives about five seconds after
                // initView and re-enables tvNext.
                if (second <= 0) {
                    tvNext.setEnabled(true);
                    tvNext.setText(R.string.floodlight_flashing_white);

                    // When the countdown finishes, every pending message on this handler is
                    // removed, not only countdown messages.
                    msg.getTarget().removeCallbacksAndMessages(null);
                    return false;
                }
                tvNext.setEnabled(false);
                tvNext.setText(String.format(Locale.getDefault(), "%s(%d)", getContext().getString(R.string.floodlight_flashing_white), second));
                Message nextMsg = msg.getTarget().obtainMessage(msg.what);
                nextMsg.arg1 = second - 1;

                msg.getTarget().sendMessageDelayed(nextMsg, 1000);
            }
            return false;
        }
    });
    private OnViewClickListener mOnViewClickListener;

    public AddFloodlightStep4View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_add_floodlight_step_4, this);
        ButterKnife.bind(this);
        tvStep3Content.setText(Html.fromHtml(getContext().getString(R.string.dev_add_floodlight_step4_tips)));
    }

    public void initView() {
        // Clearing pending messages first means a repeated initView restarts the count at 5,
        // instead of running two countdowns that interleave labels.
        mCountdownHandler.removeCallbacksAndMessages(null);
        // The first message is only queued, not handled yet, so disabling tvNext here closes the
        // gap before the first label update.
        tvNext.setEnabled(false);
        Message msg = mCountdownHandler.obtainMessage(WHAT_COUNTDOWN);
        msg.arg1 = 5;
        mCountdownHandler.sendMessage(msg);

        // Each call to initView starts the audio again.
        mAudioPlayHelper.playFromRawFile(getContext(), R.raw.add_floodlight);
    }

    public void pauseAudio(){
        mAudioPlayHelper.onPause();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }


    @OnClick(R.id.tvStep3WhyDifferentCase)
    void onDoubtClick() {
        JumpFAQUtil.start(getContext(), "FAQ_FLCam_Bind_Excep1");
        Statistics.report("FAQ_FLCam_Bind_Excep1");
    }

    @OnClick(R.id.tvNext)
    void onNextClick() {
        OnViewClickListener listener = mOnViewClickListener;
        if (listener != null) {
            listener.onNextClick();
        }
    }

    public interface OnViewClickListener {
        void onNextClick();
    }
}
