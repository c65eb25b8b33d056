package com.dortevex.battery.cam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.main.ui.HowSetNotificationDialog;
import com.dortevex.battery.cam.main.ui.ItemCameraView;
import com.dortevex.battery.cam.main.ui.OperationDialog;
import com.dortevex.battery.cam.main.ui.SnoozeRemindCloseDialog;
import com.dortevex.battery.cam.main.ui.SnoozeRemindDialog;
import com.dortevex.battery.cam.main.ui.SnoozeSelectedDialog;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.ui.Transactions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main part's dialogs, each opened by the code that opens it in the program.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    private Activity activity;
    private QueryDeviceData camera;
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(R.style.AppTheme);
        camera = new QueryDeviceData();
        camera.device_sn = "T8113N0000000001";
        camera.station_sn = "T8010P0000000001";
        camera.device_name = "Front door";
        camera.device_type = 1;
        camera.params = new ArrayList<>();
    }

    private ItemCameraView.SnoozeSelectedSendListener recorder() {
        return new ItemCameraView.SnoozeSelectedSendListener() {
            @Override
            public void send() {
                sent.add("send");
            }

            @Override
            public void sendSuccess(int model) {
                sent.add("success");
            }

            @Override
            public void sendFail() {
                sent.add("fail");
            }
        };
    }

    @Test
    public void snoozeAsksOnceThenSendsAtOnceWhenRemindersAreOff() {
        HomeManager home = new HomeManager(new Transactions());
        home.showSnoozeModelSlect(activity, camera, 0, recorder());
        SnoozeSelectedDialog select = (SnoozeSelectedDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) select.findViewById(R.id.layout_dialog_snooze_select2)).getChildAt(0).performClick();

        SnoozeRemindDialog remind = (SnoozeRemindDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) remind.findViewById(R.id.cb_dialog_snooze_remind)).setChecked(true);
        CloudSession.tap(remind.findViewById(R.id.lbl_dialog_snooze_remind));
        assertEquals(1, Collections.frequency(sent, "send"));
        assertFalse(SharedPreferenceHelper.getBoolean(activity, "share_preference_table_default", "share_preference_show_snooze_remind", true));

        home.showSnoozeModelSlect(activity, camera, 0, recorder());
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_snooze_select2)).getChildAt(1).performClick();
        assertEquals(2, Collections.frequency(sent, "send"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SnoozeSelectedDialog);
    }

    @Test
    public void endingSnoozeAsksFirst() {
        new HomeManager(new Transactions()).showSnoozeModelSlectClose(activity, camera, recorder());
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close instanceof SnoozeRemindCloseDialog);

        CloudSession.tap(close.findViewById(R.id.dialog_custom_sure));
        assertEquals(1, Collections.frequency(sent, "send"));
        assertFalse(close.isShowing());
    }

    @Test
    public void operationDialogReportsTheChosenButton() {
        List<Integer> clicks = new ArrayList<>();
        OperationDialog dialog = new OperationDialog.Builder(activity)
                .setOnPositiveClickListener("Open", (d, which) -> !clicks.add(which))
                .setOnNegativeClickListener("Later", (d, which) -> !clicks.add(which))
                .createOperationDailog2(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        dialog.show();
        CloudSession.tap(dialog.findViewById(R.id.dialog_ok));
        assertEquals(1, clicks.size());
    }

    @Test
    public void howSetNotificationSendsTheUserToTheAppsStartSettings() {
        HowSetNotificationDialog dialog = new HowSetNotificationDialog(activity);
        dialog.show();
        CloudSession.tap(dialog.findViewById(R.id.dialog_ok));

        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }
}
