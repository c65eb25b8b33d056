// Stand-in for the zbar scanner library, which is not served: one corner mark of the scan frame.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CornerView extends View {

    private final Paint mPaint = new Paint();

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(10);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setLineWidth(int width) {
        mPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, 0, getWidth(), 0, mPaint);
        canvas.drawLine(0, 0, 0, getHeight(), mPaint);
    }
}
