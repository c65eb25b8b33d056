package com.dortevex.battery.cam.guard.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.ScheduleModeEnum;

public class ScheduleDrawInfo {

    /**
     * schedule model
     * */
    public Schedule schedule;

    /**
     * start time (minute)
     * */
    public int startTime;

    /**
     * end time (minute)
     * */
    public int endTime;

    /**
     * rect of each schedule length
     * */
    private RectF rectF;

    /**
     * number of height units that make up the full day height
     * */
    private final int row = 12;

    /**
     * each schedule paint
     * */
    private Paint rectPaint;

    /**
     * Background color
     * */
    private int bgColor;

    private float fromX, fromY;

    private float widthSpace;

    /**
     * drawing height of one unit
     * */
    private float heightSpace;

    /**
     * <pre>
     *
     *     real distance in the sreen
     *     startY -----------
     *     |                 |
     *     |                 |
     *     |                 |
     *     |                 |
     *     |                 |
     *     |                 |
     *     |                 |
     *     |                 |
     *     endY  -------------
     * </pre>
     * */
    private float startX, endX, startY, endY;

    /**
     * total drawing height of a whole day.
     * */
    private float height;

    private boolean hasChange = false;

    private boolean onTouch = false;

    /**
     * @param fromX the first schedule start drawing x coord
     * @param fromY the first schedule start drawing y coord
     * @param widthSpace each schedule width
     * @param heightSpace drawing height of one unit
     * */
    public ScheduleDrawInfo(float fromX, float fromY, float widthSpace, float heightSpace) {

        this.fromX = fromX;
        this.fromY = fromY;
        this.widthSpace = widthSpace;
        this.heightSpace = heightSpace;
        reset();
    }

    /**
     * you can set another first schedule  start drawing x coord.
     * */
    public void reset(float fromX, float fromY, float widthSpace, float heightSpace){
        this.fromX = fromX;
        this.fromY = fromY;
        this.widthSpace = widthSpace;
        this.heightSpace = heightSpace;
        reset();
    }

    /**
     * reset parameter.
     * */
    private void reset(){
        // A fresh, empty rect is created here. It only gets bounds on the next draw with a
        // schedule set.
        rectPaint = new Paint();
        rectPaint.setStrokeWidth(2f);

        rectF = new RectF();

        // This is recomputed on every reset, so a new heightSpace also changes the day height used
        // by calculationPosition.
        height = row * heightSpace;
    }

    public void draw(Canvas canvas, boolean isArmed){
        // hasChange is cleared on every draw, so it only reflects touches since the last frame.
        hasChange = false;
        calculationPosition();
        canvas.save();
        drawSchedule(canvas, isArmed);
        canvas.restore();
    }

    public boolean onTouchEvent(MotionEvent event){

        // This local shadows the field. ACTION_UP and any other action count as not touched.
        boolean onTouch = false;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                onTouch = isOnTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                onTouch = isOnTouch(event.getX(), event.getY());
                break;
        }

        hasChange = this.onTouch != onTouch;
        this.onTouch = onTouch;

        return onTouch;
    }

    private boolean isOnTouch(float realX, float realY){
        // The edges count as inside the rect.
        if (realX < startX || realX > endX || realY < startY || realY > endY){
            return false;
        }else {
            return true;
        }
    }

    public boolean hasChange() {
        return hasChange;
    }

    private void calculationPosition(){

        // With no schedule the bounds and rect keep their previous values.
        if (schedule == null){
            return;
        }

        // The minute of the day maps onto the day's full height. For example, startTime 540 (9:00)
        // with heightSpace 50 gives height 600, so startY = fromY + 540/1440 * 600 = fromY + 225.
        startY = fromY + (((float)startTime)/1440) * height;
        endY = fromY + (((float)endTime)/1440) * height;

        // Each week value gets its own column of widthSpace. Week 0 spans fromX to fromX +
        // widthSpace.
        startX = fromX + schedule.week*widthSpace;
        endX = fromX + schedule.week*widthSpace + widthSpace;

        rectF.set(startX, startY, endX, endY);

    }

    private void drawSchedule(Canvas canvas, boolean isArmed){

        if (schedule == null){
            return;
        }

        // A schedule with mode_id 1 shows the disarmed color while not armed. Every other case
        // uses its mode's own color.
        if (!isArmed && schedule.mode_id == GuardConstant.GUARD_TYPE_HOME){
            bgColor = ContextCompat.getColor(CamApplication.getContext(), R.color.disarmed_color);
        }else {
            bgColor = ContextCompat.getColor(CamApplication.getContext(), ScheduleModeEnum.getModeColorByModeId(schedule.mode_id));
        }

        // The int -1 is opaque white (0xFFFFFFFF), so a mode whose color resolves to white is not
        // drawn at all.
        if (bgColor == -1){
            return;
        }
        rectPaint.setColor(bgColor);
        canvas.drawRect(rectF, rectPaint);

    }

    public void setTime(Schedule schedule){
        this.schedule = schedule;
        // Stores minutes since midnight, so 9:30 becomes 570. The schedule must not be null,
        // because its fields are read right after it is stored.
        startTime = schedule.start_h * 60 + schedule.start_m;
        endTime = schedule.end_h * 60 + schedule.end_m;
    }
}
