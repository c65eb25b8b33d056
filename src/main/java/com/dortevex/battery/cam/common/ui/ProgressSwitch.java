/*
 * A custom on/off switch drawn as a pill-shaped track with a round thumb on top. A tap flips the
 * open state and starts two animators. One feeds a fraction that onAnimationUpdate turns into a
 * horizontal offset, which drawThumb applies by translating the canvas. The other fades the track
 * color between the off and on colors. Sizes and colors come from styled attributes. The open
 * state survives recreation through SavedState.
 */
package com.dortevex.battery.cam.common.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Checkable;

import com.dortevex.battery.cam.R;

public class ProgressSwitch extends View implements
        ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, Checkable {
    /**
     * The open animation runs from 0 to 1.4, and the offset is held at the full length once the
     * fraction passes 1.0. The thumb therefore arrives early and rests for the remaining portion
     * of the animation.
     */
    private static final float NORMAL_ANIM_MAX_FRACTION = 1.0f;
    private static final float FACE_ANIM_MAX_FRACTION = 1.4f;

    //更新宽高的因子
    private static final float DEFAULT_WIDTH_HEIGHT_PERCENT = 0.65f;
    private float mWidthAndHeightPercent;

    private int eventStartX;
    private int eventLastX;

    //padding的距离
    private float mPaddingLeft;
    private float mPaddingRight;
    private float mPaddingTop;
    private float mPaddingBottom;

    private float mWidth;
    private float mHeight;

    //背景变化距离
    private float mTransitionLength = 0;
    /**
     * The current horizontal offset of the thumb from its closed position. It is 0 when closed and
     * mTransitionLength when fully open.
     */
    private float mTransitionLengthTemp = 0;

    private int mOffBackgroundColor = 0xFFCCCCCC;
    private int mOnBackgroundColor = 0xFF33CCFF;
    //当前背景颜色
    private int mCurrentColor = mOffBackgroundColor;

    //插值器
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * The latest value from the position animator, read by getForegroundTransitionValue.
     */
    private float mAnimationFraction = 0;
    private Paint mPaint;
    private Paint mTrackPaint;

    //线 宽高
    private float mTrackWidth = 0;
    private float mTrackHeight = 0;
    private float mTrackLeft = 0;
    private float mTrackRight = mTrackLeft + mTrackWidth;
    private float mTrackTop = 0;
    private float mTrackBottom = mTrackTop + mTrackHeight;
    private Path mTrackPath;

    //圆 颜色、直径
    private int mThumbColor = 0xFFFFFFFF;
    private Path mThumbPath;
    private float mThumbRadius;
    private float mThumbWidth = 0;
    private float mThumbHeight = 0;
    private RectF mThumbRectF;

    private float mThumbCenterX;
    private float mThumbCenterY;


    //动画
    private ValueAnimator mValueAnimator;
    private int mTransitionLengthTo = 0;
    private boolean mIsOpen = false;
    private boolean mSlideable = true;
    /**
     * Set by the animator callbacks. While true, taps are ignored.
     */
    private boolean mIsDuringAnimation = false;

    // animation duration
    private long mOnAnimationDuration = 400L;
    /**
     * The close duration is scaled so both directions move at the same rate per unit of fraction.
     * For example, 400 * 1.0 / 1.4 is about 285.7, which the cast truncates to 285 ms for a sweep
     * of 1.0, against 400 ms for a sweep of 1.4 when opening.
     */
    private long mOffAnimationDuration = (long) (mOnAnimationDuration * NORMAL_ANIM_MAX_FRACTION / FACE_ANIM_MAX_FRACTION);

    public ProgressSwitch(Context context) {
        this(context, null);
    }

    public ProgressSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = null;
        try {
            // Dimension defaults are raw pixels: a 100×50 track and a 50×50 thumb.
            array = context.obtainStyledAttributes(attrs, R.styleable.ProgressSwitch);

            mTrackWidth = array.getDimension(R.styleable.ProgressSwitch_ps_i_trackWidth, 100);
            mTrackHeight = array.getDimension(R.styleable.ProgressSwitch_ps_f_trackHeight, 50);
            mThumbWidth = array.getDimension(R.styleable.ProgressSwitch_ps_e_thumbWidth, 50);
            mThumbHeight = array.getDimension(R.styleable.ProgressSwitch_ps_a_thumbHeight, 50);

            mOnBackgroundColor = array.getColor(R.styleable.ProgressSwitch_ps_h_onBackgroundColor, 0xFF33CCFF);
            mOffBackgroundColor = array.getColor(R.styleable.ProgressSwitch_ps_g_offBackgroundColor, 0xFFDADADA);
            mWidth = mTrackWidth;
            // The view is as tall as the taller of the track and the thumb.
            mHeight = mTrackHeight > mThumbHeight ? mTrackHeight : mThumbHeight;
        } finally {
            // The TypedArray is recycled even if an attribute read throws.
            array.recycle();
        }

        init(context);
    }

    private void init(Context context) {
        mWidthAndHeightPercent = DEFAULT_WIDTH_HEIGHT_PERCENT;
        mTrackPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // This runs after the attributes are read, so the open offset uses the real track and
        // thumb widths.
        setState(false);
        setSaveEnabled(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are not used. The size is the content plus padding plus 4.
        // For example, the defaults with no padding give 104×54.
        setMeasuredDimension(MeasureSpec.getSize((int) mWidth + getPaddingLeft() + getPaddingRight() + 4),
                MeasureSpec.getSize((int) mHeight + getPaddingTop() + getPaddingBottom() + 4));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        calculateTrack();
        calculateThumb();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
    }

    private void calculateTrack() {
        // Centers the track in the view. For example, a 104-wide view with a 100-wide track gives
        // a left edge of 2.
        mTrackLeft = (getWidth() - mTrackWidth) / 2;
        mTrackRight = mTrackLeft + mTrackWidth;
        mTrackTop = (getHeight() - mTrackHeight) / 2;
        mTrackBottom = mTrackTop + mTrackHeight;

        mTrackPath.reset();
        // The left arc sweeps 180° from the bottom, around through the left side, to the top. The
        // right arc sweeps 180° from the top down through the right side, and close joins them
        // into a pill.
        RectF rect = new RectF(mTrackLeft, mTrackTop, mTrackLeft + mTrackHeight, mTrackBottom);
        mTrackPath.arcTo(rect, 90, 180);
        rect.left = mTrackRight - mTrackHeight;
        rect.right = mTrackRight;
        mTrackPath.arcTo(rect, 270, 180);
        mTrackPath.close();
    }

    private void calculateThumb() {
        // The thumb path is built only once, so later size changes do not move it.
        if (null != mThumbPath) {
            return;
        }
        mThumbCenterX = mTrackLeft + mThumbWidth / 2;
        mThumbCenterY = mTrackTop + mTrackHeight / 2;
        // The travel distance is the track width minus the thumb width. With the defaults that is
        // 100 - 50 = 50.
        mTransitionLength = mTrackWidth - mThumbWidth;
        mThumbRectF = new RectF(mThumbCenterX - mThumbWidth / 2, mThumbCenterY - mThumbHeight / 2, mThumbCenterX + mThumbWidth / 2, mThumbCenterY + mThumbHeight / 2);

        mThumbPath = new Path();
        mThumbPath.arcTo(mThumbRectF, 90, 180);
        mThumbPath.arcTo(mThumbRectF, 270, 180);
    }

    private void drawTrack(Canvas canvas) {
        // The shadow layer is drawn on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE,mPaint);
        mPaint.setShadowLayer(0.5f,1,1, 0xff888888);
        mPaint.setColor(mCurrentColor);
        mPaint.setStyle(Paint.Style.FILL);

        canvas.drawPath(mTrackPath, mPaint);
        // Resetting clears the shadow and color so drawThumb starts from a fresh paint. This is
        // why drawThumb sets anti-aliasing again.
        mPaint.reset();;

    }

    private void drawForeground(Canvas canvas) {
        canvas.save();

        drawThumb(canvas, mAnimationFraction);
        canvas.restore();
    }

    public void drawThumb(Canvas canvas) {
        canvas.save();
        // The canvas is translated before drawing, so the thumb path, built at the closed
        // position, moves by the current offset.
        setLayerType(LAYER_TYPE_SOFTWARE,mPaint);
        mPaint.setShadowLayer(2f,1,1, 0xff888888);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mThumbColor);
        mPaint.setStyle(Paint.Style.FILL);
        Log.i("TAG", "mTransitionLengthTemp= " + mTransitionLengthTemp);
        canvas.translate(mTransitionLengthTemp, 0);
        canvas.drawPath(mThumbPath, mPaint);
    }

    public void drawThumb(Canvas canvas, float animValue) {
        setLayerType(LAYER_TYPE_SOFTWARE,mPaint);
        mPaint.setShadowLayer(2f,1,1, 0xff888888);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mThumbColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mThumbPath, mPaint);
    }


    /**
     * 滑动距离
     */
    private float translateThumb() {
        boolean isClickThumbRegion = eventStartX >= (mThumbCenterX - mThumbWidth / 2) && eventStartX <= (mThumbWidth / 2 + mThumbCenterX);
        boolean isOutOfTrackRight = eventLastX < mTrackLeft || eventLastX > mTrackRight;
        if (isClickThumbRegion && !isOutOfTrackRight) {
            mTransitionLengthTemp = mThumbCenterX - mTrackLeft + eventLastX - eventLastX;
            mThumbCenterX = mTrackLeft + mTransitionLengthTemp + mThumbCenterX;

            return mTransitionLengthTemp;
        }
        return 0;
    }


    private float getForegroundTransitionValue() {
        float value;
        if (mIsOpen) {
            if (mIsDuringAnimation) {
                if (mAnimationFraction > NORMAL_ANIM_MAX_FRACTION) {
                    value = mTransitionLength;
                } else {
                    value = mAnimationFraction * mTransitionLength;
                }
            } else {
                value = mTransitionLength;
            }
        } else {
            if (mIsDuringAnimation) {
                value = mTransitionLength * mAnimationFraction;
            } else {
                value = 0;
            }
        }
        mThumbCenterX += value;
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("TEST", "onTouchEvent");
        // ACTION_DOWN only records the x position and returns true so the later ACTION_UP is
        // delivered. Other actions go to the View default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                eventLastX = 0;
                eventStartX = 0;

                // While an animation runs, lifting the finger changes nothing.
                if (mIsDuringAnimation) {
                    return true;
                }

                // mIsOpen is flipped only after the animations start. startColorAnimation
                // therefore still sees the old state and fades from the old color to the new one.
                if (mIsOpen) {
                    startCloseAnimation();
                    mIsOpen = false;
                } else {
                    startOpenAnimation();
                    mIsOpen = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                eventLastX = (int) event.getRawX();
                eventStartX = eventLastX;
                break;
            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    private void startOpenAnimation() {
        // Runs to 1.4 over 400 ms. getForegroundTransitionValue holds the offset at full length
        // for values above 1.0.
        mValueAnimator = ValueAnimator.ofFloat(0.0f, FACE_ANIM_MAX_FRACTION);
        mValueAnimator.setDuration(mOnAnimationDuration);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addListener(this);

        mValueAnimator.setInterpolator(mInterpolator);
        mValueAnimator.start();
        startColorAnimation();
    }

    private void startCloseAnimation() {
        // Runs from 1.0 to 0. Because mIsOpen is already false, each value scales the travel
        // directly. For example, 0.5 gives 25 px with the defaults.
        mValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        mValueAnimator.setDuration(mOffAnimationDuration);
        mValueAnimator.addUpdateListener(this);
        mValueAnimator.addListener(this);

        mValueAnimator.setInterpolator(mInterpolator);
        mValueAnimator.start();
        startColorAnimation();
    }

    private void startColorAnimation() {
        // Both the colors and the duration follow the state before the tap. Turning on fades from
        // off to on over the 400 ms open duration.
        int startColor = mIsOpen ? mOnBackgroundColor : mOffBackgroundColor;
        int endColor = mIsOpen ? mOffBackgroundColor : mOnBackgroundColor;
        long duration = mIsOpen ? mOffAnimationDuration : mOnAnimationDuration;

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.setInterpolator(mInterpolator);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Only the color is updated here, with no invalidate. The new color
                        // appears on the next frame that the position animator invalidates.
                        mCurrentColor = (Integer) valueAnimator.getAnimatedValue();
                    }
                });
        colorAnimation.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Log.e("TEST", valueAnimator.getAnimatedValue() + " ");
        // Each frame turns the fraction into an offset and redraws. For example, 0.5 while opening
        // with a travel of 50 gives an offset of 25.
        mAnimationFraction = (float) valueAnimator.getAnimatedValue();
        mTransitionLengthTemp = getForegroundTransitionValue();
        invalidate();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        mIsDuringAnimation = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        mIsDuringAnimation = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        mIsDuringAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        mIsDuringAnimation = true;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    /**
     * Sets the state directly, with no animation, as used by init and by restoring saved state.
     */
    public void setState(boolean isOpen) {
        mIsOpen = isOpen;
        refreshState();
    }

    public void refreshState() {
        mCurrentColor = mIsOpen ? mOnBackgroundColor : mOffBackgroundColor;
        // A jump to the final offset, which is the full travel when open and 0 when closed.
        mTransitionLengthTemp = mIsOpen ? mTrackWidth - mThumbWidth : 0;
        invalidate();
    }

    @Override
    public void toggle() {

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Log.e("TEST", "onSave");
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        // The state is stored as an int, 1 for open and 0 for closed.
        savedState.isOpen = mIsOpen ? 1 : 0;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Log.e("TEST", "onRestore");
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(state);
        // Any value other than 1 restores the closed state.
        setState(savedState.isOpen == 1 ? true : false);
    }

    static class SavedState extends BaseSavedState {
        int isOpen;

        /**
         * Reads the fields in the same order writeToParcel writes them: the parent state first,
         * then isOpen.
         */
        public SavedState(Parcel in) {
            super(in);
            isOpen = in.readInt();
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(isOpen);
        }

        /**
         * Android uses this creator to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
