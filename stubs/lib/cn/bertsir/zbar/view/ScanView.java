// Stand-in for the zbar scanner library, which is not served: the scan frame drawn over the camera picture.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws a stroked frame and, while scanning, a still line across the middle; the type and line
 * speed are only stored, whereas the library's view animates its scan line.
 */
public class ScanView extends FrameLayout {

    private final Paint mCornerPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private int mType;
    private int mLineSpeed;
    private boolean mScanning;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(6);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setCornerColor(int color) {
        mCornerPaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    public void setLineSpeed(int speed) {
        mLineSpeed = speed;
    }

    public void startScan() {
        mScanning = true;
        invalidate();
    }

    public void onResume() {
        startScan();
    }

    public void onPause() {
        mScanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mCornerPaint);
        if (mScanning) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mLinePaint);
        }
    }
}
