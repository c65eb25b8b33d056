/*
 * Models one guard schedule slot: HHmm start and end times, a weekday bitmask, an optional
 * yyyyMMdd date for one-time slots, a repeat mode, a guard type and an action value. Slots convert
 * to and from a text form of five '#'-separated fields, and lists of slots join with '&'.
 * toHubBytes turns a list into a fixed-layout byte array: slots are bucketed per weekday, overlaps
 * are merged, and one-time pieces go to a separate section. Static helpers read the current clock
 * to drop expired one-time slots, pick today's slots, and find the used or free span around the
 * present minute. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.TimeUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimeInfo implements Parcelable {
    private static final String TAG = "TimeInfo";
    /**
     * Days run from Sunday at bit 7 down to Saturday at bit 1, so shifting right by one moves
     * every day to the following day; bit 0 is kept apart as the one-time flag.
     */
    private static final int MONMASK = 0x40; //mon 64    0x40
    private static final int TUEMASK = 0x20;// tue 32    0x20
    private static final int WEDMASK = 0x10;//wed 16     0x10
    private static final int THUMASK = 0x08;//thu 8      0x08

    private static final int FRIMASK = 0x04;// fri 4     0x04
    private static final int SATMASK = 0x02;// sat 2     0x02
    private static final int SUNMASK = 0x80;// sun 128   0x80
    private static final int MSMASK = 0x01;// one time 1 0x01


    /**
     * TOTAL_SCH_COUNT equals ONCE_SCH_COUNT plus LOOP_SCH_COUNT.
     */
    public static final int ONCE_SCH_COUNT   = 220;
    public static final int LOOP_SCH_COUNT   = 630;
    public static final int TOTAL_SCH_COUNT  = 850;

    /**
     * Ordinals 0 to 6 run Sunday to Saturday, matching getMakType and the day index written by
     * toHubBytes; ms has ordinal 7, which bounds the day loop in toHubBytes.
     */
    public enum MakType {
        sun,
        mon,
        tue,
        wed,
        thu,
        fri,
        sat,
        ms
    }

    /**
     * Holds only constants: 0 and 1 are the values written to and read from the fourth '#' field
     * of the text form.
     */
    public class RepeatType {
        public static final int onlyonce = 0;
        public static final int repeat = 1;
    }


    /**
     * Times are plain HHmm integers, so 2359 means 23:59; nothing checks the range, and every
     * helper takes /100 as the hour and %100 as the minute.
     */
    public int mStartTime;//开始时间 2359
    public int mOverTime;//结束时间 2359
    public int mRepeat;//星期格式: bit7 周日, bit6~bit1 周一~周六, bit0 仅一次
    /**
     * Stays 0 unless set; toHubString and toHubBytes use it only for one-time slots.
     */
    public int mOnceTime;//仅一次时的日期 yyyyMMdd
    public int mRepeatType;//仅一次 和 星期模式
    public int guardType;
    public boolean isSelected;
    /**
     * toHubBytes overwrites this with one of its two volume arguments, chosen by guardType.
     */
    public int mAction;

    /**
     * Starts with only bit 0 set and no weekday, so isTimeWeekOk is false until a day is enabled.
     */
    public TimeInfo() {
        mRepeatType = RepeatType.repeat; //默认是星期模式
        guardType = 1;
        mRepeat = MSMASK;
        isSelected = false;
    }

    /**
     * Converts both ends to minutes since midnight; 0800 to 0815 gives 495 - 480 = 15 and passes,
     * while a span that crosses midnight comes out negative and fails.
     */
    public boolean isTimeRangeOk() {
        int min = (mOverTime / 100 * 60 + mOverTime % 100) - (mStartTime / 100 * 60 + mStartTime % 100);

        return (min >= 15);
    }

    /**
     * 2200 to 0600 gives 360 - 1320 = -960, so that slot needs splitting; equal times give 0 and
     * do not.
     */
    public boolean isTimeNeedSplit() {
        int min = (mOverTime / 100 * 60 + mOverTime % 100) - (mStartTime / 100 * 60 + mStartTime % 100);
        return min < 0;
    }


    /**
     * 星期模式，
     * 结束时间早于开始时间（横跨天）时拆分成两个：开始时间~2359 和 后一天的 0~结束时间
     */
    public List<TimeInfo> getSplitTime() {
        // Returns an empty list, not a list holding this slot, when no split is needed, so callers
        // must check isTimeNeedSplit or the list size.
        List<TimeInfo> timeInfoList = new ArrayList<>();
        if (isTimeNeedSplit()) {
            TimeInfo timeInfo = new TimeInfo();
            timeInfo.mStartTime = mStartTime;
            // The first piece keeps the original weekdays and runs from the start to the end of
            // the day.
            timeInfo.mOverTime = 2359;
            timeInfo.mRepeat = mRepeat;
            timeInfo.mOnceTime = mOnceTime;

            timeInfo.mRepeatType = mRepeatType;
            timeInfo.guardType = guardType;//1 看护  0 普通
            timeInfo.mAction = mAction;
            timeInfo.isSelected = isSelected;

            timeInfoList.add(timeInfo);


            // The Saturday bit is read before the shift, because after the shift Saturday lands on
            // bit 0 and would otherwise be lost.
            boolean sat = checkMakType(MakType.sat);
            timeInfo = new TimeInfo();
            timeInfo.mStartTime = 0;
            timeInfo.mOverTime = mOverTime;
            // Example: 0x43 (Monday, Saturday, bit 0) shifts to 0x21 (Tuesday, bit 0), and the
            // Saturday bit then adds 0x80 for Sunday, giving 0xA1. The old bit 0 falls off, and
            // the new bit 0 is the moved Saturday bit.
            timeInfo.mRepeat = mRepeat >> 1;
            if (sat) {
                timeInfo.mRepeat = timeInfo.mRepeat | SUNMASK;
            }//后一天sat转sun

            timeInfo.mOnceTime = mOnceTime;

            timeInfo.mRepeatType = mRepeatType;
            timeInfo.guardType = guardType;//1 看护  0 普通
            timeInfo.mAction = mAction;
            timeInfo.isSelected = isSelected;

            timeInfoList.add(timeInfo);
        }

        return timeInfoList;
    }

    public boolean isValidOneTime() {

        boolean valid = true;
        // Compares the mOnceTime date and HHmm start with the current date and clock.
        long now = Long.parseLong(getNowTime()) * 10000L + TimeUtil.getHour() * 100 + TimeUtil.getMinute();
        // Both sides have the form yyyyMMdd*10000 + HHmm, so they compare by date first and then
        // by time; a one-time slot whose start equals the present minute is already invalid, and
        // repeat slots are always valid.
        if (mRepeatType == RepeatType.onlyonce && mOnceTime * 10000L + mStartTime <= now) {
            valid = false;
        }
        return valid;
    }

    public boolean isRepeatTypeOk() {
        return mRepeatType == RepeatType.repeat;
    }


    //重复模式
    public boolean isTimeWeekOk() {
        // False when no bit is set or when only the one-time bit is set, meaning no weekday is
        // chosen.
        if (mRepeat == 0 || mRepeat == MSMASK) {
            return false;
        }
        return true;
    }


    public boolean isOnceTime() {
        return (mRepeatType == RepeatType.onlyonce);
    }

    /**
     * Each weekday tests its own mask; ms yields true whatever bit 0 holds.
     */
    public boolean checkMakType(MakType makType) {
        switch (makType) {
            case sun:
                return (mRepeat & SUNMASK) > 0;
            case mon:
                return (mRepeat & MONMASK) > 0;
            case tue:
                return (mRepeat & TUEMASK) > 0;
            case wed:
                return (mRepeat & WEDMASK) > 0;
            case thu:
                return (mRepeat & THUMASK) > 0;
            case fri:
                return (mRepeat & FRIMASK) > 0;
            case sat:
                return (mRepeat & SATMASK) > 0;
            case ms:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets all eight bits, bit 0 included, so the result is 0xff.
     */
    public void enableAll() {
        mRepeat = mRepeat | 0xff;
    }

    public void disableAll() {
        // Clears every bit, bit 0 included.
        mRepeat = mRepeat & 0;
    }

    public void enable(int type) {
        // getMakType returns null outside 0 to 7, and switching on a null enum throws
        // NullPointerException.
        enable(getMakType(type));
    }

    public void enable(MakType makType) {
        switch (makType) {
            case sun:
                mRepeat = mRepeat | SUNMASK;
                break;
            case mon:
                mRepeat = mRepeat | MONMASK;
                break;
            case tue:
                mRepeat = mRepeat | TUEMASK;
                break;
            case wed:
                mRepeat = mRepeat | WEDMASK;
                break;
            case thu:
                mRepeat = mRepeat | THUMASK;
                break;
            case fri:
                mRepeat = mRepeat | FRIMASK;
                break;
            case sat:
                mRepeat = mRepeat | SATMASK;
                break;
            case ms:
                mRepeat = mRepeat | MSMASK;
                break;
            default:
                break;
        }
    }

    public void disable(MakType makType) {
        switch (makType) {
            case sun:
                mRepeat = mRepeat & ~SUNMASK;
                break;
            case mon:
                mRepeat = mRepeat & ~MONMASK;
                break;
            case tue:
                mRepeat = mRepeat & ~TUEMASK;
                break;
            case wed:
                mRepeat = mRepeat & ~WEDMASK;
                break;
            case thu:
                mRepeat = mRepeat & ~THUMASK;
                break;
            case fri:
                mRepeat = mRepeat & ~FRIMASK;
                break;
            case sat:
                mRepeat = mRepeat & ~SATMASK;
                break;
            case ms:
                mRepeat = mRepeat & ~MSMASK;
                break;
            default:
                break;
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK for the device's default time zone onto MakType; Sunday is the
     * starting value.
     */
    public static MakType getTodayType() {
        MakType makType = MakType.sun;
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                makType = MakType.sun;
                break;
            case Calendar.MONDAY:
                makType = MakType.mon;
                break;
            case Calendar.TUESDAY:
                makType = MakType.tue;
                break;
            case Calendar.WEDNESDAY:
                makType = MakType.wed;
                break;
            case Calendar.THURSDAY:
                makType = MakType.thu;
                break;
            case Calendar.FRIDAY:
                makType = MakType.fri;
                break;
            case Calendar.SATURDAY:
                makType = MakType.sat;
                break;
        }
        return makType;
    }

    /**
     * Returns mRepeatType when it is 0 or 1 and falls back to onlyonce for any other value, so 5
     * becomes 0; toRepeatType maps the other way, with every non-zero value becoming repeat.
     */
    public int fromRepeatType() {
        int repeatType = RepeatType.onlyonce;
        if (mRepeatType == RepeatType.onlyonce) {
            repeatType = RepeatType.onlyonce;
        } else if (mRepeatType == RepeatType.repeat) {
            repeatType = RepeatType.repeat;
        }
        return repeatType;
    }

    /**
     * A repeat slot from 0800 to 1730 with mRepeat 0x41 and guard 1 becomes "320#6c2#41#1#1":
     * start and end in hex, the mask in hex, the repeat type in decimal and the guard in hex. If
     * anything throws, the result is null.
     */
    public String toHubString() {
        String text = "";
        try {
            String repeat = Integer.toHexString(mRepeat);
            String guard = Integer.toHexString(guardType);
            if (isOnceTime()) {
                // One-time slots pack yyyyMMdd*10000 + HHmm into a long, because that product
                // needs twelve digits and is past the int range.
                long startTime = mOnceTime * 10000l + mStartTime;
                long endTime = mOnceTime * 10000l + mOverTime;
                text = Long.toHexString(startTime) + "#" + Long.toHexString(endTime) + "#" + repeat + "#" + fromRepeatType() + "#" + guard;
            } else {
                text = Integer.toHexString(mStartTime) + "#" + Integer.toHexString(mOverTime) + "#" + repeat + "#" + fromRepeatType() + "#" + guard;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return text;
    }

    /**
     * Copies only the two times, the mask, the date and the repeat type; guardType, mAction and
     * isSelected keep their current values.
     */
    public void value(TimeInfo timeInfo) {
        if (timeInfo == null) {
            return;
        }
        mStartTime = timeInfo.mStartTime;
        mOverTime = timeInfo.mOverTime;
        mRepeat = timeInfo.mRepeat;
        mOnceTime = timeInfo.mOnceTime;
        mRepeatType = timeInfo.mRepeatType;
    }

    //12 小时
    public String formatStartTime12() {
        return formatTime12(mStartTime);
    }

    //12
    public String formatOverTime12() {
        return formatTime12(mOverTime);
    }

    //24
    public String formatStartTime24() {
        return formatTime24(mStartTime);
    }

    //24
    public String formatOverTime24() {
        return formatTime24(mOverTime);
    }

    /**
     * Hour 0 shows as 12 and hours 13 to 23 drop by 12, so 1305 gives "01:05" and 0007 gives
     * "12:07"; no AM/PM marker is added, so use isAM for that.
     */
    private String formatTime12(int time) {
        int hour = getHours(time);
        if (hour == 0) {
            hour = 12;
        } else if (hour > 12) {
            hour -= 12;
        }
        int min = getMins(time);
        StringBuilder builder = new StringBuilder();
        builder.append((hour >= 10 ? "" : "0")).append(hour).append(":").append((min >= 10 ? "" : "0")).append(min);
        return builder.toString();
    }

    /**
     * Pads both parts to two digits, so 905 gives "09:05".
     */
    private String formatTime24(int time) {
        int hour = getHours(time);
        int min = getMins(time);
        StringBuilder builder = new StringBuilder();
        builder.append((hour >= 10 ? "" : "0")).append(hour).append(":").append((min >= 10 ? "" : "0")).append(min);
        return builder.toString();
    }

    public static List<TimeInfo> toTimeInfoList(String scheStr) {
        // A null or empty input returns null, and so does an input in which no piece parses;
        // callers get null instead of an empty list.
        if (TextUtils.isEmpty(scheStr)) {
            return null;
        }
        String[] timeInfoArray;
        List<TimeInfo> timeInfoList = new ArrayList<>();
        TimeInfo timeInfo = null;
        try {
            // Pieces that toTimeInfo rejects (bad format, expired, or start not before end) are
            // skipped without stopping the rest.
            timeInfoArray = scheStr.split("&");
            for (String timeStr : timeInfoArray) {
                timeInfo = TimeInfo.toTimeInfo(timeStr);
                if (timeInfo != null) {
                    timeInfoList.add(timeInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (timeInfoList.size() > 0) {
            return timeInfoList;
        }
        return null;
    }

    /**
     * Joins each slot's toHubString with '&' and returns "" for a null or empty list;
     * toTimeInfoList reads this format back.
     */
    public static String toScheduleString(List<TimeInfo> timeInfoList) {
        String scheString = "";
        if (timeInfoList != null && timeInfoList.size() != 0) {
            for (TimeInfo timeInfo : timeInfoList) {
                if (!TextUtils.isEmpty(scheString)) {
                    scheString += "&" + timeInfo.toHubString();
                } else {
                    scheString += timeInfo.toHubString();
                }
            }
        }
        return scheString;
    }

    /**
     * 1330 gives 13*60 + 30 = 810 minutes since midnight.
     */
    public static int toMinute(int time) {
        return (time / 100 * 60 + time % 100);
    }


    /**
     * Builds the hub payload: a two-byte header with counts, then 5-byte repeat records padded
     * with zeros to 527 bytes, then 10-byte one-time records padded to 727 bytes in total.
     */
    public static byte[] toHubBytes(List<TimeInfo> timeInfoList, int alarmVolume, int xyjVolume) {

        // 0~6: 每天的时间, 7: 仅一次时间
        List<List<RTime>> dayWeekRTimeList = new ArrayList<List<RTime>>();

        // Buckets 0 to 6 hold Sunday to Saturday; bucket 7 is filled only later, with one-time
        // pieces moved out of the day buckets.
        for (int i = 0; i < 8; i++) {
            List<RTime> indexRTimeList = new ArrayList<RTime>();
            dayWeekRTimeList.add(indexRTimeList);
        }

        // With a null list no slot is added, so the result is the zero header plus padding.
        if (timeInfoList == null) {
            timeInfoList = new ArrayList<TimeInfo>();
        }

        for (TimeInfo timeInfo : timeInfoList) {
            MLog.d(TAG, "TimeInfo :" + timeInfo.toString());
            // This writes into the caller's TimeInfo objects, so mAction changes on the input list
            // as a side effect.
            if (timeInfo.guardType == 1) {
                timeInfo.mAction = xyjVolume;
            } else {
                timeInfo.mAction = alarmVolume;
            }

            // 处理选中的星期
            if (timeInfo.checkMakType(MakType.ms)) {
                boolean once = timeInfo.isOnceTime();
                // Each weekday bit that is set adds one RTime to that day's bucket, so a slot on
                // three days yields three entries.
                for (int i = 0; i < MakType.ms.ordinal(); i++) {
                    if (timeInfo.checkMakType(TimeInfo.getMakType(i))) {
                        // One-time entries carry their date; the merge below uses once_time > 0
                        // versus == 0 to tell the two kinds apart.
                        if (once) {
                            dayWeekRTimeList.get(i).add(new RTime(timeInfo.mStartTime, timeInfo.mOverTime, timeInfo.mOnceTime, i));
                        } else {
                            dayWeekRTimeList.get(i).add(new RTime(timeInfo.mStartTime, timeInfo.mOverTime, i));
                        }
                    }
                }
            } else {
                MLog.d(TAG, "tieminfo hasn't chack ms");
            }
        }

        MLog.d(TAG, "sort time info.");
        // Each bucket is sorted by RTime's own ordering before the merge walks neighbours
        // pairwise.
        for (List<RTime> indexTimeInfoList : dayWeekRTimeList) {
            Collections.sort(indexTimeInfoList);
        }

        MLog.d(TAG, "Filter duplicate tieminfo.");
        // Walks each day's sorted list and compares every entry st with the next entry nt; an
        // overlap is resolved by one of four cases, chosen by which of the two are one-time
        // entries.
        for (int i = 0; i < 7; i++) { // week
            List<RTime> indexTimeInfoList = dayWeekRTimeList.get(i);
            for (int j = 0; j < indexTimeInfoList.size() - 1; j++) {
                RTime st = indexTimeInfoList.get(j);
                RTime nt = indexTimeInfoList.get(j + 1);
                // Equal times count as overlap, so 0800-1000 followed by 1000-1200 is handled as
                // overlapping.
                if (nt.start_time > st.over_time) {
                    // 没有重叠
                    continue;
                } else {
                    // 删除 nt 后, st 再与新的下一条比较
                    //1. 仅一次时间重叠
                    if (st.once_time > 0 && nt.once_time > 0) {
                        // Two entries of the same kind merge into st; 0800-1000 and 0930-1100
                        // become 0800-1100, and nt is dropped.
                        if (nt.over_time > st.over_time) {
                            st.over_time = nt.over_time;
                        }
                        indexTimeInfoList.remove(nt);
                        // Stepping j back makes the loop compare the widened st with the entry
                        // that now follows it, so a chain of overlaps collapses into one.
                        j--;
                        continue;
                    }

                    //2. 循环时间重叠
                    if (st.once_time == 0 && nt.once_time == 0) {
                        // Two repeat entries merge the same way: st takes the later end and nt is
                        // removed.
                        if (nt.over_time > st.over_time) {
                            st.over_time = nt.over_time;
                        }
                        indexTimeInfoList.remove(nt);
                        j--;
                        continue;
                    }

                    //3. st 仅一次时间, nt 循环时间
                    if (st.once_time > 0 && nt.once_time == 0) {
                        // A repeat entry inside a one-time entry splits it: a one-time 0800-1200
                        // and a repeat 0900-1000 become one-time 0800-0900, repeat 0900-1000 and a
                        // new one-time 1000-1200, inserted just after nt.
                        if (nt.over_time < st.over_time) {
                            indexTimeInfoList.add(j + 2, new RTime(nt.over_time, st.over_time, st.once_time, st.week));
                        }
                        // st is cut back to end where the repeat entry begins, so the repeat entry
                        // wins over the overlapping minutes.
                        st.over_time = nt.start_time;
                        continue;
                    }

                    //4. st 循环时间, nt 仅一次时间
                    if (st.once_time == 0 && nt.once_time > 0) {
                        // When the one-time entry runs past the repeat entry, it is trimmed to
                        // start at the repeat entry's end; when it lies fully inside, it is
                        // removed.
                        if (st.over_time < nt.over_time) {
                            nt.start_time = st.over_time;
                        } else {
                            indexTimeInfoList.remove(nt);
                            j--;
                        }
                        continue;
                    }
                }
            }

            MLog.d(TAG, "Filter once_time ");
            // Moves this day's one-time pieces into bucket 7; the index only advances when nothing
            // is removed, because a removal shifts the next item into the current slot.
            for (int index = 0; index < indexTimeInfoList.size(); ) {
                RTime rTime = indexTimeInfoList.get(index);
                if (rTime.once_time > 0) {
                    dayWeekRTimeList.get(7).add(rTime);
                    indexTimeInfoList.remove(rTime);
                } else {
                    index++;
                }
            }
        }

        MLog.d(TAG, "rTimes = " + Arrays.toString(dayWeekRTimeList.toArray()));

        // construct to hub cmd byte array.
        List<Byte> bytes = new ArrayList<Byte>();

        // Both counts are bytes, so the totals are stored modulo 256 in the header.
        byte week_count = 0;
        byte once_count = 0;

        for (int i = 0; i < 7; i++) {
            week_count += dayWeekRTimeList.get(i).size();
        }
        once_count = (byte) (once_count + dayWeekRTimeList.get(7).size());

        bytes.add(week_count); // 循环时间条数
        bytes.add(once_count); // 仅一次时间条数

        // Each repeat record is 5 bytes: the day index (0 = Sunday), start hour, start minute, end
        // hour and end minute.
        for (int i = 0; i < 7; i++) {
            for (RTime rTime : dayWeekRTimeList.get(i)) {
                bytes.add((byte) (i));
                bytes.add((byte) (rTime.start_time / 100));
                bytes.add((byte) (rTime.start_time % 100));
                bytes.add((byte) (rTime.over_time / 100));
                bytes.add((byte) (rTime.over_time % 100));
            }
        }

        // 循环时间区补齐到 527 字节
        int lack = 527 - bytes.size();
        // Zero padding is only added; if the records already exceed 527 bytes nothing is cut, and
        // the one-time section starts later.
        if (lack > 0) {
            for (int i = 0; i < lack; i++) {
                bytes.add((byte) (0));
            }
        }

        // Bucket 7 holds one-time pieces in the order of their days, not sorted across days.
        for (RTime rTime : dayWeekRTimeList.get(7)) {
            MLog.d(TAG, rTime.toString());
            // Each one-time record repeats the date for both ends: yy, MM, dd, start hour, start
            // minute, then yy, MM, dd, end hour, end minute, where yy is the year modulo 100.
            bytes.add((byte) (rTime.once_time / 10000 % 100));
            bytes.add((byte) (rTime.once_time % 10000 / 100));
            bytes.add((byte) (rTime.once_time % 10000 % 100));
            bytes.add((byte) (rTime.start_time / 100));
            bytes.add((byte) (rTime.start_time % 100));
            bytes.add((byte) (rTime.once_time / 10000 % 100));
            bytes.add((byte) (rTime.once_time % 10000 / 100));
            bytes.add((byte) (rTime.once_time % 10000 % 100));
            bytes.add((byte) (rTime.over_time / 100));
            bytes.add((byte) (rTime.over_time % 100));
        }

        // 总长补齐到 727 字节
        lack = 727 - bytes.size();
        // Pads the whole payload to 727 bytes; as above, a longer payload is not trimmed.
        if (lack > 0) {
            for (int i = 0; i < lack; i++) {
                bytes.add((byte) (0));
            }
        }

        // Copies the boxed Byte list into a primitive array of the same length.
        byte[] data = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            data[i] = bytes.get(i);
        }

        return data;
    }

    /**
     * Returns the minute part of an HHmm value.
     */
    public static int getMins(int time) {
        return time % 100;
    }

    /**
     * Uses the same 12-hour rule as formatTime12: 0 becomes 12, and 13 to 23 lose 12.
     */
    public static int getHours12(int time) {
        int hour = getHours(time);
        if (hour == 0) {
            hour = 12;
        } else if (hour > 12) {
            hour -= 12;
        }
        return hour;
    }

    public static int getHours(int time) {
        return time / 100;
    }

    /**
     * Hours 0 to 11 are AM.
     */
    public static boolean isAM(int time) {
        return getHours(time) < 12;
    }

    /**
     * Formats today's date as yyyyMMdd in the default time zone; callers parse it as an int and
     * compare it with mOnceTime.
     */
    public static String getNowTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Adding one DAY_OF_YEAR through Calendar rolls over month and year ends.
     */
    public static String getTomorrowTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, 1);
        date = new Date(c.getTimeInMillis());
        return dateFormat.format(date);
    }


    /**
     * Maps 0 to 6 onto Sunday to Saturday and 7 onto ms; any other value gives null.
     */
    public static MakType getMakType(int dayInt) {
        MakType type = null;

        switch (dayInt) {
            case 0: {
                type = MakType.sun;
            }
            break;
            case 1: {
                type = MakType.mon;
            }
            break;
            case 2: {
                type = MakType.tue;
            }
            break;
            case 3: {
                type = MakType.wed;
            }
            break;
            case 4: {
                type = MakType.thu;
            }
            break;
            case 5: {
                type = MakType.fri;
            }
            break;
            case 6: {
                type = MakType.sat;
            }
            break;
            case 7: {
                type = MakType.ms;
            }
            break;
        }

        return type;
    }


    /**
     * Get the day of week of the specified date (yyyyMMdd).
     *
     * @return 0 = Sunday ... 6 = Saturday.
     */
    public static int getWeek(String sdate) {
        // 再转换为时间
        Date date = TimeInfo.strToDate(sdate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK 范围 1~7, 1=星期日 7=星期六
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 将短时间格式字符串转换为时间 yyyyMMdd
     */
    public static Date strToDate(String strDate) {
        // parse with a ParsePosition returns null on failure instead of throwing, and the default
        // lenient mode accepts out-of-range fields by rolling them over.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    /**
     * Returns false when either slot is null.
     */
    public static boolean checkTimeConflict(TimeInfo timeInfo1, TimeInfo timeInfo2) {
        if (timeInfo1 == null || timeInfo2 == null) {
            return false;
        }
        // Overlap is inclusive, so 0800-1000 and 1000-1200 intersect. A conflict also needs a
        // shared bit above 0x01: slots that share only the one-time bit do not conflict, while two
        // slots that share Monday (0x40) do.
        if (!(timeInfo1.mStartTime > timeInfo2.mOverTime || timeInfo1.mOverTime < timeInfo2.mStartTime)) {
            // timeInfo1 has intersection with timeInfo2
            if ((timeInfo1.mRepeat & timeInfo2.mRepeat) > 0x01) {
                MLog.d(TAG, "timeInfo1 and timeInfo2 conflict");
                return true;
            } else {
                MLog.d(TAG, "timeInfo1 and timeInfo2 do not conflict at week.");
                return false;
            }
        } else {
            MLog.d(TAG, "timeInfo1 and timeInfo2 do not conflict at startTime and overTime. ");
            return false;
        }
    }


    /**
     * Parses one '#'-separated slot written by toHubString; returns null for empty input, input
     * without '#', fewer than five fields, any parse error, an expired one-time slot, or a start
     * not before the end.
     */
    public static TimeInfo toTimeInfo(String timeInfoStr) {
        if (!TextUtils.isEmpty(timeInfoStr)) {
            if (timeInfoStr.contains("#")) {
                TimeInfo timeInfo = null;
                MLog.d(TAG, timeInfoStr);
                try {
                    String[] timeInfoArray = timeInfoStr.split("#");
                    // Extra fields past the fifth are ignored.
                    if (timeInfoArray == null || timeInfoArray.length < 5) {
                        return null;
                    }
                    timeInfo = new TimeInfo();
                    timeInfo.mRepeat = Integer.valueOf(timeInfoArray[2], 16);
                    // Any non-zero value in this field reads as repeat.
                    timeInfo.mRepeatType = toRepeatType(Integer.valueOf(timeInfoArray[3]));
                    if (timeInfo.isOnceTime()) {
                        // 仅一次: 日期 * 10000 + 时间, 十六进制
                        long startTime = Long.valueOf(timeInfoArray[0], 16);
                        // Both times are read as hex longs of the form yyyyMMdd*10000 + HHmm; the
                        // remainder modulo 10000 gives HHmm, and the quotient of the start gives
                        // the date.
                        long endTime = Long.valueOf(timeInfoArray[1], 16);
                        timeInfo.mStartTime = (int) (startTime % 10000l);
                        timeInfo.mOverTime = (int) (endTime % 10000l);
                        timeInfo.mOnceTime = (int) (startTime / 10000l);
                        // A date before today is rejected; a slot for today is rejected only once
                        // its end time has passed, so a slot already running is kept.
                        int todayTime = Integer.valueOf(TimeInfo.getNowTime());
                        if (timeInfo.mOnceTime < todayTime) {
                            return null;
                        } else if (timeInfo.mOnceTime == todayTime && timeInfo.mOverTime < (TimeUtil.getHour() * 100 + TimeUtil.getMinute())) {
                            return null;
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        Long time = simpleDateFormat.parse(String.valueOf(timeInfo.mOnceTime)).getTime();
                        int week = TimeUtil.getWeek(time);
                        // Any weekday bits from the text are discarded, keeping only bit 0, and
                        // the single day that TimeUtil.getWeek gives for the date is then enabled.
                        timeInfo.mRepeat = timeInfo.mRepeat & MSMASK;
                        timeInfo.enable(week);
                    } else {
                        timeInfo.mStartTime = Integer.valueOf(timeInfoArray[0], 16);
                        timeInfo.mOverTime = Integer.valueOf(timeInfoArray[1], 16);
                    }
                    timeInfo.guardType = Integer.valueOf(timeInfoArray[4]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                // A slot that crosses midnight or has equal times never parses, so stored text
                // must hold such a slot as the two pieces from getSplitTime.
                if (timeInfo.mStartTime >= timeInfo.mOverTime) {
                    MLog.e(TAG, "mStartTime >=  mOverTime , startTime: " + timeInfo.mStartTime + " endTime: " + timeInfo.mOverTime);
                    return null;
                }
                return timeInfo;
            }

        }
        return null;
    }

    /**
     * 0 stays onlyonce, and every other value becomes repeat.
     */
    public static int toRepeatType(int repeatType) {
        return repeatType == RepeatType.onlyonce ? RepeatType.onlyonce : RepeatType.repeat;
    }

    /**
     * Returns null for null or empty input, but may return an empty list when nothing matches
     * today.
     */
    public static List<TimeInfo> getTodayTimeInfos(List<TimeInfo> timeInfoList) {
        if (timeInfoList == null || timeInfoList.isEmpty()) {
            return null;
        }
        List<TimeInfo> todayTimeInfoList = new ArrayList<TimeInfo>();
        // One-time slots match on today's date and repeat slots on the weekday bit picked by
        // getMakType from TimeUtil.getWeek.
        int week = TimeUtil.getWeek();
        int now = Integer.parseInt(getNowTime());
        for (TimeInfo timeInfo : timeInfoList) {
            if (timeInfo.isOnceTime() && timeInfo.mOnceTime == now) {
                todayTimeInfoList.add(timeInfo);
            } else if (!timeInfo.isOnceTime() && timeInfo.checkMakType(TimeInfo.getMakType(week))) {
                todayTimeInfoList.add(timeInfo);
            }
        }
        MLog.d(TAG, "today timeinfo size = " + todayTimeInfoList.size());
        return todayTimeInfoList;
    }


    // 找出今天已经使用的时间轴空间
    public static TimeInfo getCurrentTimeInfo(List<TimeInfo> timeInfoList, TimeInfo timeInfo) {
        // Grows timeInfo to cover every slot in the list that conflicts with it, directly or
        // through a chain. Merged slots are removed from the caller's list, and the list is
        // returned unchanged when null or empty.
        if (timeInfoList == null || timeInfoList.isEmpty()) {
            return timeInfo;
        }
        // With no seed, the search starts from a zero-length slot at the present minute, carrying
        // today's weekday bit and bit 0.
        if (timeInfo == null) {
            timeInfo = new TimeInfo();
            timeInfo.mStartTime = TimeUtil.getHour() * 100 + TimeUtil.getMinute();
            timeInfo.mOverTime = timeInfo.mStartTime;
            timeInfo.enable(TimeUtil.getWeek());
        }
        for (TimeInfo currentTimeInfo : timeInfoList) {
            if (checkTimeConflict(timeInfo, currentTimeInfo)) {
                timeInfo.mStartTime = timeInfo.mStartTime > currentTimeInfo.mStartTime ? currentTimeInfo.mStartTime : timeInfo.mStartTime;
                timeInfo.mOverTime = timeInfo.mOverTime < currentTimeInfo.mOverTime ? currentTimeInfo.mOverTime : timeInfo.mOverTime;
                // The loop breaks right after the removal, so the iterator is never advanced over
                // the changed list; the recursive call rescans the shorter list with the widened
                // span until nothing more conflicts.
                timeInfoList.remove(currentTimeInfo);
                timeInfo = getCurrentTimeInfo(timeInfoList, timeInfo);
                break;
            }
        }
        return timeInfo;
    }

    // 找出今天一个空闲的时间轴空间
    public static TimeInfo getCurrentTimeInfo(List<TimeInfo> timeInfoList) {
        // Returns null for a null or empty list. If a slot covers the present minute on today's
        // weekday, the result is the merged used span (guardType 1); otherwise it is the free gap
        // around now (guardType 0).
        if (timeInfoList == null || timeInfoList.isEmpty()) {
            return null;
        }
        TimeInfo currentTimeInfo = new TimeInfo();
        currentTimeInfo.mStartTime = TimeUtil.getHour() * 100 + TimeUtil.getMinute();
        currentTimeInfo.mOverTime = currentTimeInfo.mStartTime;
        currentTimeInfo.guardType = 1;

        currentTimeInfo.enable(TimeUtil.getWeek());

        // 当前时间所在的空闲区间, 仅判断一天内
        TimeInfo temp = new TimeInfo();
        // The free gap starts as the whole day, 0 to 2400, and is narrowed by each slot that does
        // not conflict.
        temp.mStartTime = 0;
        temp.mOverTime = 2400;
        temp.guardType = 0;
        temp.enable(TimeUtil.getWeek());

        // The merge path goes through the two-argument overload, which removes merged slots from
        // the caller's list.
        for (TimeInfo timeInfo : timeInfoList) {
            if (checkTimeConflict(currentTimeInfo, timeInfo)) {
                MLog.d(TAG, "tiem confilict.");
                TimeInfo timeInfo1 = getCurrentTimeInfo(timeInfoList, currentTimeInfo);
                if (timeInfo1 == null) {
                    MLog.d(TAG, "timeInfo is null.");
                }
                return getCurrentTimeInfo(timeInfoList, currentTimeInfo);
            } else {
                // The latest end before now becomes the gap's start; with slots 0600-0800 and
                // 1300-1500 and now at 1000, the gap becomes 0800-1300. These comparisons use
                // times only, not weekday bits.
                if (timeInfo.mOverTime < currentTimeInfo.mStartTime) {
                    if (timeInfo.mOverTime > temp.mStartTime) {
                        temp.mStartTime = timeInfo.mOverTime;
                    }
                }
                // The earliest start after now becomes the gap's end.
                if (timeInfo.mStartTime > currentTimeInfo.mOverTime) {
                    if (timeInfo.mStartTime < temp.mOverTime) {
                        temp.mOverTime = timeInfo.mStartTime;
                    }
                }
            }
        }
        return temp;
    }


    @Override
    public String toString() {
        // isSelected is not included in this text.
        return "TimeInfo{" +
                "mStartTime=" + mStartTime +
                ", mOverTime=" + mOverTime +
                ", mRepeat=" + mRepeat +
                ", mOnceTime=" + mOnceTime +
                ", mRepeatType=" + mRepeatType +
                ", guardType=" + guardType +
                ", mAction=" + mAction +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order exactly; isSelected
        // is written as a single byte, 1 or 0.
        dest.writeInt(mStartTime);
        dest.writeInt(mOverTime);
        dest.writeInt(mRepeat);
        dest.writeInt(mOnceTime);
        dest.writeInt(mRepeatType);
        dest.writeInt(guardType);
        dest.writeInt(mAction);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));

    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so neither side can be reordered
     * alone.
     */
    protected TimeInfo(Parcel in) {
        this.mStartTime = in.readInt();
        this.mOverTime = in.readInt();
        this.mRepeat = in.readInt();
        this.mOnceTime = in.readInt();
        this.mRepeatType = in.readInt();
        this.guardType = in.readInt();
        this.mAction = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; it rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<TimeInfo> CREATOR = new Parcelable.Creator<TimeInfo>() {
        @Override
        public TimeInfo createFromParcel(Parcel source) {
            return new TimeInfo(source);
        }

        @Override
        public TimeInfo[] newArray(int size) {
            return new TimeInfo[size];
        }
    };
}
