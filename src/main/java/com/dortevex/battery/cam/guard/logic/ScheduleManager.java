/*
 * Merges custom and recommended weekly schedules into one list. mergeSchedules groups each input
 * by week, and for each week from 0 to 6 turns that day's schedules into a sorted list of begin
 * and end points. mergeScheduleDay then walks those points to emit intervals, and a point with a
 * higher idx (recommended, 1) interrupts a run of lower idx (custom, 0). Times are encoded as
 * hour*100+minute, and the walk mutates the points.
 */
package com.dortevex.battery.cam.guard.logic;

import android.util.SparseArray;

import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.SchedulePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ScheduleManager {

    /**
     * 把两个不同时间段的模式计划（集合）合并成符合逻辑的模式计划（集合）
     */
    public static ArrayList<Schedule> mergeSchedules(ArrayList<Schedule> custom, ArrayList<Schedule> recommend) {
        // If either side is empty, the other list itself is returned, not a copy, and week
        // grouping is skipped.
        if (ListUtil.isEmpty(custom)) {
            return recommend;
        }
        if (ListUtil.isEmpty(recommend)) {
            return custom;
        }

        // 先按星期划分
        SparseArray<ArrayList<Schedule>> customMap = new SparseArray<>();
        SparseArray<ArrayList<Schedule>> recommendMap = new SparseArray<>();
        for (Schedule schedule : custom) {
            ArrayList<Schedule> list = customMap.get(schedule.week);
            if (list == null) {
                list = new ArrayList<>();
                customMap.put(schedule.week, list);
            }
            list.add(schedule);
        }
        for (Schedule schedule : recommend) {
            ArrayList<Schedule> list = recommendMap.get(schedule.week);
            if (list == null) {
                list = new ArrayList<>();
                recommendMap.put(schedule.week, list);
            }
            list.add(schedule);
        }

        // 星期循环处理
        ArrayList<Schedule> list = new ArrayList<>();
        // Only weeks 0 to 6 are merged; schedules with a week outside that range are dropped here.
        for (int i = 0; i < 7; i++) {
            ArrayList<SchedulePoint> points = transformScheduleDay(customMap.get(i), recommendMap.get(i));
            if (!ListUtil.isEmpty(points)) {
                ArrayList<Schedule> subList = mergeScheduleDay(points, i);
                if (!ListUtil.isEmpty(subList)) {
                    list.addAll(subList);
                }
            }
        }
        return list;
    }
    /**
     * Each schedule becomes a begin point and an end point, tagged idx 0 for custom and 1 for
     * recommended; 9:05 to 17:30 becomes points 905 and 1730. The combined list is sorted by
     * SchedulePoint's natural order.
     */
    public static ArrayList<SchedulePoint> transformScheduleDay(ArrayList<Schedule> custom, ArrayList<Schedule> recommend) {
        ArrayList<SchedulePoint> customPoints = new ArrayList<>();
        if (!ListUtil.isEmpty(custom)) {
            for (Schedule schedule : custom) {
                SchedulePoint sp = new SchedulePoint();
                sp.idx = 0;
                sp.begin = true;
                sp.time = schedule.start_h * 100 + schedule.start_m;
                sp.scenemode = schedule.mode_id;
                customPoints.add(sp);

                sp = new SchedulePoint();
                sp.idx = 0;
                sp.begin = false;
                sp.time = schedule.end_h * 100 + schedule.end_m;
                sp.scenemode = schedule.mode_id;
                customPoints.add(sp);
            }
        }

        ArrayList<SchedulePoint> recommendPoints = new ArrayList<>();
        if (!ListUtil.isEmpty(recommend)) {
            for (Schedule schedule : recommend) {
                SchedulePoint sp = new SchedulePoint();
                sp.idx = 1;
                sp.begin = true;
                sp.time = schedule.start_h * 100 + schedule.start_m;
                sp.scenemode = schedule.mode_id;
                recommendPoints.add(sp);

                sp = new SchedulePoint();
                sp.idx = 1;
                sp.begin = false;
                sp.time = schedule.end_h * 100 + schedule.end_m;
                sp.scenemode = schedule.mode_id;
                recommendPoints.add(sp);
            }
        }
        customPoints.addAll(recommendPoints);

        if (!ListUtil.isEmpty(customPoints))
            Collections.sort(customPoints);

        return customPoints;
    }

    /**
     * 拆分日程表
     *
     * @param points       时间点集合
     * @param scheduleWeek 星期
     * @return 日程集合
     */
    public static ArrayList<Schedule> mergeScheduleDay(ArrayList<SchedulePoint> points, int scheduleWeek) {

        ArrayList<Schedule> list = new ArrayList<>();

        SchedulePoint beginPoint = null;//起始点
        SchedulePoint oldBeginPoint = null;//上一个起始点
        SchedulePoint endPoint = null;//结束点
        // The run closes when the begin and end counts match, so overlapping same-priority
        // intervals fuse. For example, 0900-1100 and 1000-1200 give one 0900-1200 under the first
        // mode.
        int beginSum = 0;
        int endSum = 0;

        Iterator<SchedulePoint> iterator = points.iterator();

        while (iterator.hasNext()) {
            SchedulePoint point = iterator.next();

            //检测到有起始点，而且，前期没有其他的起始点
            //（只开始取一个优先级最高的起始点，到结束点后，才取下一个优先级最高的起始点
            if (point.begin && beginPoint == null) {
                // A new begin after an interrupting run has ended fills the gap from that run's
                // end to this begin with the interrupted mode. It does this by overwriting the end
                // point's scenemode.
                if (oldBeginPoint != null) {
                    endPoint.scenemode = oldBeginPoint.scenemode;
                    setupLoop(endPoint, point, scheduleWeek, list);
                }
                beginPoint = point;
            }
            // An end point with no open run closes the stretch since the previous end, using this
            // point's mode. For custom 0900-1700 A holding recommended 1000-1200 B, the 1700 end
            // yields 1200-1700 A.
            if (beginPoint == null) {//退出之前，必须取得一个起始点
                endPoint.scenemode = point.scenemode;
                setupLoop(endPoint, point, scheduleWeek, list);
                //此时，beginpoint必然为空，所以不用赋值了
                endPoint = point;
                oldBeginPoint = null;
                beginSum = 0;
                endSum = 0;
                continue;
            }
            //起始点，跟当前优先级相等
            if (beginPoint.scenemode == point.scenemode || point.idx == beginPoint.idx) {
                if (point.begin) {
                    beginPoint.idx = point.idx;
                    beginSum++;
                } else {
                    endPoint = point;
                    endSum++;
                }
                if (beginSum > 0 && beginSum == endSum) {//平衡了,处理后，beginpoint和计数必须清空，其他不用清空
                    setupLoop(beginPoint, endPoint, scheduleWeek, list);
                    beginPoint = null;
                    beginSum = 0;
                    endSum = 0;
                }
                continue;
            }
            // A lower-idx point inside a higher-idx run is skipped. Clearing oldBeginPoint stops a
            // later gap from being refilled with the interrupted mode.
            if (point.idx < beginPoint.idx) {//小时小优先级
                oldBeginPoint = null;//不用记录了
                continue;
            }
            //大的优先级
            setupLoop(beginPoint, point, scheduleWeek, list);
            oldBeginPoint = beginPoint;
            beginPoint = point;
            endPoint = beginPoint;
            beginSum = 1;
            endSum = 0;
        }

        return list;
    }

    private static void setupLoop(
            SchedulePoint start,
            SchedulePoint end,
            int scheduleWeek,
            ArrayList<Schedule> list) {
        if (start == null || end == null) {
            return;
        }
        if (start.time == end.time
        ) {//时长为0
            return;//不做处理
        }

        Schedule sl = new Schedule();
        // Decodes hour*100+minute, so 1730 gives 17 and 30; the mode is taken from the start
        // point.
        sl.start_h = start.time / 100;
        sl.start_m = start.time % 100;
        sl.end_h = end.time / 100;
        sl.end_m = end.time % 100;
        sl.week = scheduleWeek;
        sl.mode_id = start.scenemode;

        list.add(sl);
    }
}
