/*
 * Builds the live view's alarm dialog, alarm banner, tip dialog and NAS help dialog on a bare
 * Robolectric activity, then drives each one by finding its views and clicking them. The tests
 * check enabled state, visibility, callbacks and whether the dialog is dismissed. Each test makes
 * its own widget on the activity that setUp creates. The banner test and the help test advance the
 * main looper, so that posted work and layout run before the assertions.
 */
package com.dortevex.battery.cam.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.ui.WeakHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The live view's dialogs, built on a screen as the live view builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDialogsTest {

    /**
     * Recreated by setUp before each test, so no dialog or content view carries over from one test
     * to the next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alarmOkNeedsACheckedBox() {
        // Slot 0 records that the positive callback ran, slot 1 holds the camera box and slot 2
        // the global box; an array lets the anonymous listener write to them.
        final boolean[] chosen = new boolean[3];
        CameraAlarmDialog dialog = new CameraAlarmDialog(activity, 1);
        dialog.setOnClickBottomListener(new CameraAlarmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(boolean camera, boolean global) {
                chosen[0] = true;
                chosen[1] = camera;
                chosen[2] = global;
            }

            @Override
            public void onNegtiveClick() {
            }
        });
        dialog.show();
        TextView ok = dialog.findViewById(R.id.dialog_alarm_sure);
        CheckBox camera = dialog.findViewById(R.id.dialog_alarm_camera_checkbox);
        CheckBox global = dialog.findViewById(R.id.dialog_alarm_global_checkbox);
        // OK starts enabled; unchecking the camera box alone disables it, so no box is left
        // checked at that point, and checking the global box enables it again.
        assertTrue(ok.isEnabled());

        camera.setChecked(false);
        assertFalse(ok.isEnabled());
        global.setChecked(true);
        assertTrue(ok.isEnabled());

        // The callback receives the boxes' states at click time, here camera false and global
        // true, and the same click also dismisses the dialog.
        ok.performClick();
        assertTrue(chosen[0]);
        assertFalse(chosen[1]);
        assertTrue(chosen[2]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alarmBannerCloseButtonHidesItAndStopsItsCount() {
        // Counts close callbacks; it is an array so the lambda can increment it.
        final int[] closes = new int[1];
        AlarmView alarm = new AlarmView(activity, null);
        // Set as the content view so that visibility changes and posted work act on a view inside
        // a window.
        activity.setContentView(alarm);
        alarm.setHandler(new WeakHandler(msg -> false));
        alarm.setOnCloseListener(isRefused -> closes[0]++);
        alarm.show();
        alarm.findViewById(R.id.alarm_close).performClick();
        // One second of main-looper time lets the close take effect before the visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, alarm.getVisibility());
        // Advances a further thirty seconds so that any timer still pending fires before the count
        // is read.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, closes[0]); // the countdown no longer runs out and closes it again
    }

    @Test
    public void tipShowsOnlyLabelledButtons() {
        // Only the OK label is set, so the cancel button, which gets no text, is expected to stay
        // GONE.
        CommonTipDialog dialog = new CommonTipDialog(activity, "Tip");
        dialog.setOkContent("Got it");
        dialog.show();
        TextView ok = dialog.findViewById(R.id.dialog_ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("Got it", ok.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nasHelpPagesMoveTheRadio() {
        NasHelpDialog dialog = new NasHelpDialog(activity);
        dialog.show();
        RadioGroup radios = dialog.findViewById(R.id.dialog_nas_help_radio_group);
        ViewPager pager = dialog.findViewById(R.id.dialog_nas_help_radio_viewpager);
        // The pager holds three pages, one for each radio button, and the first radio starts
        // checked.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.id.dialog_nas_help_radio_1, radios.getCheckedRadioButtonId());
        // Jumping without animation to index 2, the third page, must check the third radio, which
        // shows that page changes drive the radio group.
        pager.setCurrentItem(2, false);
        assertEquals(R.id.dialog_nas_help_radio_3, radios.getCheckedRadioButtonId());
        // Idling runs the pending layout so that Close has a measured height to check.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.findViewById(R.id.close).getHeight() > 0); // the pages leave Close its room
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
