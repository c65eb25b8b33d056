/*
 * Renders one door-sensor history entry as a row of a timeline. bind stores the status, row type
 * and time-zone model, then calls refresh. refresh fills the open/closed label and icon, the
 * trigger time, and the month-day and weekday texts, then shows or hides the date labels and
 * connector lines according to the row type. The static getType picks a row type for a list
 * position by comparing a value derived from each entry's trigger time with its neighbours'. Rows
 * sharing that value form one group, and only the group's first row shows the date. Only the
 * Activity constructor inflates the layout and looks up the child views.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.camera.model.DoorSensorStatus;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.TimeUtil;

import java.util.List;
import java.util.TimeZone;

/**
 * Device History Item
 */

public class ItemSensorHistoryView extends RelativeLayout {
    private DoorSensorStatus mDoorSensorStatus;
    /**
     * Row position within a group, one of the four type constants below; refresh treats any other
     * value like SINGLE_TYPE.
     */
    private int mType;
    public static final int HEAD_TYPE = 1;
    public static final int MIDDLE_TYPE = 2;
    public static final int END_TYPE = 3;
    public static final int SINGLE_TYPE = 4;
    private TimeZoneModel mTimeZoneModel;
    private TextView mTvMouth;
    private TextView mTvWeek;
    private TextView mTvStatus;
    private TextView mTvStatusTime;
    private View mVUp;
    private View mVDown;
    private ImageView mIVIcon;

    /**
     * Localized weekday and month names, indexed by the clamped results of TimeUtil.getWeek and
     * TimeUtil.getMonth.
     */
    private String[] mWeeks;
    private String[] mMonths;

    public ItemSensorHistoryView(Activity context) {
        super(context);
        loadLayout(context);
    }


    public ItemSensorHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadLayout(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_sensor_history_view, this, true);
        mWeeks = getResources().getStringArray(R.array.calendar_week_full_day);
        mMonths = getResources().getStringArray(R.array.calendar_month);
        mTvMouth = findViewById(R.id.tv_sensor_history_month);
        mTvWeek = findViewById(R.id.tv_sensor_history_week);
        mTvStatus = findViewById(R.id.tv_sensor_history_status);
        mTvStatusTime = findViewById(R.id.tv_sensor_history_status_time);
        mVUp = findViewById(R.id.vw_sensor_history_up_line);
        mVDown = findViewById(R.id.vw_sensor_history_down_line);
        mIVIcon = findViewById(R.id.iv_sensor_history_img_icon);
        RelativeLayout relativeLayout = findViewById(R.id.item_sensor_history_layout);
        // Pins the row's inner layout to the full screen width and lets its height follow the
        // content.
        relativeLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context),ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(DoorSensorStatus doorSensorStatus, int type, TimeZoneModel timeZoneModel) {
        // A null status returns early and leaves the row showing whatever it was last bound with.
        if (doorSensorStatus == null) {
            return;
        }
        this.mTimeZoneModel = timeZoneModel;
        this.mDoorSensorStatus = doorSensorStatus;
        this.mType = type;

        refresh();

    }

    private void refresh() {

        // When no model or zone id is set, a null zone is passed on to every TimeUtil call below.
        TimeZone timeZone = null;
        if (mTimeZoneModel != null && !TextUtils.isEmpty(mTimeZoneModel.timeId)) {
            timeZone = TimeZone.getTimeZone(mTimeZoneModel.timeId);
        }
        // Only the exact string "1" counts as open; any other status, including null, renders as
        // closed.
        if ("1".equals(mDoorSensorStatus.status)) {
            mTvStatus.setText(R.string.devices_sensor_open);
            mIVIcon.setImageResource(R.drawable.open_sensor_con);
        } else {
            mTvStatus.setText(R.string.devices_sensor_close);
            mIVIcon.setImageResource(R.drawable.close_sensor_con);
        }
        if (DateFormat.is24HourFormat(getContext())) {
            // trigger_time is in seconds and is cast to long before the multiplication by 1000, so
            // the millisecond value cannot overflow int. The clock text follows the device's
            // 24-hour setting.
            mTvStatusTime.setText(TimeUtil.getDateHour(((long) mDoorSensorStatus.trigger_time * 1000L), timeZone));
        } else {
            mTvStatusTime.setText(TimeUtil.getDate12Hour(((long) mDoorSensorStatus.trigger_time * 1000L), timeZone));
        }

        int month = TimeUtil.getMonth(((long) mDoorSensorStatus.trigger_time * 1000L), timeZone);
        // Clamps out-of-range results into the array so the lookup never throws: with 12 month
        // names, 12 becomes 11 and -1 becomes 0.
        if (month < 0) {
            month = 0;
        } else if (month >= mMonths.length) {
            month = mMonths.length - 1;
        }
        mTvMouth.setText("".concat(mMonths[month]).concat(" ").concat(String.valueOf(TimeUtil.getDay(((long) mDoorSensorStatus.trigger_time * 1000L), timeZone))));
        int week = TimeUtil.getWeek(((long) mDoorSensorStatus.trigger_time * 1000L), timeZone);
        if (week < 0) {
            week = 0;
        } else if (week >= mWeeks.length) {
            week = mWeeks.length - 1;
        }
        mTvWeek.setText("".concat(mWeeks[week]));
        // HEAD shows the date labels and only the lower connector. MIDDLE and END hide the date
        // labels; MIDDLE draws both connectors and END only the upper one. The fallback (SINGLE)
        // shows the date labels with no connectors.
        if (mType == HEAD_TYPE) {

            mTvMouth.setVisibility(VISIBLE);
            mTvWeek.setVisibility(VISIBLE);
            mTvStatus.setVisibility(VISIBLE);
            mTvStatusTime.setVisibility(VISIBLE);
            mVUp.setVisibility(INVISIBLE);
            mVDown.setVisibility(VISIBLE);
            mIVIcon.setVisibility(VISIBLE);
        } else if (mType == END_TYPE) {
            mTvMouth.setVisibility(INVISIBLE);
            mTvWeek.setVisibility(INVISIBLE);
            mTvStatus.setVisibility(VISIBLE);
            mTvStatusTime.setVisibility(VISIBLE);
            mVUp.setVisibility(VISIBLE);
            mVDown.setVisibility(INVISIBLE);
            mIVIcon.setVisibility(VISIBLE);
        } else if (mType == MIDDLE_TYPE) {
            mTvMouth.setVisibility(INVISIBLE);
            mTvWeek.setVisibility(INVISIBLE);
            mTvStatus.setVisibility(VISIBLE);
            mTvStatusTime.setVisibility(VISIBLE);
            mVUp.setVisibility(VISIBLE);
            mVDown.setVisibility(VISIBLE);
            mIVIcon.setVisibility(VISIBLE);
        } else {
            mTvMouth.setVisibility(VISIBLE);
            mTvWeek.setVisibility(VISIBLE);
            mTvStatus.setVisibility(VISIBLE);
            mTvStatusTime.setVisibility(VISIBLE);
            mVUp.setVisibility(INVISIBLE);
            mVDown.setVisibility(INVISIBLE);
            mIVIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns how the entry at index joins its neighbours, by comparing the integer parsed from
     * TimeUtil.getMDToString for each trigger time. A missing neighbour counts as 0, and a null
     * list or an out-of-range index gives MIDDLE_TYPE. Example with values [412, 412, 412, 413]:
     * index 0 matches only the next entry (HEAD), index 1 matches both (MIDDLE), index 2 matches
     * only the previous one (END), and index 3 matches neither (SINGLE).
     */
    public static int getType(List<DoorSensorStatus> data, int index) {
        if (data == null || index >= data.size() || index < 0) {
            return MIDDLE_TYPE;
        }
        // Integer.valueOf throws NumberFormatException unless getMDToString returns a plain
        // integer string.
        int hour = Integer.valueOf(TimeUtil.getMDToString(data.get(index).trigger_time * 1000L));
        int upHour = 0;
        int downHour = 0;
        if (index - 1 >= 0) {
            upHour = Integer.valueOf(TimeUtil.getMDToString(data.get(index - 1).trigger_time * 1000L));
        }
        if (index + 1 < data.size()) {
            downHour = Integer.valueOf(TimeUtil.getMDToString(data.get(index + 1).trigger_time * 1000L));
        }
        if (hour == upHour || hour == downHour) {
            if (hour == upHour && hour == downHour) {
                return MIDDLE_TYPE;
            } else if (!(hour == upHour && hour != downHour)) {
                return HEAD_TYPE;
            } else {
                return END_TYPE;
            }
        } else {
            return SINGLE_TYPE;
        }

    }

}
