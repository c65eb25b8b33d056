/*
 * Holds one editable time slot and passes it between Android components as a Parcelable. A slot
 * has start and end hour and minute, the selected weekdays, a mode id and an add-schedule flag.
 * The two time checks turn both ends into minutes since midnight: one rejects equal ends, the
 * other finds ranges that cross midnight. writeToParcel and the Parcel constructor must keep the
 * same field order. copy returns a separate instance whose week list is a new ArrayList.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EditTimeInfo implements android.os.Parcelable {

    public static final Creator<EditTimeInfo> CREATOR = new Creator<EditTimeInfo>() {
        @Override
        public EditTimeInfo createFromParcel(Parcel in) {
            return new EditTimeInfo(in);
        }

        @Override
        public EditTimeInfo[] newArray(int size) {
            return new EditTimeInfo[size];
        }
    };
    /**
     * 开始时间 小时
     */
    private int startHourTime;
    private int startMinuteTime;
    /**
     * 结束时间 小时
     */
    private int endHourTime;
    private int endMinuteTime;
    /**
     * Starts as an empty list; setWeekList and the Parcel constructor replace it with the list
     * they are given.
     */
    private ArrayList<Integer> weekList = new ArrayList<>();
    private boolean isAddSchedule;
    /**
     *  Schedule = 2,  Away = 0,  Home = 1,
     */
    private int currentMode = GuardConstant.GUARD_TYPE_AWAY;


    public EditTimeInfo() {

    }

    public EditTimeInfo(Parcel in) {
        startHourTime = in.readInt();
        startMinuteTime = in.readInt();
        endHourTime = in.readInt();
        endMinuteTime = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false, the same encoding
        // writeToParcel uses.
        isAddSchedule = in.readInt() != 0;
        // Read back as a Serializable, so it must stay fifth in the stream, the same slot
        // writeSerializable fills.
        weekList = (ArrayList<Integer>) in.readSerializable();
        currentMode = in.readInt();
    }


    public int getStartMinuteTime() {
        return startMinuteTime;
    }

    public void setStartMinuteTime(int startMinuteTime) {
        this.startMinuteTime = startMinuteTime;
    }

    public int getEndMinuteTime() {
        return endMinuteTime;
    }

    public void setEndMinuteTime(int endMinuteTime) {
        this.endMinuteTime = endMinuteTime;
    }

    public ArrayList<Integer> getWeekList() {
        return weekList;
    }

    public void setWeekList(ArrayList<Integer> weekList) {
        this.weekList = weekList;
    }

    public int getStartHourTime() {
        return startHourTime;
    }

    public void setStartHourTime(int startHourTime) {
        this.startHourTime = startHourTime;
    }

    public int getEndHourTime() {
        return endHourTime;
    }

    public void setEndHourTime(int endHourTime) {
        this.endHourTime = endHourTime;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public boolean isAddSchedule() {
        return isAddSchedule;
    }

    public void setAddSchedule(boolean addSchedule) {
        isAddSchedule = addSchedule;
    }

    /**
     * 特殊情况，开始时间 = 结束时间， 是不合法的
     */
    public boolean isTimeRangeOk() {
        // Compares minutes since midnight; e.g. 08:30 to 08:30 gives 510 - 510 = 0 and returns
        // false, while every other pair returns true, including ranges that wrap past midnight.
        return Math.abs((endHourTime * 60 + endMinuteTime) - (startHourTime * 60 + startMinuteTime)) != 0;
    }

    /**
     * 跨天 显示跨天提示
     */
    public boolean isTimeNeedSplit() {
        // True only when the start is later than the end in minutes since midnight; e.g. 22:00 to
        // 06:00 gives 1320 - 360 = 960 > 0, so the range spans two days.
        return (startHourTime * 60 + startMinuteTime) - (endHourTime * 60 + endMinuteTime) > 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startHourTime);
        dest.writeInt(startMinuteTime);
        dest.writeInt(endHourTime);
        dest.writeInt(endMinuteTime);
        dest.writeInt(isAddSchedule ? 1 : 0);
        dest.writeSerializable(weekList);
        dest.writeInt(currentMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for null input; otherwise copies every field and gives the copy a new week
     * list, so edits to the copy's list don't reach the source.
     */
    public static EditTimeInfo copy(EditTimeInfo orgin) {
        if (orgin == null) {
            return null;
        }
        EditTimeInfo result = new EditTimeInfo();
        result.startHourTime = orgin.startHourTime;
        result.startMinuteTime = orgin.startMinuteTime;
        result.endHourTime = orgin.endHourTime;
        result.endMinuteTime = orgin.endMinuteTime;
        result.currentMode = orgin.currentMode;
        result.weekList = orgin.weekList == null ? null : new ArrayList<>(orgin.weekList);
        result.isAddSchedule = orgin.isAddSchedule;
        return result;
    }

}
