/*
 * A SeekBar draws its current value as text centered above the thumb, with fixed "0" and "100"
 * labels under the track. Each redraw works out the value text's position from the progress and
 * the width of the progress drawable. Every touch event invalidates the view, so the label follows
 * a drag.
 */
package com.dortevex.battery.cam.doorbell.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dortevex.battery.cam.R;

public class VolumeControlSeekBar extends AppCompatSeekBar
{

    private Paint mProgressTextPaint, maxTextPaint;
    private String mText;
    private int mProgressTextColor = this.getResources().getColor(R.color.color_2B92F9);
    private int maxTextColor  = this.getResources().getColor(R.color.black_FF666666);
    private float progressTextWidth;

    public VolumeControlSeekBar(Context context) {
        this(context, null);
    }

    public VolumeControlSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeControlSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressTextPaint = new Paint();
        // Text size is in pixels, not scaled for density.
        mProgressTextPaint.setTextSize(30);
        mProgressTextPaint.setColor(mProgressTextColor);
        mProgressTextPaint.setAntiAlias(true);
        maxTextPaint = new Paint();
        maxTextPaint.setTextSize(30);
        maxTextPaint.setColor(maxTextColor);
        maxTextPaint.setAntiAlias(true);

        // The 60 px top and bottom padding leaves room for the value text at y = 30 and the labels
        // at height - 20.
        setPadding(40, 60, 40, 60);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mText = getProgress() + "";
        progressTextWidth = mProgressTextPaint.measureText(mText);
        Rect bounds = this.getProgressDrawable().getBounds();
        // Integer math before the float assignment: width 600, progress 37 and max 100 gives 22200
        // / 100 = 222. getMax() must not be zero, since integer division by zero throws.
        float progress_width = bounds.width() * this.getProgress() / this.getMax();
        /**
         * 根据进度计算出进度值显示的位置
         */
        float textX = progress_width + this.getThumb().getIntrinsicWidth()/2 - progressTextWidth / 2;
        canvas.drawText(mText, textX, 30, mProgressTextPaint);
        canvas.drawText("0", this.getThumb().getIntrinsicWidth() / 2, this.getHeight() - 20, maxTextPaint);
        // Drawn at the track width whatever getMax() is.
        canvas.drawText("100", bounds.width(), this.getHeight() - 20, maxTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidated before super handles the event, so the value text is redrawn as the progress
        // changes.
        invalidate();
        return super.onTouchEvent(event);
    }
}
