/*
 * Holds a time entry with start and end values, an expiry timestamp and a week repeat value.
 * Instances are ordered by start_time for sorting.
 */
package com.dortevex.battery.cam.guard.model;

import androidx.annotation.NonNull;

public class RTime implements Comparable{
    /**
     * start_time : 开始时间
     * over_time : 结束时间
     * once_time : 过期时间戳
     * week : 重复模式
     */

    public int start_time;
    public int over_time;
    public int once_time;
    public int week;



    public RTime(){

    }

    public RTime(int start_time, int over_time, int week){
        this.start_time = start_time;
        this.over_time = over_time;
        this.week = week;
    }

    public RTime(int start_time, int over_time, int once_time, int week) {
        this.start_time = start_time;
        this.over_time = over_time;
        this.once_time = once_time;
        this.week = week;
    }

    /**
     * Sorts ascending by start_time, by subtracting one from the other; e.g. 480 against 600 gives
     * -120, so the first sorts earlier. Any argument that is not an RTime compares as equal and
     * returns 0.
     */
    @Override
    public int compareTo(@NonNull Object obj) {
        if(obj instanceof  RTime){
            RTime rTime = (RTime)obj;
            return this.start_time-rTime.start_time;
        }
        return 0;
    }

    @Override public String toString() {
        return "RTime{" + "start_time=" + start_time + ", over_time=" + over_time + ", once_time=" + once_time
                + ", week=" + week + '}';
    }
}
