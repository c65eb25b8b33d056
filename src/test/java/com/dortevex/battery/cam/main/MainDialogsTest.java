package com.dortevex.battery.cam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.main.ui.HowSetNotificationDialog;
import com.dortevex.battery.cam.main.ui.OperationDialog;
import com.dortevex.battery.cam.main.ui.SnoozeRemindCloseDialog;
import com.dortevex.battery.cam.main.ui.SnoozeRemindDialog;
import com.dortevex.battery.cam.main.ui.SnoozeSelectedDialog;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.cambase.ui.Transactions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import device.ShadowZMediaJNI;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * The main part's dialogs, each opened from the screen that opens it in the program.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    private static final String STATION = "T8010P0000000001";
    private CloudSession cloud;
    private CamMainActivity main;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        SimplePassportData account = cloud.signIn("owner@home.test", "Secret123");
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", STATION);
        station.addProperty("admin_user_id", account.user_id);
        station.addProperty("main_sw_version", "2.1.5");
        station.addProperty("app_conn", "APP-CONN");
        station.addProperty("p2p_did", "P2P-DID");
        station.add("params", MainScreensTest.params(1140, "1"));
        cloud.server.add("stations", station);
        cloud.addCamera(STATION, "T8113N0000000001", "Front door").add("params", MainScreensTest.params(1131, "1"));
        DeviceDataManager.release();
        StationDataManager.release();
        ShadowZMediaJNI.reaches(cloud.server);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The main screen as sign-in starts it, and its camera row once the cloud answered. */
    private View cameraRow(CamMainActivity main) {
        RecyclerView list = main.findViewById(R.id.cameraRecyclerView);
        CloudSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    /** The dialog of that kind showing, or null: the main screen may show others over it meanwhile. */
    private static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog) && dialog.isShowing()) found = type.cast(dialog);
        return found;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        T found = showing(type);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private static boolean showsSnoozed(View icon) {
        return icon.isEnabled() && shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId() == R.drawable.svg_snooze_blue_seleted;
    }

    private static String texts(Dialog dialog) {
        return CloudSession.texts(dialog.getWindow().getDecorView());
    }

    private static String snoozeSent() {
        return new String(ZMediaJNI.getCommandWithString(STATION, 0, 1271));
    }

    /** The main screen with snooze on from firmware 2.1.0, and its camera row's snooze icon. */
    private View snoozeIcon() {
        cloud.server.config.put("hb_snooze_enable_version", "2.1.0");
        main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
        View snooze = cameraRow(main).findViewById(R.id.iv_snooze_set);
        CloudSession.waitFor(() -> snooze.getVisibility() == View.VISIBLE && snooze.isEnabled());
        return snooze;
    }

    @Test
    public void snoozeChosenOnACamerasRowIsSentToTheStationAfterTheReminder() {
        View snooze = snoozeIcon();
        assertFalse(showsSnoozed(snooze));
        CloudSession.tap(snooze);
        SnoozeSelectedDialog select = shown(SnoozeSelectedDialog.class);
        assertTrue(texts(select).contains("Front door"));
        CloudSession.tap(((ViewGroup) select.findViewById(R.id.layout_dialog_snooze_select2)).getChildAt(1));
        // A reminder first: nothing goes out until it is confirmed.
        SnoozeRemindDialog remind = shown(SnoozeRemindDialog.class);
        assertTrue(texts(remind).contains("30 " + cloud.app.getString(R.string.devices_min)));
        assertEquals("", snoozeSent());
        CloudSession.tap(remind.findViewById(R.id.lbl_dialog_snooze_remind));
        CloudSession.waitFor(() -> snoozeSent().contains("\"snooze_time\":1800"));
        // The row, laid out again after the station's reply and the reloaded device list, shows it.
        CloudSession.waitFor(() -> showsSnoozed(cameraRow(main).findViewById(R.id.iv_snooze_set)));
    }

    /** A snooze the station took is kept on the phone's device before the station reports it. */
    @Test
    public void aSnoozeKeptOnThePhoneIsReadBackFromItsDevice() {
        DeviceDataManager devices = DeviceDataManager.getInstance();
        devices.queryDevices();
        CloudSession.waitFor(() -> devices.getDeviceData("T8113N0000000001") != null);
        HomeManager home = new HomeManager(new Transactions());
        home.updateSnoozeParamsLocal(devices.getDeviceData("T8113N0000000001"), 1800);
        assertEquals(1800, home.getSnoozeModel(devices.getDeviceData("T8113N0000000001")));
    }

    @Test
    public void aSnoozedCamerasIconEndsItsSnoozeOnTheStation() {
        // The station reported the camera snoozed for an hour.
        cloud.server.snoozeDevice(STATION, 0, "{\"account_id\":\"owner\",\"snooze_time\":3600}");
        View snooze = snoozeIcon();
        assertTrue(showsSnoozed(snooze));
        CloudSession.tap(snooze);
        SnoozeRemindCloseDialog close = shown(SnoozeRemindCloseDialog.class);
        CloudSession.tap(close.findViewById(R.id.dialog_custom_sure));
        assertFalse(close.isShowing());
        CloudSession.waitFor(() -> snoozeSent().contains("\"snooze_time\":0"));
    }

    /**
     * The back end's pop-up over the main screen: the switch is read when the screen is created, so
     * it shows on the screen's second start, after the first fetched the config. Five seconds on
     * the screen asks for the pop-up, shows it over its picture with the setting's two buttons, and
     * "Not now" leaves the back end a record of that button's click value.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as at the start: Fresco decodes into a bitmap of its pool
    public void backEndPopupShowsOnTheSecondStartAndKeepsTheChosenButton() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String background = cloud.upload("popups/spring-sale.png", png.toByteArray());
        JsonObject popup = new JsonObject();
        popup.addProperty("popup_name", "spring-sale");
        popup.addProperty("background", background);
        popup.addProperty("setting", "{\"popup_style\":2,\"btn_action\":{\"action_name\":\"See offer\",\"action_click\":\"yes\"},"
                + "\"btn_cancel\":{\"action_name\":\"Not now\",\"action_click\":\"no\"}}");
        cloud.server.add("popups", popup);
        cloud.server.config.put("app_show_business_dialog", "true");
        Intent start = new Intent(cloud.app, CamMainActivity.class);
        ActivityController<CamMainActivity> first = Robolectric.buildActivity(CamMainActivity.class, start).setup();
        CloudSession.waitFor(() -> FirebaseRemoteConfig.getInstance().getBoolean("app_show_business_dialog"));
        // The user leaves the screen once the config arrived, and opens it again.
        first.pause().stop().destroy();
        Robolectric.buildActivity(CamMainActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CloudSession.waitFor(() -> showing(OperationDialog.class) != null);
        OperationDialog dialog = shown(OperationDialog.class);
        assertEquals("See offer\nNot now\n", texts(dialog));
        CloudSession.tap(dialog.findViewById(R.id.dialog_cancel));
        // The back end keeps the answer: its popup_records (held in its store) gain this one.
        CloudSession.waitFor(() -> {
            synchronized (cloud.server) {
                return ReflectionHelpers.getField(cloud.server, "kinds").toString().contains("popup_records=[{\"popup_name\":\"spring-sale\",\"clicked\":\"no\"");
            }
        });
    }

    @Test
    public void howSetNotificationSendsTheUserToTheAppsStartSettings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(R.style.AppTheme);
        HowSetNotificationDialog dialog = new HowSetNotificationDialog(activity);
        dialog.show();
        CloudSession.tap(dialog.findViewById(R.id.dialog_ok));

        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }
}
