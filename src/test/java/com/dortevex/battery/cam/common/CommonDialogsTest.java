/*
 * Checks two things about CustomDialog's builder. First, the positive listener's return value
 * decides whether the dialog stays open. Second, a dialog with only a title hides its content area
 * but still dismisses from cancel. The other test caches a floodlight with CachedDevices and opens
 * its settings and time screens through the activities that each click starts. It then picks
 * 24-hour time in SelectTimeSystemDialog and idles for up to 30 seconds until the row shows the
 * 24-hour label.
 */
package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.camera.CachedDevices;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.SelectTimeSystemDialog;
import com.dortevex.battery.cam.floodlight.ui.FloodlightSettingsActivity;
import com.dortevex.battery.cam.floodlight.ui.TimeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the shared dialogs, and the time-system choice that a floodlight's settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    @Test
    public void customDialogStaysOpenOnlyWhenTheListenerConsumesTheClick() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> calls = new ArrayList<>();
        // An array element, so the anonymous listener reads the flag that the test flips between
        // clicks.
        final boolean[] consume = {true};
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle("Remove camera")
                .setMessage("The camera and its recordings are removed.")
                .setOnPositiveClickListener("Remove", new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog d, int which) {
                        calls.add("remove");
                        // Returning true keeps the dialog open; returning false lets the click
                        // dismiss it.
                        return consume[0];
                    }
                })
                .show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_content_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        TextView ok = dialog.findViewById(R.id.dialog_ok);
        assertEquals("Remove", ok.getText().toString());
        ok.performClick();
        // The first click was consumed, so the dialog is still showing.
        assertTrue(dialog.isShowing());
        consume[0] = false;
        ok.performClick();
        assertFalse(dialog.isShowing());
        // Both clicks reached the listener, whether or not the click was consumed.
        assertEquals(2, calls.size());

        CustomDialog bare = new CustomDialog.Builder(activity).setTitle("Done").show();
        // With no message given, the content layout is GONE, and cancel still dismisses the dialog
        // even though no listener was set.
        assertEquals(View.GONE, bare.findViewById(R.id.dialog_content_layout).getVisibility());
        bare.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(bare.isShowing());
    }

    @Test
    public void floodlightTimeSystemIsChosenInItsDialogAndSentToTheDevice() {
        // The device has to be cached before its settings open, because the settings screen is
        // started with the serial alone.
        CachedDevices.cache("T8420P0000000001", 3);
        Activity launcher = CachedDevices.launcher();
        FloodlightSettingsActivity.start(launcher, "T8420P0000000001");
        FloodlightSettingsActivity settings = CachedDevices.openFrom(launcher, FloodlightSettingsActivity.class);
        CachedDevices.click(settings.findViewById(R.id.tv_time_setting));
        TimeSettingActivity time = CachedDevices.openFrom(settings, TimeSettingActivity.class);
        View row = time.findViewById(R.id.setting_time_setting_2);
        CachedDevices.click(row);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof SelectTimeSystemDialog);
        // The home base keeps 12-hour time until told otherwise.
        assertEquals(View.VISIBLE, choice.findViewById(R.id.imv_time_system_12).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.imv_time_system_24).getVisibility());
        // One tap on the 24-hour label both dismisses the dialog and starts sending the choice.
        CachedDevices.click(choice.findViewById(R.id.lbl_time_system_24));
        assertFalse(choice.isShowing());
        String twentyFour = time.getString(R.string.str_time_format_select_24h);
        // Polls for up to 30 seconds, idling between checks, until the device's answer updates the
        // row; if it never does, the assert below reports the row's texts.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !CloudSession.texts(row).contains(twentyFour); ) {
            CachedDevices.idle();
        }
        assertTrue(CloudSession.texts(row), CloudSession.texts(row).contains(twentyFour));
    }
}
