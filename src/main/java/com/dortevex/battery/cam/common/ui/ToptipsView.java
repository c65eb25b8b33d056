/*
 * Shows a one-line tip banner with an optional icon, which slides in and out with the top_tip_in
 * and top_tip_out animations. Each show call sets the auto-hide mode. A positive delay hides the
 * banner after that many milliseconds with no close button. Zero means it closes only by hand, and
 * a negative delay shows the close button and also hides after its absolute value. hideDelayed
 * keeps at most one pending hide runnable on the main-thread Handler, and mDelayMillis blocks
 * hide() while a timer is pending.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class ToptipsView extends LinearLayout {

    @BindView(R.id.tip_top)
    TextView mToptip;

    @BindView(R.id.tips_icon)
    ImageView mTipsicon;

    @BindView(R.id.tips_close)
    ImageView mCloseBtn;

    @BindView(R.id.tip_top_layout)
    LinearLayout mToptopsLayout;

    /**
     * A delay of 0 passed to show means no timer and a visible close button.
     */
    public final static int MANUALLY_CLOSE = 0;



    private Animation mShowAnimation ;
    private Animation mCloseAnimation ;

    private Runnable mRunnable;
    /**
     * Delay of the pending auto-hide, or 0 when none is pending. hide() does nothing while it is
     * positive.
     */
    private long mDelayMillis;

    private OnCloseListener mOnCloseListener;

    private Handler mHandler = new Handler();

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the finished animation. Only the close animation's end makes the view and its
            // layout GONE, which lets the next show call run the show animation again.
            ToptipsView.this.setAnimation(null);
            ToptipsView.this.mToptopsLayout.setAnimation(null);
            if (animation.equals(mCloseAnimation)){
                ToptipsView.this.setVisibility(GONE);
                ToptipsView.this.mToptopsLayout.setVisibility(GONE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ToptipsView(Context context) {
        this(context, null);
    }

    public ToptipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToptipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toptip_view, this);
        ButterKnife.bind(this);
        mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.top_tip_in);
        mCloseAnimation = AnimationUtils.loadAnimation(context, R.anim.top_tip_out);
        mShowAnimation.setAnimationListener(animationListener);
        mCloseAnimation.setAnimationListener(animationListener);
        mShowAnimation.setRepeatCount(1);
        mCloseAnimation.setRepeatCount(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @OnClick(R.id.tips_close)
    void onClose() {
        // hideDelayed(0) cancels any pending timer and sets mDelayMillis to 0 first, so the
        // following hide() is not blocked and starts the close animation.
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
        hideDelayed(MANUALLY_CLOSE);
        hide();
    }

    public void show(String msg) {
        show(msg, MANUALLY_CLOSE);
    }

    public void show(String msg, long delayMillis) {
        show(msg, null, delayMillis);
    }

    public void show(String msg, Drawable drawable) {
        show(msg, drawable, MANUALLY_CLOSE);
    }

    public void show(String msg, Drawable drawable, long delayMillis) {
        // Every show call drops the previous close listener. The overload that takes a listener
        // sets it again after this call returns.
        if (mOnCloseListener != null) {
            mOnCloseListener = null;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        mToptip.setText(msg);
        if (drawable == null) {
            mTipsicon.setVisibility(GONE);
        } else {
            mTipsicon.setVisibility(VISIBLE);
            mTipsicon.setImageDrawable(drawable);
        }
        // Cancelling the close animation stops a hide in progress from making the banner GONE just
        // after it is shown again.
        mCloseAnimation.cancel();
        ToptipsView.this.setVisibility(VISIBLE);
        // The show animation runs only when the banner was hidden. If it is already visible, only
        // the text and icon change.
        if (mToptopsLayout.getVisibility() == GONE){
            mToptopsLayout.setVisibility(View.VISIBLE);
            mToptopsLayout.startAnimation(mShowAnimation);
            mToptip.setSelected(true);
        }
        if (delayMillis == MANUALLY_CLOSE) {
            mCloseBtn.setVisibility(VISIBLE);
            hideDelayed(MANUALLY_CLOSE);
        } else if (delayMillis > 0) {
            mCloseBtn.setVisibility(GONE);
            hideDelayed(delayMillis);
        } else {
            mCloseBtn.setVisibility(VISIBLE);
            hideDelayed(-delayMillis);
        }

    }

    public void show(String msg, Drawable drawable, OnCloseListener onCloseListener) {
        show(msg, drawable, MANUALLY_CLOSE);
        mOnCloseListener = onCloseListener;
    }

    public void hide() {
        // Runs only when the view and its text are visible and no positive delay is pending. The
        // view becomes GONE at the end of the close animation, not here.
        if (ToptipsView.this.getVisibility() == View.VISIBLE && mToptip.getVisibility() == VISIBLE){
            if ( mDelayMillis <= 0){
                mToptopsLayout.startAnimation(mCloseAnimation);
            }
        }
    }

    /**
     * Any earlier runnable is removed before a new one is posted, so a second show call restarts
     * the timer instead of adding a second one. Delays of zero or less post nothing.
     */
    private void hideDelayed(long delayMillis) {
        mDelayMillis = delayMillis;
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (delayMillis > 0) {
            mHandler.postDelayed((mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Resets the delay before calling hide(), because otherwise the positive value
                    // would block it.
                    mDelayMillis = 0;
                    mRunnable = null;
                    hide();
                }
            }), delayMillis);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
