/*
 * Weekly time slot that gives one mode id to a minute range on one weekday, parcelable so it can
 * pass between Android components. Times are compared as minutes since midnight. mergeSchedule
 * splits incoming slots by weekday and folds each day's slots into the existing slots of that day
 * through the two mergeDaySchedule overloads. It writes the result back into the local list, so
 * callers should expect the local list, its elements and the incoming slots to be changed.
 */
package com.dortevex.battery.cam.guard.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * schedule mode
 */
public class Schedule implements Parcelable, Comparable<Schedule> {

    /**
     * Weekday codes stored in week: Sunday is 0 and Monday through Saturday run from 1 to 6.
     */
    public static final int MON = 1;
    public static final int TUE = 2;
    public static final int WED = 3;
    public static final int THU = 4;
    public static final int FRI = 5;
    public static final int SAT = 6;
    public static final int SUN = 0;

    public static final int NO_CONFLICT = 0;
    public static final int CONFLICT_START_TIEM = 1;
    public static final int CONFLICT_END_TIME = 2;
    public static final int CONFLICT_ALL_TIME = 3;

    /**
     * Weekday code; slots on different weekdays never conflict and are merged separately.
     */
    public int week;
    public int mode_id;
    public int start_h;
    public int start_m;
    public int end_h;
    public int end_m;

    public Schedule() {
    }

    public Schedule(int week, int mode_id, int start_h, int start_m, int end_h, int end_m) {
        this.week = week;
        this.mode_id = mode_id;
        this.start_h = start_h;
        this.start_m = start_m;
        this.end_h = end_h;
        this.end_m = end_m;
    }


    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them, so both must change together.
     */
    public Schedule(Parcel in) {
        week = in.readInt();
        mode_id = in.readInt();
        start_h = in.readInt();
        start_m = in.readInt();
        end_h = in.readInt();
        end_m = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(week);
        dest.writeInt(mode_id);
        dest.writeInt(start_h);
        dest.writeInt(start_m);
        dest.writeInt(end_h);
        dest.writeInt(end_m);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Minutes since midnight; for example, 9:30 gives 570.
     */
    public static int getTime(int hour, int minute) {
        return hour * 60 + minute;
    }

    public int getStartTime() {
        return getTime(start_h, start_m);
    }

    public int getEndTime() {
        return getTime(end_h, end_m);
    }

    /**
     * Returns NO_CONFLICT for different weekdays or when one range ends at or before the other
     * starts, so ranges that only touch do not conflict. Otherwise, with a as this slot and b as
     * the argument, a lying strictly inside b gives CONFLICT_ALL_TIME. Example: a is 10:00-11:00
     * (600-660) and b is 10:30-12:00 (630-720). Both no-conflict tests fail and a is not inside b,
     * so 720 > 600 gives CONFLICT_START_TIEM.
     */
    public int isConflict(@NonNull Schedule schedule) {
        if (week != schedule.week) {
            return NO_CONFLICT;
        }

        int a_start = getStartTime();
        int a_end = getEndTime();
        int b_start = schedule.getStartTime();
        int b_end = schedule.getEndTime();
        if (a_start < b_start && a_end <= b_start) {
            return NO_CONFLICT;
        }
        if (a_start >= b_end && a_end > b_end) {
            return NO_CONFLICT;
        }
        if (a_start > b_start && a_end < b_end) {
            return CONFLICT_ALL_TIME;
        }
        if (b_end > a_start) {
            return CONFLICT_START_TIEM;
        }
        return CONFLICT_END_TIME;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Schedule) {
            Schedule ano = (Schedule) obj;
            // Compares mode and start and end times but not week, so the same slot on two weekdays
            // counts as equal; any other type falls back to identity.
            return mode_id == ano.mode_id && start_m == ano.start_m && start_h == ano.start_h
                    && end_m == ano.end_m && end_h == ano.end_h;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "week=" + week +
                ", mode_id=" + mode_id +
                ", start_h=" + start_h +
                ", start_m=" + start_m +
                ", end_h=" + end_h +
                ", end_m=" + end_m +
                '}';
    }

    /**
     * Returns the other list unchanged when either list is null or empty; otherwise local is
     * changed in place and returned.
     */
    public static ArrayList<Schedule> mergeSchedule(ArrayList<Schedule> local, ArrayList<Schedule> add) {
        if (CollectionUtils.isEmpty(local)) {
            return add;
        }
        if (CollectionUtils.isEmpty(add)) {
            return local;
        }

        // addMap groups incoming slots by weekday. locMap gets an empty list for each weekday
        // found in add, which marks the days to rebuild.
        HashMap<Integer, List<Schedule>> addMap = new HashMap<>();
        HashMap<Integer, List<Schedule>> locMap = new HashMap<>();
        for (Schedule a : add) {
            List<Schedule> list = addMap.get(a.week);
            if (list == null) {
                list = new ArrayList<>();
                addMap.put(a.week, list);
            }
            list.add(a);

            List<Schedule> l = locMap.get(a.week);
            if (l == null) {
                locMap.put(a.week, new ArrayList<>());
            }
        }

        // Moves local slots of the marked weekdays out of local and into locMap, leaving in local
        // only the days that add does not touch.
        Iterator<Schedule> it = local.iterator();
        while (it.hasNext()) {
            Schedule s = it.next();
            List<Schedule> l = locMap.get(s.week);
            if (l != null) {
                it.remove();
                locMap.get(s.week).add(s);
            }
        }

        // Merges each touched day and appends the merged slots back to local.
        Set<Map.Entry<Integer, List<Schedule>>> entries = addMap.entrySet();
        for (Map.Entry<Integer, List<Schedule>> e : entries) {
            List<Schedule> dayAddList = e.getValue();
            List<Schedule> dayLocList = locMap.get(e.getKey());
            List<Schedule> mergeList = Schedule.mergeDaySchedule(dayLocList, dayAddList);
            local.addAll(mergeList);
        }

        return local;
    }

    /**
     * Folds each incoming slot into local one at a time, so later entries in add win where they
     * overlap earlier ones, then returns a copy. An empty local returns add itself.
     */
    public static List<Schedule> mergeDaySchedule(List<Schedule> local, List<Schedule> add) {
        if (CollectionUtils.isEmpty(local)) {
            return add;
        }
        if (add == null) {
            return local;
        }

        ArrayList<Schedule> schedules = new ArrayList<>();
        for (Schedule a : add) {
            local = Schedule.mergeDaySchedule(local, a);
        }
        schedules.addAll(local);
        return schedules;
    }

    /**
     * Inserts one slot into a day's slots. Overlapping slots of other modes are trimmed, split or
     * removed, and overlapping slots of the same mode are absorbed. local is sorted in place and
     * edited while it is scanned, and ranges that only touch count as overlapping.
     */
    public static List<Schedule> mergeDaySchedule(List<Schedule> local, Schedule schedule) {
        if (CollectionUtils.isEmpty(local)) {
            return Arrays.asList(schedule);
        }
        if (schedule == null) {
            return local;
        }

        // Sorting by start time lets the right-lower and inclusive cases end the scan, since later
        // slots start later.
        Collections.sort(local);

        for (int i = 0; i < local.size(); i++) {
            Schedule ls = local.get(i);
            int a_start = schedule.getStartTime();
            int a_end = schedule.getEndTime();

            int l_start = ls.getStartTime();
            int l_end = ls.getEndTime();
            if (l_end < a_start || l_start > a_end) {
                continue;
            }

            //merge the same state
            if (ls.mode_id == schedule.mode_id) {
                if (a_start > l_start) {
                    schedule.start_h = ls.start_h;
                    schedule.start_m = ls.start_m;
                }
                if (a_end < l_end) {
                    schedule.end_h = ls.end_h;
                    schedule.end_m = ls.end_m;
                }

                local.remove(i--);
                continue;
            }

            if (l_start == a_start && l_end == a_end) {
                //replace
                local.remove(i);
                break;
            }

            // The old slot starts earlier and ends inside the new one, so its end is cut to the
            // new start; the scan goes on because later slots may also overlap.
            if (l_start < a_start && l_end >= a_start && l_end <= a_end) {
                //left-upper
                ls.end_h = schedule.start_h;
                ls.end_m = schedule.start_m;
                continue;
            }

            // The old slot starts inside the new one and ends at or after its end, so its start
            // moves to the new end.
            if (l_start >= a_start && l_start <= a_end && l_end >= a_end) {
                //right-lower
                ls.start_h = schedule.end_h;
                ls.start_m = schedule.end_m;
                break;
            }

            // The old slot covers the new one: it keeps the part before, and a copy holds the part
            // after. Example: old 08:00-12:00 mode 0 with new 09:00-10:00 mode 1 gives 08:00-09:00
            // and 10:00-12:00 in mode 0, plus the new slot appended below.
            if (l_start <= a_start && l_end >= a_end) {
                //inclusive
                Schedule s = new Schedule(ls.week, ls.mode_id, schedule.end_h, schedule.end_m, ls.end_h, ls.end_m);

                ls.end_h = schedule.start_h;
                ls.end_m = schedule.start_m;
                local.add(s);
                break;
            } else if (a_start <= l_start && a_end >= l_end) {
                //local in add, remove local item
                local.remove(i--);
            }
        }

        // The new slot, possibly widened, is appended at the end, so the returned list is not kept
        // sorted.
        local.add(schedule);
        return local;
    }

    /**
     * Orders by start minute only; slots with equal starts compare as 0.
     */
    @Override
    public int compareTo(Schedule other) {
        return getStartTime() - other.getStartTime();
    }
}
