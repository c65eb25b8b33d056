/*
 * Checks three guard rules without a screen: the map offset between WGS-84 and GCJ-02 and its
 * round trip, how a TimeInfo's days and hours become a touchable block on the weekly grid, and how
 * ScheduleManager.mergeSchedules fits a recommended span into custom ones.
 */
package com.dortevex.battery.cam.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dortevex.battery.cam.guard.geofence.JZLocationConverter;
import com.dortevex.battery.cam.guard.logic.ScheduleManager;
import com.dortevex.battery.cam.guard.model.TimeInfo;
import com.dortevex.battery.cam.guard.ui.Schedule;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The geofence keeps WGS-84 while the map shows GCJ-02, and a schedule block covers the days and
 * hours of its TimeInfo on the weekly grid.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardRulesTest {

    @Test
    public void mapOffsetAppliesInChinaOnlyAndConvertsBack() {
        LatLng beijing = new LatLng(39.9042, 116.4074);
        LatLng shown = JZLocationConverter.wgs84ToGcj02(beijing);
        // The shift in China exceeds the 1e-4 degree tolerance, so this passes only if an offset
        // was applied.
        assertNotEquals(beijing.latitude, shown.latitude, 1e-4);
        LatLng back = JZLocationConverter.gcj02ToWgs84(shown);
        assertEquals(beijing.latitude, back.latitude, 1e-4);
        assertEquals(beijing.longitude, back.longitude, 1e-4);

        LatLng london = new LatLng(51.5072, -0.1276);
        // Outside China both directions return the point unchanged.
        assertEquals(london, JZLocationConverter.wgs84ToGcj02(london));
        assertEquals(london, JZLocationConverter.gcj02ToWgs84(london));
    }

    @Test
    public void scheduleBlockCoversItsDaysAndHours() {
        TimeInfo timeInfo = new TimeInfo();
        // Times are hours times 100 plus minutes: 200 is 2:00 and 430 is 4:30, which setTime turns
        // into minutes of the day, 120 and 270.
        timeInfo.mStartTime = 200;
        timeInfo.mOverTime = 430;
        timeInfo.enable(TimeInfo.MakType.mon);
        timeInfo.enable(TimeInfo.MakType.wed);
        // Grid from (0, 0) with 100 px cells, one row per two hours, Sunday in column 0.
        Schedule schedule = new Schedule(0, 0, 100, 10);
        schedule.setTime(timeInfo);
        assertEquals(120, schedule.startTime);
        assertEquals(270, schedule.endTime);

        // Monday is column 1 (x 100 to 200), and the block runs from y 100 (2:00) to y 225 (4:30),
        // so this point hits it.
        assertTrue(schedule.onTouchEvent(down(150, 150)));
        assertTrue(schedule.hasChange());
        // Wednesday is column 3; y 220 is 4:24, still inside.
        assertTrue(schedule.onTouchEvent(down(350, 220)));
        // Column 2 is Tuesday, which is not enabled.
        assertFalse(schedule.onTouchEvent(down(250, 150)));
        // y 240 is 4:48, past the 4:30 end.
        assertFalse(schedule.onTouchEvent(down(150, 240)));
    }

    private static MotionEvent down(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void aCustomSpanCutByARecommendedOneLeavesTheGapBeforeTheNextSpanEmpty() {
        ArrayList<com.dortevex.battery.cam.guard.model.Schedule> custom = new ArrayList<>(Arrays.asList(
                new com.dortevex.battery.cam.guard.model.Schedule(1, 3, 8, 0, 12, 0),
                new com.dortevex.battery.cam.guard.model.Schedule(1, 4, 14, 0, 15, 0)));
        ArrayList<com.dortevex.battery.cam.guard.model.Schedule> recommend = new ArrayList<>(Collections.singletonList(
                new com.dortevex.battery.cam.guard.model.Schedule(1, 0, 9, 0, 10, 0)));
        // The 8 to 12 custom span is split around the 9 to 10 recommended one; 12 to 14 gets no
        // entry and 14 to 15 stays as it was.
        assertEquals("[Schedule{week=1, mode_id=3, start_h=8, start_m=0, end_h=9, end_m=0}, "
                        + "Schedule{week=1, mode_id=0, start_h=9, start_m=0, end_h=10, end_m=0}, "
                        + "Schedule{week=1, mode_id=3, start_h=10, start_m=0, end_h=12, end_m=0}, "
                        + "Schedule{week=1, mode_id=4, start_h=14, start_m=0, end_h=15, end_m=0}]",
                ScheduleManager.mergeSchedules(custom, recommend).toString());
    }
}
