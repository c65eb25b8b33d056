/*
 * An indeterminate progress bar sweeps a slab of slide color from left to right across a track,
 * repeating without end. startSlide creates a ValueAnimator once, which moves the slide center
 * over 2 s at a constant speed from half a slide width left of the view to half a slide width past
 * its right edge. onDraw paints the track and the slide at that position. The measure and size
 * callbacks set the end point and the ready flag that startSlide needs, and onSizeChanged starts
 * the sweep itself. Detaching cancels a running sweep and flags it, so that attaching again
 * restarts it.
 */
package com.dortevex.battery.cam.doorbell.setting.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class FirmwareUpdateProgressBar extends View
{
    /**
     * Defaults in dp, converted in init; the XML attributes fupb_d_slideWidth and
     * fupb_b_progressHeight override them.
     */
    private static final int SLIDE_WIDTH = 30;//滑块的宽度
    private static final int PROGRESS_HEIGHT = 15;//进度条的高度
    private int mSlideWidth;
    private int mProgressHeight;
    private int mSlidePosition;//滑块移动的位置
    private int mSlideStartPosition;//滑块移动的初始位置
    private int mSlideEndPosition;//滑块移动的结束位置
    private int mSlideColor;//滑块进度颜色
    private int mProgressColor;//进度颜色
    private ValueAnimator mValueAnimator;//滑块动画
    private Paint mSlidePaint;//滑块画笔
    private Paint mBgPaint;//进度画笔

    private boolean mIsReadySlide = false;
    private boolean mResumeSlideOnAttach = false;

    public FirmwareUpdateProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public FirmwareUpdateProgressBar(Context context) {
        this(context, null);
    }

    public FirmwareUpdateProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FirmwareUpdateProgressBar, defStyleAttr, 0);
        mSlideColor = mTypedArray.getColor(R.styleable.FirmwareUpdateProgressBar_fupb_c_slideColor, getResources().getColor(R.color.color_2B92F9));
        mProgressColor = mTypedArray.getColor(R.styleable.FirmwareUpdateProgressBar_fupb_a_progressColor, getResources().getColor(R.color.color_F2F4F6));
        mSlideWidth = (int) mTypedArray.getDimension(R.styleable.FirmwareUpdateProgressBar_fupb_d_slideWidth, ScreenUtils.dip2px(context, SLIDE_WIDTH));
        mProgressHeight = (int) mTypedArray.getDimension(R.styleable.FirmwareUpdateProgressBar_fupb_b_progressHeight, ScreenUtils.dip2px(context, PROGRESS_HEIGHT));
        mTypedArray.recycle();

        //滑块的宽度最少要是高度的1.5倍
        if(mSlideWidth < mProgressHeight * 1.5){
            // For the default 15 dp height the minimum is 22.5 dp worth of pixels, truncated by
            // the cast; the 30 dp default slide width already meets it.
            mSlideWidth = (int) (mProgressHeight * 1.5);
        }

        mBgPaint = new Paint();
        mBgPaint.setColor(mProgressColor);
        mBgPaint.setAntiAlias(true);

        mSlidePaint = new Paint();
        mSlidePaint.setColor(mSlideColor);
        mSlidePaint.setAntiAlias(true);

        // Starting the center at minus half the width puts the whole slide just off the left edge.
        mSlideStartPosition = -mSlideWidth/2;
        mSlidePosition = mSlideStartPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With wrap_content-style AT_MOST height the bar takes the progress height; other modes
        // keep super's measurement.
        if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST){
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mProgressHeight);
        }
        // getWidth() here is the size from the last layout, which is 0 before the first one;
        // onSizeChanged later sets the real end point.
        mSlideEndPosition = getWidth() + mSlideWidth / 2;
        mIsReadySlide = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The slide leaves fully past the right edge, for example w = 300 and slide 30 sweeps
        // centers from -15 to 315.
        mSlideEndPosition = w + mSlideWidth / 2;
        mIsReadySlide = true;
        // Starts the sweep as soon as a real size is known, without any outside call.
        startSlide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF progressRect = new RectF(0, 0, getWidth(), getHeight());
        // The slide spans half its width on each side of the current animated center, at full view
        // height.
        RectF slideRect = new RectF(mSlidePosition-mSlideWidth/2, 0, mSlidePosition+mSlideWidth/2, this.getHeight());

        // Corner radius is half the progress height for both the track and the slide.
        canvas.drawRoundRect(progressRect, mProgressHeight/2, mProgressHeight/2, mBgPaint);
        canvas.drawRoundRect(slideRect, mProgressHeight/2, mProgressHeight/2, mSlidePaint);

        //再以直角矩形覆盖绘制
        canvas.drawRect(progressRect, mBgPaint);
        canvas.drawRect(slideRect, mSlidePaint);
    }

    /**
     * 开始滑动动画，无限循环
     */
    public void startSlide(){

        if(!mIsReadySlide){
            return;
        }

        // Created only once, so its start and end values are those captured at the first call.
        if(null == mValueAnimator){
            mValueAnimator = ValueAnimator.ofInt(mSlideStartPosition, mSlideEndPosition);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mSlidePosition = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });

            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setDuration(2000);
        }

        // The isRunning check lets startSlide be called repeatedly, as on every size change,
        // without restarting a sweep midway.
        if(!mValueAnimator.isRunning() && mIsReadySlide){
            mValueAnimator.start();
        }
    }

    /**
     * 关闭动画
     */
    public void stopSlide(){
        if(null == mValueAnimator)return;
        // end() stops the endless repeat; a later startSlide starts the same animator again.
        mValueAnimator.end();
    }

    /**
     * 暂停动画
     */
    public void pauseSlide(){
        if(null == mValueAnimator)return;
        // A paused animator is skipped by onDetachedFromWindow, so it is not restarted
        // automatically on reattach.
        mValueAnimator.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mResumeSlideOnAttach){
            // Cleared before restarting, so that only one reattach resumes a given detach.
            mResumeSlideOnAttach = false;
            startSlide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running, unpaused sweep is flagged for resumption; cancel stops updates to a view
        // that is no longer shown.
        if(null != mValueAnimator && mValueAnimator.isRunning() && !mValueAnimator.isPaused()){
            mResumeSlideOnAttach = true;
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
