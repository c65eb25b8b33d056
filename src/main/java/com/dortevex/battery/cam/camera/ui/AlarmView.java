/*
 * Shows a banner that animates in, counts down once per second on a supplied handler, and closes
 * itself when the count runs out or the close icon is tapped. show plays the show animation and
 * starts the count; close plays the close animation, cancels pending ticks and notifies the
 * OnCloseListener. The view is hidden only when the close animation ends. setHandler must be
 * called before show or close, because startCount and stopCount use the handler directly.
 * setDeviceName and setCountTime are read when a count starts, while tip and isShowTime are read
 * on every tick.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.ui.WeakHandler;

public class AlarmView extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Seconds left on screen; reset to mCountTime by both startCount and stopCount.
     */
    private int mTimeNum;
    /**
     * Default countdown length in seconds; setCountTime clamps negative values to 0.
     */
    private int mCountTime = 30;
    private View mAlarmLayout;
    private TextView mTimeCount, mTvDeviceName;
    private ImageView mAlarmClose;
    private Animation mShowAnimation;
    private Animation mCloseAnimation;
    private String tip = "";
    private boolean isShow = false;
    private boolean isShowTime = true; //是否显示秒数

    private OnCloseListener mOnCloseListener;

    private WeakHandler handler;
    private CharSequence mDeviceName;

    public AlarmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_alarm, this);
        mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.alarm_show_anim);
        mCloseAnimation = AnimationUtils.loadAnimation(context, R.anim.alarm_close_anim);
        mShowAnimation.setAnimationListener(this);
        mCloseAnimation.setAnimationListener(this);

        mAlarmLayout = findViewById(R.id.alarm_layout);
        mTimeCount = (TextView) findViewById(R.id.alarm_time_count);
        mAlarmClose = (ImageView) findViewById(R.id.alarm_close);
        mTvDeviceName = (TextView) findViewById(R.id.alarm_device_name);

        mAlarmClose.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Runs for both animations, so the layout is visible while either one plays.
        mAlarmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the close animation hides the whole view; when the show animation ends, the view
        // stays visible.
        if (animation.equals(mCloseAnimation)) {

            setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view with this listener, so every click closes as a cancel
        // (true).
        close(true);
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void show() {
        isShow = true;
        setVisibility(VISIBLE);
        mAlarmLayout.startAnimation(mShowAnimation);
        startCount();
    }

    /**
     * Both the timeout path and the close button play the close animation and stop the countdown.
     * The listener is told isCancel, and it is true when the close button was tapped.
     */
    public void close(boolean isCancel) {
        isShow = false;
        mAlarmLayout.startAnimation(mCloseAnimation);
        stopCount();
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose(isCancel);
        }
    }

    public void setHandler(WeakHandler handler) {
        this.handler = handler;
    }

    private void startCount() {
        // Clears pending ticks before resetting, so a second show while counting does not run two
        // countdowns at once.
        handler.removeCallbacks(mTimeRunnable);
        mTimeNum = mCountTime;
        if (!TextUtils.isEmpty(mDeviceName)) {
            mTvDeviceName.setText(mDeviceName);
            mTvDeviceName.setVisibility(VISIBLE);
        } else {
            mTvDeviceName.setVisibility(GONE);
        }

        if (isShowTime) {
            // Example: tip "Alarm" with mTimeNum 30 shows "Alarm 30"; with isShowTime false, only
            // the tip is shown.
            mTimeCount.setText(tip + " " + mTimeNum);
        } else {
            mTimeCount.setText("" + tip);
        }

        handler.removeCallbacks(mTimeRunnable);
        // The first decrement comes one second after show, so the starting value stays visible for
        // a full second.
        handler.postDelayed(mTimeRunnable, 1000);
    }

    private void stopCount() {
        handler.removeCallbacks(mTimeRunnable);
        mTimeNum = mCountTime;
    }

    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with mCountTime 3, the ticks show 2, 1 and 0 at one, two and three seconds,
            // then close(false) runs. With mCountTime 0, the first tick shows -1 and closes.
            mTimeNum--;
            if (isShowTime) {
                mTimeCount.setText(tip + " " + mTimeNum);
            } else {
                mTimeCount.setText("" + tip);
            }
            if (mTimeNum > 0) {
                handler.postDelayed(mTimeRunnable, 1000);
            } else {
                close(false);
            }
        }
    };

    public int getCountTime() {
        return mCountTime;
    }

    public void setCountTime(int mCountTime) {
        this.mCountTime = mCountTime;
        // Example: setCountTime(-5) stores 0, giving one tick of -1 and a close after one second.
        if (this.mCountTime < 0) {
            this.mCountTime = 0;
        }
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        mOnCloseListener = closeListener;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setDeviceName(CharSequence deviceName) {
        this.mDeviceName = deviceName;
    }

    public interface OnCloseListener {
        /**
         * Receives close's isCancel: true for the close icon, false for the timeout.
         */
        void onClose(boolean isRefused);
    }
}
