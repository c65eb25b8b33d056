package com.dortevex.battery.cam.guard.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.guard.model.ScheduleModeEnum;
import com.dortevex.battery.cam.guard.model.TimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One TimeInfo as ScheduleView draws it: a block in every day column its repeat bits enable,
 * from its start to its end time, in the colour of its mode (guardType). A grid row is two hours.
 * startTime and endTime are minutes of the day.
 */
public class Schedule {
    /** TimeInfo's day bits in column order, Sunday first. */
    private static final int[] DAY_MASKS = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02};

    public int startTime;
    public int endTime;

    private TimeInfo timeInfo;
    private float fromX;
    private float fromY;
    private float gridSpace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> rects = new ArrayList<>();
    private boolean onTouch = false;
    private boolean hasChange = false;

    public Schedule(float fromX, float fromY, float gridSpace, int textSize) {
        reset(fromX, fromY, gridSpace, textSize);
    }

    public void reset(float fromX, float fromY, float gridSpace, int textSize) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.gridSpace = gridSpace;
        paint.setTextSize(textSize);
    }

    public void setTime(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
        startTime = timeInfo.mStartTime / 100 * 60 + timeInfo.mStartTime % 100;
        endTime = timeInfo.mOverTime / 100 * 60 + timeInfo.mOverTime % 100;
    }

    private void calculatePosition() {
        rects.clear();
        if (timeInfo == null) {
            return;
        }
        float top = fromY + startTime / 120f * gridSpace;
        float bottom = fromY + endTime / 120f * gridSpace;
        for (int column = 0; column < DAY_MASKS.length; column++) {
            if ((timeInfo.mRepeat & DAY_MASKS[column]) != 0) {
                float left = fromX + column * gridSpace;
                rects.add(new RectF(left, top, left + gridSpace, bottom));
            }
        }
    }

    public void draw(Canvas canvas) {
        hasChange = false;
        calculatePosition();
        if (timeInfo == null) {
            return;
        }
        int colorId = ScheduleModeEnum.getModeColorByModeId(timeInfo.guardType);
        paint.setColor(ContextCompat.getColor(CamApplication.getContext(),
                onTouch || colorId == -1 ? R.color.schedule_pressed_color : colorId));
        for (RectF rect : rects) {
            canvas.drawRect(rect, paint);
        }
    }

    /** True while the event lies on one of this schedule's blocks; an up event ends the touch. */
    public boolean onTouchEvent(MotionEvent event) {
        boolean touched = false;
        if (event.getAction() != MotionEvent.ACTION_UP) {
            calculatePosition();
            for (RectF rect : rects) {
                if (rect.contains(event.getX(), event.getY())) {
                    touched = true;
                }
            }
        }
        hasChange = onTouch != touched;
        onTouch = touched;
        return touched;
    }

    public boolean hasChange() {
        return hasChange;
    }
}
