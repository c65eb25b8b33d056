package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.AddCameraHelpActivity;
import com.dortevex.battery.cam.common.ui.CalendarSelectActivity;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.vo.NameSetEvent;
import com.dortevex.battery.cam.common.vo.SelectDateEvent;
import com.dortevex.cambase.log.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The shared screens of common/, opened with the intents their callers build.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /** Collects what the screens post on the bus. */
    public static class Listener {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onNameSet(NameSetEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onSelectDate(SelectDateEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();
    private Activity caller;

    @Before
    public void setUp() {
        // As the application does at start, before any screen logs.
        MLog.init("CommonScreensTest", null, MLog.DEBUG);
        EventBus.getDefault().register(listener);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    /** Taps a view and lets the main thread run what the tap posted (the click debounce too). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void nameSetPostsTheNewNameWithTheCallersTransaction() {
        NameSetActivity.startNameSet(caller, "Camera name", "Front door", "rename-7");
        NameSetActivity screen = Robolectric.buildActivity(NameSetActivity.class, nextStarted()).setup().get();
        EditText text = screen.findViewById(R.id.activity_name_set_et_text);
        TextView save = screen.findViewById(R.id.activity_name_set_txt_save);
        assertEquals("Front door", text.getText().toString());

        text.setText("   ");
        assertFalse(save.isEnabled());
        text.setText("Front door");
        assertFalse(save.isEnabled());
        text.setText("Garage");
        assertTrue(save.isEnabled());
        tap(save);

        assertEquals(1, listener.events.size());
        NameSetEvent event = (NameSetEvent) listener.events.get(0);
        assertEquals("rename-7", event.transaction);
        assertEquals("Garage", event.txt);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void calendarPostsThePickedDayWithTheCallersTransaction() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        Intent intent = new Intent(caller, CalendarSelectActivity.class);
        intent.putExtra(CalendarSelectActivity.TRANSACTION, "history-2");
        intent.putExtra(CalendarSelectActivity.SELECT_DATE, day.getTimeInMillis());
        CalendarSelectActivity screen = Robolectric.buildActivity(CalendarSelectActivity.class, intent).setup().get();

        tap(screen.findViewById(R.id.tv_confirm));

        assertEquals(1, listener.events.size());
        SelectDateEvent event = (SelectDateEvent) listener.events.get(0);
        assertEquals("history-2", event.transaction);
        DateTime picked = event.dateTime;
        assertEquals(day.get(Calendar.YEAR), picked.getYear());
        assertEquals(day.get(Calendar.MONTH) + 1, picked.getMonthOfYear());
        assertEquals(day.get(Calendar.DAY_OF_MONTH), picked.getDayOfMonth());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addCameraHelpShowsItsTextAndCloses() {
        AddCameraHelpActivity.start(caller);
        AddCameraHelpActivity screen = Robolectric.buildActivity(AddCameraHelpActivity.class, nextStarted()).setup().get();
        View back = screen.findViewById(R.id.activity_settings_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        tap(back);
        assertTrue(screen.isFinishing());
    }
}
