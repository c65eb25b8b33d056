/*
 * Draws a weekly schedule grid of seven day columns by twelve two-hour rows, with hour labels on
 * the left, day names on top, a tinted background, schedule blocks and a marker for the current
 * time, and turns taps into listener callbacks. Schedules passed to addSchedule or
 * setBackgrondMode are wrapped as ScheduleDrawInfo items. On every draw the grid geometry is
 * recomputed and pushed into each item before the layers are painted in a fixed order. Touches are
 * offered to the schedule items first; when none claims a touch, the touched cell is highlighted.
 * On release a gesture classifier decides whether a click reaches the listener, either for a
 * schedule or for an empty two-hour cell.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.ScheduleModeEnum;
import com.dortevex.cambase.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NewScheduleView extends View {
    /**
     * 网格
     */
    private final int mColumn = 7, mRow = 12;
    /**
     * 边框
     */
    private float marginLeft = 100, marginTop = 100, marginRight = 50, marginBottom = 50;
    /**
     * Width and height of one grid cell in pixels; zero until the first draw, then recomputed by
     * calculation on every draw.
     */
    private float mGridWidthSpace = 0, mGridHeightSpace = 0;
    /**
     * 网格颜色
     */
    private int mLimeColor = 0xFFD2D2D2;
    /**
     * 背景颜色
     */
    private int mBackgroudColor = 0xFFF9FAFA;

    /**
     * Schedule 编辑实体样式
     */
    private int mScheduleTxtsize = 0;
    private Paint mBackgroudPaint, mGridPaint, mPressPaint, mHourLinePaint, mHourTextPaint, mWeekTextPaint;

    private int mHourTextColor = 0xFF555555;

    private int mCurrentHourTextColor = 0xFFFF73FF;
    /**
     * Bounds of the text "00:00", measured once in init at the initial hour text size; calculation
     * uses the width for the left margin and drawHoursTxt uses the height to centre labels on row
     * lines.
     */
    private float mHourTextWidth = 0, mHourTextHeight = 0;
    private float mHourTextSize = 30;

    private int mHourLineColor = 0xFFFF73FF;

    /**
     * 日期颜色
     */
    private int mWeekTextColor = 0xFF555555;
    private int mCurrWeekTextColor = 0xFF2B92F9;

    private float mWeekTextWidth = 0, mWeekTextHeight = 0;
    private float mWeekTextSize = 40;

    private int mPressColor = 0xFFCCCCCC;
    /**
     * Column and row of the highlighted cell; a column of -1, or any index outside the 7 by 12
     * grid, means no highlight is drawn.
     */
    private int mEventPX = -1, mEventPY = -1;
    private Gesture mGesture;
    private Context mContext;
    private int mTextMargin = 0;
    /**
     * Schedule item that claimed the latest DOWN or MOVE event; on UP it decides whether a
     * schedule click or an empty-cell click is reported.
     */
    private ScheduleDrawInfo onTouchSchedule = null;
    /**
     * One drawing item per schedule, rebuilt by changeScheduleData, with positions refreshed on
     * each draw.
     */
    private List<ScheduleDrawInfo> scheduleDrawInfoList = new ArrayList<>();

    /**
     * Alpha on a 0 to 255 scale, so the background tint is drawn roughly half transparent.
     */
    private static final int ALPHA = 120;

    private OnSchduleClickListener onClickListener;
    /**
     * Mode id whose colour fills the grid background; set by addSchedule with a state or by
     * setBackgrondMode.
     */
    private int backgroundDefaultModeId = GuardConstant.GUARD_TYPE_DISARM;
    /**
     * Passed to each ScheduleDrawInfo.draw call.
     */
    private boolean isSupportCustomMode;

    public NewScheduleView(Context context) {
        this(context, null);
    }

    public NewScheduleView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewScheduleView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        init();
    }

    /**
     * Builds the paints and converts dp sizes to pixels; the margins set at the end are replaced
     * by calculation on every draw.
     */
    private void init() {

        mGesture = new Gesture();
        mHourTextSize = dip2px(getContext(), 15);
        mWeekTextSize = dip2px(getContext(), 13);
        mTextMargin = dip2px(getContext(), 10);
        mScheduleTxtsize = dip2px(getContext(), 8);

        mHourTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHourTextPaint.setTextAlign(Paint.Align.RIGHT);
        mHourTextPaint.setTextSize(mHourTextSize);
        mHourTextPaint.setColor(mHourTextColor);
        Rect rect = new Rect();
        mHourTextPaint.getTextBounds("00:00", 0, 5, rect);
        mHourTextHeight = rect.height();
        mHourTextWidth = rect.width();

        mHourLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHourLinePaint.setStrokeWidth(3);
        mHourLinePaint.setColor(mHourLineColor);

        mWeekTextPaint = new Paint();
        mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWeekTextPaint.setTextAlign(Paint.Align.RIGHT);
        mWeekTextPaint.setTextSize(mWeekTextSize);
        mWeekTextPaint.setColor(mWeekTextColor);
        Rect rectWeek = new Rect();
        String weekText = mContext.getString(R.string.mode_time_sun);
        mWeekTextPaint.getTextBounds(weekText, 0, weekText.length(), rectWeek);
        mWeekTextHeight = rectWeek.height();
        mWeekTextWidth = rectWeek.width();

        mBackgroudPaint = new Paint();

        mGridPaint = new Paint();
        mGridPaint.setColor(mLimeColor);
        mGridPaint.setStrokeWidth(2);

        mPressPaint = new Paint();
        mPressPaint.setColor(mPressColor);

        marginLeft = (int) mWeekTextWidth + mTextMargin;
        marginTop = (int) mWeekTextHeight + mTextMargin;
        marginRight = mTextMargin;
        marginBottom = mTextMargin;

    }

    /**
     * Returns true for every event, so the view keeps receiving the MOVE and UP events of a
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mGesture.onTouch(event);
                // Schedule items get the event first; the touched cell is highlighted only when no
                // item claims it.
                onTouchSchedule = onScheduleTouch(event);
                if (onTouchSchedule == null) {
                    calculationPosition(event.getX(), event.getY());
                } else {
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                mGesture.onTouch(event);
                onTouchSchedule = onScheduleTouch(event);
                if (onTouchSchedule == null) {
                    calculationPosition(event.getX(), event.getY());
                } else {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP is still dispatched to the items, but the click target is onTouchSchedule as
                // set by the last DOWN or MOVE.
                onScheduleTouch(event);
                int trend = mGesture.onTouch(event);
                // Only a gesture the classifier does not call a move (a click or long click)
                // reaches the listener.
                if (MotionEvent.ACTION_MOVE != trend) {
                    if (onTouchSchedule == null) {
                        onOtherSpaceClick(event);
                    } else {
                        onScheduleClick(event, onTouchSchedule);
                    }
                }
                // A column of -1 removes the press highlight on the following redraw.
                mEventPX = -1;
                mEventPY = 1;
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Geometry is recomputed before painting, and later layers cover earlier ones: labels,
     * background tint, grid lines, press highlight, schedule blocks, then the current-time marker
     * on top.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        calculation();

        drawHoursTxt(canvas);
        drawWeekTxt(canvas);
        drawBackgroud(canvas);
        drawHoursGrid(canvas);

        drawPressPosition(canvas);
        drawSchedule(canvas);
        drawCurrentTime(canvas);

    }

    /**
     * Recomputes margins and cell sizes from the current view size and padding, so the grid
     * follows layout changes without an onSizeChanged override.
     */
    private void calculation() {
        marginLeft = (int) mHourTextWidth + mTextMargin * 2;
        marginTop = (int) mWeekTextHeight + mTextMargin;
        marginRight = mTextMargin;
        marginBottom = mTextMargin;

        // The grid area is the view size minus label space, two text margins and padding, split
        // into 7 columns and 12 rows.
        float dw = getWidth() - mHourTextWidth - mTextMargin - mTextMargin - getPaddingLeft() - getPaddingRight();
        float dh = getHeight() - mWeekTextHeight - mTextMargin - mTextMargin - getPaddingTop() - getPaddingBottom();
        mGridWidthSpace = dw / mColumn;
        mGridHeightSpace = dh / mRow;

        // Whatever vertical space the grid leaves is treated as the bottom margin.
        marginBottom = getHeight() - marginTop - mGridHeightSpace * mRow;
        // Label text scales with row height; a 90 px row gives 30 px text.
        mHourTextSize = mWeekTextSize = mGridHeightSpace / 3;  //控制数字的整体大小
        mHourTextPaint.setTextSize(mHourTextSize);   //控制时间大小
        mWeekTextPaint.setTextSize(mWeekTextSize);
        // If the bottom gap exceeds one text margin, half the excess moves to the top. Example:
        // text margin 30, week text height 40, marginTop 70, marginBottom 70 gives marginBottom 50
        // and marginTop 90, so the grid moves down 20 px.
        if (marginBottom > (marginTop - mWeekTextHeight)) {
            float oldBottom = marginBottom;
            marginBottom = (marginBottom + marginTop - mWeekTextHeight) / 2;
            marginTop += (oldBottom - marginBottom);
        }

        // Each item is repositioned with the new geometry so the blocks stay aligned with the
        // grid.
        Iterator<ScheduleDrawInfo> iterator = scheduleDrawInfoList.iterator();
        while (iterator.hasNext()) {
            ScheduleDrawInfo next = iterator.next();
            next.reset(marginLeft, marginTop, mGridWidthSpace, mGridHeightSpace);
        }

    }

    /**
     * 绘制文字
     */
    private void drawHoursTxt(Canvas canvas) {
        // Labels are right-aligned one text margin left of the grid and sit on row boundaries, so
        // the 13 labels run from 00:00 to 24:00 in two-hour steps.
        float x = marginLeft - mTextMargin;
        float y = marginTop + mHourTextHeight / 2;

        int currHour = TimeUtil.getHour();
        int currMin = TimeUtil.getMinute();
        String time = "";
        for (int i = 0; i <= 12; i++) {
            // Highlighted only when the time is exactly a labelled even hour, such as 14:00; at
            // 14:05 or 15:00 no label is highlighted.
            if (currMin == 0 && currHour == i * 2) {     //判断当前时间
                mHourTextPaint.setColor(mCurrentHourTextColor);
            } else {
                mHourTextPaint.setColor(mHourTextColor);
            }
            time = String.format("%02d:%02d", i * 2, 0);
            canvas.drawText(time, x, y, mHourTextPaint);

            y += mGridHeightSpace;    //换行
        }

    }

    /**
     * Day names are formatted in the default locale, starting at the time TimeUtil.getSunday
     * returns and stepping 86,400,000 ms per column; the column whose index equals
     * TimeUtil.getWeek gets the highlight colour.
     */
    private void drawWeekTxt(Canvas canvas) {
        float x = marginLeft;
        float y = marginTop - mTextMargin;

        Rect r = new Rect();
        Date d = new Date();
        SimpleDateFormat sdat = new SimpleDateFormat("EEE");
        int currweek = TimeUtil.getWeek();
        long time = TimeUtil.getSunday();
        for (int i = 0; i < 7; ++i) {
            d.setTime(time + i * 86400000);
            String stweek = sdat.format(d);
            mWeekTextPaint.getTextBounds(stweek, 0, stweek.length(), r);
            if (currweek == i) {
                mWeekTextPaint.setColor(mCurrWeekTextColor);
            } else {
                mWeekTextPaint.setColor(mWeekTextColor);
            }
            // The paint is right-aligned, so x is the text's right edge; left plus text width plus
            // half the spare space centres it. For a 60 px cell and 40 px text the right edge is
            // left + 50.
            canvas.drawText(stweek, x + r.width() + (mGridWidthSpace - r.width()) / 2, y, mWeekTextPaint);
            x += mGridWidthSpace;
        }
    }

    /**
     * 绘制绘制背景
     *
     * @param canvas
     */
    private void drawBackgroud(Canvas canvas) {
        // Fills only the grid area with the background mode colour at partial alpha.
        float width = mGridWidthSpace * mColumn;
        float height = mGridHeightSpace * mRow;

        canvas.save();
        mBackgroudPaint.setColor(mBackgroudColor);
        mBackgroudPaint.setAlpha(ALPHA);

        canvas.drawRect(new RectF(marginLeft, marginTop, marginLeft + width, marginTop + height), mBackgroudPaint);
    }

    /**
     * 绘制一天24小时的网格
     *
     * @param canvas
     */
    private void drawHoursGrid(Canvas canvas) {
        float x = marginLeft;
        float y = marginTop;
        float width = mGridWidthSpace * mColumn;
        float height = mGridHeightSpace * mRow;
        DashPathEffect effects = new DashPathEffect(new float[]{10, 10}, 0);
        mGridPaint.setColor(mLimeColor);

        // Drawing goes through a software layer while the grid lines are painted with a path
        // effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        for (int i = 0; i <= mColumn; ++i) {

            // Outer borders are solid; inner lines use a dash of 10 px on and 10 px off.
            if (i == 0 || i == mColumn) {
                mGridPaint.setPathEffect(null);
            } else {
                mGridPaint.setPathEffect(effects); //只显示线条
            }

            canvas.drawLine(x, marginTop, x, marginTop + height, mGridPaint);
            x += mGridWidthSpace;
        }
        for (int i = 0; i <= mRow; ++i) {
            if (i == 0 || i == mRow) {
                mGridPaint.setPathEffect(null);
            } else {
                mGridPaint.setPathEffect(effects); //只显示线条
            }
            canvas.drawLine(marginLeft, y, marginLeft + width, y, mGridPaint);
            // A 20 px tick at the middle of each row marks the odd hour between two labels.
            if (i < mRow) {
                canvas.drawLine(marginLeft, y + mGridHeightSpace / 2, marginLeft + 20, y + mGridHeightSpace / 2, mGridPaint);
            }
            y += mGridHeightSpace;
        }
    }

    /**
     * 从点击的坐标位置来计算第几行 第几列
     *
     * @param x
     * @param y
     * @return
     */
    private boolean calculationPosition(float x, float y) {
        if (x < marginLeft || x > (marginLeft + mGridWidthSpace * mColumn) || y < marginTop || y > (marginTop + mGridHeightSpace * mRow)) {
            mEventPX = -1;
            mEventPY = 1;
            invalidate();
            return false;
        }
        int px = (int) ((x - marginLeft) / mGridWidthSpace);
        int py = (int) ((y - marginTop) / mGridHeightSpace);

        if (px != mEventPX || py != mEventPY) {
            mEventPX = px;
            mEventPY = py;
            invalidate();
        }

        return true;
    }

    private void drawPressPosition(Canvas canvas) {
        // Nothing is drawn unless both indexes are inside the grid.
        if (mEventPY < 0 || mEventPY >= mRow || mEventPX < 0 || mEventPX >= mColumn) {
            return;
        }
        canvas.save();

        canvas.drawRect(new RectF(marginLeft + mGridWidthSpace * mEventPX, marginTop + mGridHeightSpace * mEventPY, marginLeft + mGridWidthSpace * (mEventPX + 1), marginTop + mGridHeightSpace * (mEventPY + 1)), mPressPaint);

    }

    /**
     * Returns the first item, in list order, whose own onTouchEvent accepts the event, or null;
     * items after it do not see the event.
     */
    private ScheduleDrawInfo onScheduleTouch(MotionEvent event) {
        Iterator<ScheduleDrawInfo> iterator = scheduleDrawInfoList.iterator();
        while (iterator.hasNext()) {
            ScheduleDrawInfo next = iterator.next();
            if (next.onTouchEvent(event)) {
                return next;
            }
        }
        return null;
    }

    /**
     * True when at least one item's hasChange returns true.
     */
    private boolean onScheduleChange() {
        int count = 0;
        Iterator<ScheduleDrawInfo> iterator = scheduleDrawInfoList.iterator();
        while (iterator.hasNext()) {
            ScheduleDrawInfo next = iterator.next();
            if (next.hasChange()) {
                count++;
            }
        }

        return count > 0 ? true : false;

    }

    /**
     * Items are painted in list order, so later items cover earlier ones where they overlap.
     */
    private void drawSchedule(Canvas canvas) {
        Iterator<ScheduleDrawInfo> iterator = scheduleDrawInfoList.iterator();
        while (iterator.hasNext()) {
            ScheduleDrawInfo next = iterator.next();
            next.draw(canvas, isSupportCustomMode);
        }
    }

    /**
     * Marks the current time with a dot in the middle of the TimeUtil.getWeek column and a line
     * across the grid. y moves one row per two hours plus a fraction for minutes: 13:30 gives 13/2
     * + 30/120 = 6.75 rows below the grid top.
     */
    private void drawCurrentTime(Canvas canvas) {
        int currWeek = TimeUtil.getWeek();
        float currHour = TimeUtil.getHour();
        float currMin = TimeUtil.getMinute();

        float centerx = marginLeft + (currWeek * mGridWidthSpace) + (mGridWidthSpace / 2);
        float y = marginTop + currHour / 2 * mGridHeightSpace + currMin / 120 * mGridHeightSpace;

        //获取圆心的x坐标和Y坐标
        int radius = 5;         //半径
        RectF rect = new RectF(centerx - radius, y - radius, centerx + radius, y + radius); //用于定义的圆弧的形状和大小的界限
        // A full 360-degree arc drawn with its centre gives a dot 10 px wide, filled because the
        // paint keeps its default fill style.
        canvas.drawArc(rect, 0, 360, true, mHourLinePaint);                           //根据进度画圆弧

        canvas.drawLine(marginLeft, y, marginLeft + mGridWidthSpace * mColumn, y, mHourLinePaint);  //原点两边划线
        canvas.save();

    }

    /**
     * scheduler 格子编辑回调
     *
     * @param event
     * @param scheduleDaw
     */
    private void onScheduleClick(MotionEvent event, ScheduleDrawInfo scheduleDaw) {
        // Only UP reports a click; onTouchSchedule is cleared only when a listener received the
        // call.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onScheduleClick(scheduleDaw.schedule);
            onTouchSchedule = null;
        }
    }

    /**
     * other space click
     *
     * @param event
     */
    private void onOtherSpaceClick(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        // Reports the column and the two-hour span of the pressed row, so row 3 gives hours 6 to
        // 8. The cell comes from the last DOWN or MOVE, because UP does not recompute it. A column
        // of -1 from a touch outside the grid suppresses the call.
        if (onClickListener != null && mEventPY >= 0 && mEventPX >= 0) {
            onClickListener.onOtherSpaceClick(mEventPX, mEventPY * 2, mEventPY * 2 + 2);
        }

    }


    public void setOnScheduleClickListener(OnSchduleClickListener listener) {
        this.onClickListener = listener;
    }


    /**
     * add schedule item to data list
     *
     * @param schedules
     */
    public void addSchedule(List<Schedule> schedules, @NonNull int backgroundDefaultState) {
        // Resolves the mode's colour resource before the items are rebuilt, so the new colour
        // shows on the same redraw.
        this.backgroundDefaultModeId = backgroundDefaultState;
        mBackgroudColor = ContextCompat.getColor(getContext(), ScheduleModeEnum.getModeColorByModeId(this.backgroundDefaultModeId));
        addSchedule(schedules);

    }

    /**
     * Replaces all items with the given list and redraws; a null list leaves the view with no
     * schedules.
     */
    public void addSchedule(List<Schedule> schedules) {

        changeScheduleData(schedules);

        invalidate();

    }

    /**
     * Same effect as the two-argument addSchedule, with the arguments in the other order.
     */
    public void setBackgrondMode(int backgroundDefaultModeId, List<Schedule> schedules) {
        this.backgroundDefaultModeId = backgroundDefaultModeId;
       
        mBackgroudColor = ContextCompat.getColor(getContext(), ScheduleModeEnum.getModeColorByModeId(this.backgroundDefaultModeId));
        addSchedule(schedules);
    }

    public int getBackgroundModeId() {
        return backgroundDefaultModeId;
    }

    /**
     * cover all items
     *
     * @param schedules
     */
    private void changeScheduleData(List<Schedule> schedules) {
        // Items are built with the current geometry, which is zero before the first draw;
        // calculation resets them on every draw, so calling this before layout still gives correct
        // positions.
        scheduleDrawInfoList.clear();
        if (schedules == null) {
            return;
        }
        Iterator<Schedule> iterator = schedules.iterator();
        while (iterator.hasNext()) {
            Schedule next = iterator.next();
            ScheduleDrawInfo info = new ScheduleDrawInfo(marginLeft, marginTop, mGridWidthSpace, mGridHeightSpace);
            info.setTime(next);
            scheduleDrawInfoList.add(info);
        }
    }


    /**
     * Classifies one touch sequence from the events onTouchEvent forwards. DOWN records the start
     * point and time, MOVE adds path length per axis, and UP returns ACTION_MOVE,
     * ACTION_LONG_CLICK or ACTION_CLICK. ACTION_MOVE has the value 2, the same as
     * MotionEvent.ACTION_MOVE, which onTouchEvent compares against.
     */
    class Gesture {

        private float mDownX, mDownY;
        private long currentMS;
        private float moveX, moveY;
        public static final int ACTION_MOVE = 2;
        public static final int ACTION_CLICK = -1;
        public static final int ACTION_LONG_CLICK = -2;

        public int onTouch(MotionEvent event) {
            int action = ACTION_CLICK;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    action = 0;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    moveX = moveY = 0;
                    currentMS = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance accumulates between consecutive points, so dragging 15 px right and
                    // then back counts as 30 px, not 0.
                    moveX += Math.abs(event.getX() - mDownX);
                    moveY += Math.abs(event.getY() - mDownY);

                    mDownX = event.getX();
                    mDownY = event.getY();
                    action = ACTION_MOVE;
                    break;
                case MotionEvent.ACTION_UP:
                    long time = System.currentTimeMillis();
                    long realTime = time - currentMS;
                    // A move needs both more than 200 ms and more than 20 px on either axis, so a
                    // 50 px flick lasting 150 ms counts as a click. A still press held over 1000
                    // ms is a long click.
                    if (realTime > 200 && (moveX > 20 || moveY > 20)) {
                        action = ACTION_MOVE;
                    } else if (realTime > 1000 && (moveX < 20 || moveY < 20)) {
                        action = ACTION_LONG_CLICK;
                    }
                    break;
            }

            return action;
        }

    }


    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel: 15 dp at
     * density 2.75 gives 41.25 + 0.5, truncated to 41.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The flag is forwarded to every schedule item when it is drawn.
     */
    public void setSupportCustomMode(boolean supportCustomMode) {
        isSupportCustomMode = supportCustomMode;
    }

    /**
     * onOtherSpaceClick receives the column index and the start and end hours of the tapped
     * two-hour row; onScheduleClick receives the schedule field of the tapped item.
     */
    public interface OnSchduleClickListener {
        void onOtherSpaceClick(int px, int start, int end);

        void onScheduleClick(Schedule schedule);
    }

}
