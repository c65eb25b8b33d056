/*
 * Draws a weekly schedule as a grid of square cells, seven day columns by twelve two-hour rows,
 * with hour labels down the left, day names across the top, the saved schedule blocks and a marker
 * line for the current time. Every draw recomputes the cell size and margins from the view size,
 * then repositions each Schedule before painting it. Touch events either hit existing Schedule
 * blocks or select an empty cell, and on release a tap that is not a drag is reported to the
 * OnSchduleClickListener. The listener gets the hit schedules or a new one-cell Schedule.
 * addSechedule replaces the blocks shown.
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

import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.guard.model.TimeInfo;
import com.dortevex.cambase.util.TimeUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleView extends View {

    /**列*/
    private final int mColumn = 7;

    /**行*/
    private final int mRow = 12;

    /**网格间距*/
    private float mGridSpace = 0;

    /**线条颜色*/
    private int mLimeColor = 0xffd2d2d2;

    /**预约文字大小*/
    private int mScheduleTxtsize = 0;

    /**边距*/
    private float marginLeft = 100;
    /**
     * Replaced in init and again on every draw by calculation, so these starting values never
     * reach the screen.
     */
    private float marginTop = 100;
    private float marginRight = 50;
    private float marginBottom = 50;

    /**时间文字边距*/
    private int mTextMargin = 0;

    /**时间文字颜色*/
    private int mHourTextColor = 0xff555555;
    /**当前时间文字颜色*/
    private int mCurrentHourTextColor = 0xffff73ff;

    /**时间文字宽带*/
    private float mHourTextWidth = 0;

    /**时间文字高度*/
    private float mHourTextHeight = 0;

    /**时间文字大小*/
    private float mHourTextSize = 30;

    /**当前时间线条颜色*/
    private int mHourLineColor = 0xffff73ff;

    /**周文字颜色*/
    private int mWeekTextColor = 0xff555555;
    /**当前周文字颜色*/
    private int mCurrWeekTextColor = 0xff2b92f9;

    /**周文字宽带*/
    private float mWeekTextWidth = 0;

    /**周文字高度*/
    private float mWeekTextHeight = 0;

    /**周文字大小*/
    private float mWeekTextSize = 40;

    /**按下颜色*/
    private int mPressColor = 0xffcccccc;
    /**背景颜色*/
    private int mBackgroudColor = 0xffeeeeee;

    private Paint mHourTextPaint;
    private Paint mHourLinePaint;
    private Paint mWeekTextPaint;
    private Paint mBackgroudPaint;
    private Paint mGridPaint;
    private Paint mPressPaint;
    private Gesture mGesture;

    private float mEventX = -1;
    private float mEventY = -1;

    /**按下位置*/
    private float mEventPX = -1;
    private float mEventPY = -1;

    /**
     * Schedules under the finger at the last DOWN or MOVE; on UP an empty list means an empty cell
     * was tapped.
     */
    private List<Schedule> onTouchSchedules = null;

    /**
     * Holds the list reference passed to addSechedule; the list is kept as given.
     */
    private List<TimeInfo> timeInfoList = new ArrayList<>();

    /**
     * One Schedule per TimeInfo, rebuilt by addSechedule and re-laid-out by calculation on every
     * draw.
     */
    private List<Schedule> scheduleList = new ArrayList<>();

    private OnSchduleClickListener onClickListener;

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mGesture = ScheduleView.this.new Gesture();
        mHourTextSize = dip2px(getContext(), 15);
        mWeekTextSize = dip2px(getContext(), 13);
        mTextMargin = dip2px(getContext(), 10);
        mScheduleTxtsize = dip2px(getContext(), 8);
        mHourTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHourTextPaint.setTextAlign(Paint.Align.RIGHT);
        mHourTextPaint.setTextSize(mHourTextSize);
        mHourTextPaint.setColor(mHourTextColor);
        Rect rect = new Rect();
        // Measures a sample "00:00" string once; the height and width found here size the label
        // margins and are not measured again when calculation later changes the text size.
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
        Rect wrect = new Rect();
        mWeekTextPaint.getTextBounds("00:00", 0, 5, wrect);
        mWeekTextHeight = wrect.height();
        mWeekTextWidth = wrect.width();

        mBackgroudPaint = new Paint();
        mGridPaint = new Paint();
        mGridPaint.setColor(mLimeColor);
        mGridPaint.setStrokeWidth(2);
        mPressPaint = new Paint();
        mPressPaint.setColor(mPressColor);

        // The left margin leaves room for the label text plus a gap, and the top margin does the
        // same for the day names.
        marginLeft = (int)mWeekTextWidth + mTextMargin;
        marginTop = (int)mWeekTextHeight + mTextMargin;
        marginRight = mTextMargin;
        marginBottom = mTextMargin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mGesture.onTouch(event);
                // When no block is hit, calculationPosition both updates the highlight and
                // redraws; otherwise a plain redraw is enough.
                onTouchSchedules = onScheduleTouch(event);
                if (onTouchSchedules.size() == 0) {
                    calculationPosition(event.getX(), event.getY());
                } else {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mGesture.onTouch(event);
                onTouchSchedules = onScheduleTouch(event);
                if (onTouchSchedules.size() == 0) {
                    calculationPosition(event.getX(), event.getY());
                } else {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                onScheduleTouch(event);
                // A release that Gesture classes as a drag fires no click; clicks and long clicks
                // are both handled as taps.
                if (Gesture.ACTION_MOVE != mGesture.onTouch(event)) {
                    // 如果点击区域列表为空，就执行点击时间时间，如果有选择时间，就执行点击时间块事件
                    if (onTouchSchedules.size() == 0) {
                        onHourClick(event);
                    } else {
                        onScheduleClick(event, onTouchSchedules);
                    }
                }
                mEventPX = -1;
                mEventPY = 1;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        calculation();

        // 绘制小时文字
        drawHoursTxt(canvas);

        // 绘制周文字
        drawWeekTxt(canvas);

        // 绘制背景
        drawBackgroud(canvas);

        // 绘制网格
        drawHoursGrid(canvas);

        // 绘制按下位置
        drawPressPosition(canvas);

        // 绘制预约
        drawSchedule(canvas);

        // 绘制当前时间线条
        drawCurrentTime(canvas);

    }

    /**
     * Fits square cells into the space left after labels, margins and padding, then centres the
     * grid by sharing spare room between the two sides. Text sizes follow the cell size, and every
     * Schedule is re-laid-out against the new geometry.
     */
    private void calculation() {
        marginLeft = (int)mWeekTextWidth + mTextMargin;
        marginTop = (int)mWeekTextHeight + mTextMargin;
        marginRight = mTextMargin;
        marginBottom = mTextMargin;

        float gridwidth = getWidth() - mHourTextWidth - mTextMargin*2
                - getPaddingLeft() - getPaddingRight();
        float gridHeight = getHeight() - mWeekTextHeight - mTextMargin*2
                - getPaddingTop() - getPaddingBottom();
        float grdspaceW = gridwidth/mColumn;
        float grdspaceH = gridHeight/mRow;
        // Takes the smaller of width/7 and height/12 so the cells are square and the whole grid
        // fits.
        if (grdspaceW > grdspaceH) mGridSpace = grdspaceH;
        else mGridSpace = grdspaceW;

        marginRight = getWidth() - marginLeft - (mGridSpace*mColumn);
        // Example: width 800, marginLeft 60, label width 40 and cell 100 give marginRight 40.
        // Since 40 > 20, offset is (40+60-40)/2 = 30, so marginLeft becomes 70 and marginRight 30.
        // The gap left of the labels (70-40) now equals the right margin.
        if (marginRight > ((marginLeft - mHourTextWidth))) {
            float offset = (marginRight + marginLeft - mHourTextWidth)/2;
            marginLeft += (marginRight-offset);
            marginRight = offset;
        }

        // Same balancing vertically, using the day-name height in place of the label width.
        marginBottom = getHeight() - marginTop - (mGridSpace*mRow);
        if (marginBottom > ((marginTop - mWeekTextHeight))) {
            float offset = (marginBottom + marginTop - mWeekTextHeight)/2;
            marginTop += (marginBottom-offset);
            marginBottom = offset;
        }

        // Both label sizes scale with the cell, at a third of its side.
        mWeekTextSize = mGridSpace/3;
        mHourTextSize = mWeekTextSize;
        mHourTextPaint.setTextSize(mHourTextSize);
        mWeekTextPaint.setTextSize(mWeekTextSize);

        for (Schedule sch : scheduleList) {
            sch.reset(marginLeft, marginTop, mGridSpace, mScheduleTxtsize);
        }
    }

    /**
     * Writes 13 labels, 00:00 to 24:00, one on each horizontal grid line. The paint is
     * right-aligned, so every label ends mTextMargin left of the grid, and adding half the text
     * height lowers the baseline onto the line.
     */
    private void drawHoursTxt(Canvas canvas) {
        float left = marginLeft - mTextMargin;
        float top = marginTop + mHourTextHeight/2;
        DecimalFormat df = new DecimalFormat("00");
        int nowHour = TimeUtil.getHour();
        int nowMinute = TimeUtil.getMinute();
        for (int i = 0; i <= mRow; i++) {
            // A label is highlighted only at an exact even hour with minute 0, for example 14:00
            // but not 14:01 or 15:00.
            if (nowMinute == 0 && nowHour == (i * 2)) {
                mHourTextPaint.setColor(mCurrentHourTextColor);
            } else {
                mHourTextPaint.setColor(mHourTextColor);
            }
            canvas.drawText(df.format(i*2) + ":00", left, top, mHourTextPaint);
            top += mGridSpace;
        }
    }

    /**
     * Writes one day name centred over each column and colours the column whose index equals
     * TimeUtil.getWeek.
     */
    private void drawWeekTxt(Canvas canvas){
        float left = marginLeft;
        float top = marginTop - mTextMargin;
        Rect rect = new Rect();
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE");
        int dom = TimeUtil.getWeek();
        long lastday = TimeUtil.getSunday();
        Context ctx = getContext();
        for (int i = 0; i < 7; i++) {
            // Steps 86,400,000 ms, one day, per column from the base time.
            date.setTime(lastday + i* (60*60*24*1000));
            String text = dateFormat.format(date);

            // With a context, the localized string for index 0..6 replaces the formatted day name.
            if (ctx != null) {
                switch (i) {
                    case 0: text = ctx.getString(R.string.mode_time_sun); break;
                    case 1: text = ctx.getString(R.string.mode_time_mon); break;
                    case 2: text = ctx.getString(R.string.mode_time_tue); break;
                    case 3: text = ctx.getString(R.string.mode_time_wed); break;
                    case 4: text = ctx.getString(R.string.mode_time_thu); break;
                    case 5: text = ctx.getString(R.string.mode_time_fri); break;
                    case 6: text = ctx.getString(R.string.mode_time_sat); break;
                }
            }

            mWeekTextPaint.getTextBounds(text,0,text.length(),rect);
            if (dom == i) {
                mWeekTextPaint.setColor(mCurrWeekTextColor);
            } else {
                mWeekTextPaint.setColor(mWeekTextColor);
            }
            // The paint is right-aligned, so x is the text's right edge. Adding the width after
            // the half-gap centres the text; with cell 100 and text 40, the right edge sits at
            // left+70.
            float txleft = left + (mGridSpace-rect.width())/2 + rect.width();
            canvas.drawText(text, txleft, top, mWeekTextPaint);
            left += mGridSpace;
        }
    }

    private void drawBackgroud(Canvas canvas) {
        float length = mGridSpace;
        float startX = marginLeft;
        float startY = marginTop;
        canvas.save();
        mBackgroudPaint.setColor(mBackgroudColor);
        canvas.drawRect(new RectF(startX, startY, startX+length*mColumn, startY+length*mRow), mBackgroudPaint);
    }

    /**
     * Draws solid outer borders and dashed inner lines. Each row also gets a 20 px tick at its
     * midpoint, which marks the odd hour inside the two-hour row.
     */
    private void drawHoursGrid(Canvas canvas) {
        float length = mGridSpace;
        float startX = marginLeft;
        float startY = marginTop;

        DashPathEffect effect = new DashPathEffect(new float[] {10, 10}, 0);
        mGridPaint.setColor(mLimeColor);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //竖线
        for (int i = 0; i <= mColumn; i++) {
            if ((i == 0) || (i == mColumn)) {
                mGridPaint.setPathEffect(null);
            } else {
                mGridPaint.setPathEffect(effect);
            }
            canvas.drawLine(startX, marginTop, startX, marginTop+(length*mRow), mGridPaint);
            startX += mGridSpace;
        }

        //横线
        for (int i = 0; i <= mRow; i++) {
            if ((i == 0) || (i == mRow)) {
                mGridPaint.setPathEffect(null);
            } else {
                mGridPaint.setPathEffect(effect);
            }
            canvas.drawLine(marginLeft, startY, marginLeft+(length*mColumn), startY, mGridPaint);

            if (i < mRow) {
                canvas.drawLine(marginLeft, startY + length / 2, marginLeft + 20, startY + length / 2, mGridPaint);
            }
            startY += mGridSpace;
        }
    }

    /**
     * Maps a touch to a cell and stores it as the highlight. It returns false and clears the
     * column when the point is outside the grid.
     */
    private boolean calculationPosition(float x, float y) {
        float left = marginLeft;
        float top = marginTop;
        if (x < left || x > left + (mGridSpace * mColumn)
                || y < top || y > top + (mGridSpace * mRow)) {
            mEventPX = -1;
            mEventPY = 1;
            invalidate();
            return false;
        }
        float rootX = x - left;
        float rootY = y - top;
        // Example: marginLeft 70, marginTop 50, cell 100 and touch (275, 480) give col 2 and row
        // 4.
        int row = (int)(rootY/mGridSpace);
        int col = (int)(rootX/mGridSpace);
        // Redraws only when the cell changes, so moving inside one cell causes no redraws.
        if (col != mEventPX || row != mEventPY) {
            mEventPX = col;
            mEventPY = row;
            invalidate();
        }
        return true;
    }

    private void drawPressPosition(Canvas canvas) {
        // Skips drawing when no valid cell is stored, which is how -1 hides the highlight.
        if (mEventPY < 0 || mEventPY >= mRow || mEventPX < 0 || mEventPX >= mColumn) return;

        canvas.save();
        float left = marginLeft;
        float top = marginTop;
        float rootX_left = left + (mGridSpace * mEventPX);
        float rootX_right = rootX_left + mGridSpace;
        float rootY_top = top + mGridSpace * mEventPY;
        float rootY_bottom = rootY_top + mGridSpace;
        RectF pressRect = new RectF(rootX_left, rootY_top, rootX_right, rootY_bottom);
        canvas.drawRect(pressRect, mPressPaint);
    }

    /**
     * Asks each Schedule whether it claims the event and collects those that do; the list is empty
     * when none match.
     */
    private List<Schedule> onScheduleTouch(MotionEvent event) {
        List<Schedule> ondown = new ArrayList<>();
        for (Schedule sch : scheduleList) {
            if (sch.onTouchEvent(event)) ondown.add(sch);
        }
        return ondown;
    }

    /**
     * Reports whether at least one Schedule reports a change.
     */
    private boolean onScheduleChange() {
        int count = 0;
        for (Schedule sch : scheduleList) {
            boolean flag = sch.hasChange();
            if (flag) count++;
        }
        return (count>0);
    }

    private void drawSchedule(Canvas canvas) {
        for (Schedule sch : scheduleList) {
            sch.draw(canvas);
        }
    }

    /**
     * 绘制当前时间线条
     * @param canvas
     */
    private void drawCurrentTime(Canvas canvas) {
        // Marks the current time with a dot in today's column and a line across the whole grid.
        // The vertical offset is hours/2 rows plus min/120 of a row; at 13:30 that is 6.5 + 0.25 =
        // 6.75 cells below marginTop.
        int dom = TimeUtil.getWeek();
        float hours = TimeUtil.getHour();
        float min = TimeUtil.getMinute();

        float sw = marginLeft + (dom*mGridSpace) + (mGridSpace/2);
        float sh = marginTop + ((hours/2)*mGridSpace) + ((min/120)*mGridSpace);

        canvas.drawArc(new RectF(sw-5, sh-5, sw+5, sh+5), 0, 360, true, mHourLinePaint);

        float w = marginLeft;
        float h = sh;
        canvas.drawLine(w, h, w+(mGridSpace*mColumn), h, mHourLinePaint);
        canvas.save();

    }


    /**
     * Classifies one touch sequence as a drag, click or long click from elapsed time and distance
     * moved. onTouch must see the DOWN first, because DOWN resets the counters and the start time.
     */
    class Gesture {
        public static final int ACTION_MOVE = 2;
        public static final int ACTION_CLICK = -1;
        public static final int ACTION_LONG_CLICK = -2;

        private float moveX;
        private float moveY;
        private float mDownX;
        private float mDownY;

        private long currentMS;

        public Gesture() {
        }

        public int onTouch(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    moveX = 0;
                    moveY = 0;
                    currentMS = System.currentTimeMillis();
                    return 0;
                case MotionEvent.ACTION_MOVE:
                    // Adds the absolute step since the previous event, so back-and-forth movement
                    // counts as total travel and not net displacement.
                    moveX += Math.abs(event.getX() - mDownX);
                    moveY += Math.abs(event.getY() - mDownY);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    return ScheduleView.Gesture.ACTION_MOVE;
                case MotionEvent.ACTION_UP:
                    long diffMS = System.currentTimeMillis() - currentMS;
                    // More than 200 ms with over 20 px of travel on either axis counts as a drag.
                    // Otherwise more than 1000 ms counts as a long click, and anything else as a
                    // click.
                    if (diffMS > 200 && (moveX > 20 || moveY > 20)) {
                        return ScheduleView.Gesture.ACTION_MOVE;
                    }
                    if (diffMS > 1000 && (moveX < 20 || moveY < 20)) {
                        return ScheduleView.Gesture.ACTION_LONG_CLICK;
                    }
                    return ScheduleView.Gesture.ACTION_CLICK;
            }
            return ScheduleView.Gesture.ACTION_CLICK;
       }
    }

    /**
     * Snaps the release point to the centre of its cell and reports that centre's offset from the
     * view centre. Example: view 800x1300, margins 70/50, cell 100, tap (275, 480): the centre is
     * (320, 500) and the offsets are (-80, -150).
     */
    private void onScheduleClick(MotionEvent event, List<Schedule> timeInfoList) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onClickListener != null) {
                int wpos = (int) ((event.getX() - marginLeft) / mGridSpace);
                int hpos = (int) ((event.getY() - marginTop) / mGridSpace);
                float x = marginLeft;
                float y = marginTop;
                x += (wpos * mGridSpace) + (mGridSpace / 2);
                y += (hpos * mGridSpace) + (mGridSpace / 2);
                onClickListener.onScheduleClick(timeInfoList, (int) x - getWidth() / 2, (int) y - getHeight() / 2);
                onTouchSchedules = null;
            }
        }
    }

    /**
     * Turns the highlighted empty cell into a new one-cell TimeInfo and hands it to the listener
     * wrapped in a Schedule. Nothing happens unless a cell is stored.
     */
    private void onHourClick(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onClickListener != null && mEventPY >= 0 && mEventPX >= 0) {
                TimeInfo timeInfo = new TimeInfo();
                timeInfo.mRepeatType = 1;
                // Times are hour×100; row 3 gives start 600 and end 800.
                timeInfo.mStartTime = (int) mEventPY * 2 * 100;
                timeInfo.mOverTime = (int) (mEventPY + 1) * 2 * 100;
                // Column c gives 2^(7-c), so column 0 gives 128 and column 6 gives 2.
                timeInfo.mRepeat = (int) Math.pow(2, mColumn - (int) mEventPX);
                timeInfo.enable(TimeInfo.MakType.ms);

                Schedule sch = new Schedule(marginLeft, marginTop, mGridSpace, mScheduleTxtsize);
                sch.setTime(timeInfo);
                onClickListener.onHourClick(sch);
            }
        }
    }

    public void setOnScheduleClickListener(OnSchduleClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnSchduleClickListener {
        void onScheduleClick(List<Schedule> schedules, int maxPopDiffX, int maxPopDiffy);

        void onHourClick(Schedule schedules);
    }

    /**
     * Replaces all blocks. A null list leaves the view empty but keeps the previous timeInfoList.
     * The positions given here can use a zero cell size before the first draw, but calculation
     * resets every block on each draw.
     */
    public void addSechedule(List<TimeInfo> timeInfoList) {
        scheduleList.clear();
        if (timeInfoList != null) {
            this.timeInfoList = timeInfoList;
            scheduleList.clear();
            for (TimeInfo timeInfo : timeInfoList) {
                Schedule sch = new Schedule(marginLeft, marginTop, mGridSpace, mScheduleTxtsize);
                sch.setTime(timeInfo);
                scheduleList.add(sch);
            }
        }
        this.invalidate();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; 15 dp at density 2.75 gives 41.25 +
     * 0.5, truncated to 41.
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // 四舍五入取整
        return (int) (dpValue * scale + 0.5f);
    }
}
