package com.dortevex.battery.cam.common.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * A thin bar drawn by its parent view: while running, bands of the four scheme colours sweep
 * across it; while the user drags, it fills from the middle by the trigger percentage.
 */
final class SwipeProgressBar {

    /** Milliseconds for one colour to sweep across the bar. */
    private static final int COLOR_CYCLE_MS = 500;

    private final View mParent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int[] mColors = new int[4];
    private boolean mRunning;
    private long mStartTime;
    private float mTriggerPercentage;

    SwipeProgressBar(View parent) {
        mParent = parent;
    }

    void setColorSchemeColors(int color1, int color2, int color3, int color4) {
        mColors[0] = color1;
        mColors[1] = color2;
        mColors[2] = color3;
        mColors[3] = color4;
    }

    /** Fills the bar from its middle by the given share, 0 to 1, while not running. */
    void setTriggerPercentage(float percentage) {
        mTriggerPercentage = percentage;
        mStartTime = 0;
        mParent.postInvalidate();
    }

    void start() {
        if (!mRunning) {
            mTriggerPercentage = 0;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mRunning = true;
            mParent.postInvalidate();
        }
    }

    void stop() {
        if (mRunning) {
            mTriggerPercentage = 0;
            mRunning = false;
            mParent.postInvalidate();
        }
    }

    boolean isRunning() {
        return mRunning;
    }

    void setBounds(int left, int top, int right, int bottom) {
        mBounds.set(left, top, right, bottom);
    }

    void draw(Canvas canvas) {
        if (mBounds.isEmpty()) {
            return;
        }
        int width = mBounds.width();
        if (mRunning) {
            long elapsed = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
            int index = (int) ((elapsed / COLOR_CYCLE_MS) % mColors.length);
            float fraction = (elapsed % COLOR_CYCLE_MS) / (float) COLOR_CYCLE_MS;
            mPaint.setColor(mColors[index]);
            canvas.drawRect(mBounds, mPaint);
            mPaint.setColor(mColors[(index + 1) % mColors.length]);
            float half = width * fraction / 2f;
            canvas.drawRect(mBounds.centerX() - half, mBounds.top, mBounds.centerX() + half, mBounds.bottom, mPaint);
            mParent.postInvalidateOnAnimation();
        } else if (mTriggerPercentage > 0) {
            mPaint.setColor(mColors[0]);
            float half = width * Math.min(mTriggerPercentage, 1f) / 2f;
            canvas.drawRect(mBounds.centerX() - half, mBounds.top, mBounds.centerX() + half, mBounds.bottom, mPaint);
        }
    }
}
