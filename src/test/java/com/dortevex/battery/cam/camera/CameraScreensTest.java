/*
 * Drives the app's camera and sensor screens and dialogs under Robolectric, with ShadowZMediaJNI,
 * ShadowMagicJNI and ShadowMp4JNI installed for the whole class. The tests that need a device
 * first cache a station and one device with CachedDevices.cache, build an empty launcher Activity,
 * call a screen's static start on it and open the screen from the intent that start sent. Taps go
 * through CachedDevices.click, which runs the main looper after the click. Waits poll with
 * CloudSession.waitFor, and steps held by timers are reached by moving the looper's clock with
 * idleFor. The dialog and guide-view tests build them straight on a plain Activity, with nothing
 * cached.
 */
package com.dortevex.battery.cam.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.adapter.ItemSensorHistoryAdapter;
import com.dortevex.battery.cam.camera.model.DoorSensorStatus;
import com.dortevex.battery.cam.camera.ui.CameraDeviceInfoActivity;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.camera.ui.CameraSettingsActivity;
import com.dortevex.battery.cam.camera.ui.CameraWorkingModeActivity;
import com.dortevex.battery.cam.camera.ui.CommonRemindDialog;
import com.dortevex.battery.cam.camera.ui.CustomWorkingModeActivity;
import com.dortevex.battery.cam.camera.ui.HelpSmartNotificationActivity;
import com.dortevex.battery.cam.camera.ui.HotZoneSetActivity;
import com.dortevex.battery.cam.camera.ui.HowTestMotionDialog;
import com.dortevex.battery.cam.camera.ui.NasSettingHelpActivity;
import com.dortevex.battery.cam.camera.ui.NasSettingsActivity;
import com.dortevex.battery.cam.camera.ui.NasTestFailedHelpActivity;
import com.dortevex.battery.cam.camera.ui.RemoveCameraDialog;
import com.dortevex.battery.cam.camera.ui.SensorDetailsActivity;
import com.dortevex.battery.cam.camera.ui.SensorSettingsActivity;
import com.dortevex.battery.cam.camera.ui.SmartNotificationActivity;
import com.dortevex.battery.cam.camera.ui.TimeZoneRemindDialog;
import com.dortevex.battery.cam.camera.ui.WallRemindDialog;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide3View;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.zmedia.ZOpenCVManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import device.ShadowMagicJNI;
import device.ShadowMp4JNI;
import device.ShadowZMediaJNI;

/**
 * The camera's screens and dialogs, started the way the app starts them, against the cached
 * device list and the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZMediaJNI.class, ShadowMagicJNI.class, ShadowMp4JNI.class})
public class CameraScreensTest {

    // Both serials go to CachedDevices.cache, which files the device under
    // CachedDevices.STATION_SN on channel 0; the camera is cached with type 1, the sensor with
    // type 2.
    private static final String CAMERA = "T8111P0000000001";
    private static final String SENSOR = "T8900P0000000001";

    @Test
    public void settingsLeadToTheirScreens() {
        // Params come as type and value pairs, so this caches a single param of type 1252 with
        // value "2".
        CachedDevices.cache(CAMERA, 1, "1252", "2"); // notifications for all events
        // Every start below is called on this Activity, so openFrom can take back the intent that
        // start sent.
        Activity app = CachedDevices.launcher();
        CameraSettingsActivity.start(app, CAMERA);
        // openFrom consumes the next started intent and throws an AssertionError unless it names
        // the class asked for, so each start or click must be matched by its openFrom before the
        // next one.
        CameraSettingsActivity settings = CachedDevices.openFrom(app, CameraSettingsActivity.class);
        CachedDevices.click(settings.findViewById(R.id.camera_settings_working_mode));
        CameraWorkingModeActivity modes = CachedDevices.openFrom(settings, CameraWorkingModeActivity.class);
        assertFalse(modes.isFinishing());
        CachedDevices.click(settings.findViewById(R.id.camera_settings_smart_notification));
        SmartNotificationActivity smart = CachedDevices.openFrom(settings, SmartNotificationActivity.class);
        // From all events to humans only, on a camera with no activity zone: the reminder offers
        // to set one.
        CachedDevices.click(smart.findViewById(R.id.cv_humans_only));
        // The reminder is found by its text, the go_set string, among the texts of the dialogs
        // showing.
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(smart.getString(R.string.go_set)));
        CachedDevices.click(settings.findViewById(R.id.activity_camera_settings_device_info));
        // A camera's info page hides the MAC row with its address.
        assertFalse(CachedDevices.openFrom(settings, CameraDeviceInfoActivity.class).findViewById(R.id.device_info_txt_mac_address).isShown());
        CachedDevices.click(settings.findViewById(R.id.camera_settings_nas));
        NasSettingsActivity nas = CachedDevices.openFrom(settings, NasSettingsActivity.class);
        // NAS is off: the guide's steps turn it on, and its link page shows the camera's stream at
        // the address the camera has.
        ShadowZMediaJNI.onChannel(CachedDevices.STATION_SN, 0, CAMERA);
        ShadowZMediaJNI.address(CAMERA, "192.168.7.23", "A4:5E:60:00:00:01");
        ViewFlipper pages = nas.findViewById(R.id.vf_nas);
        // Each button is looked up on whichever page the flipper shows at that moment, so a page
        // that failed to advance gives null and the click throws.
        for (int button : new int[]{R.id.btn_yes, R.id.btn_next, R.id.btn_have_set, R.id.btn_have_installed, R.id.btn_enable}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // a step may hold its button a while
            CachedDevices.click(pages.getCurrentView().findViewById(button));
        }
        // Each poll moves the clock 0.5 s and looks again, until the link page shows with text in
        // it.
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the guide moves on after 0.5 s
            TextView link = pages.getCurrentView().findViewById(R.id.tv_link_content); // null while a step before it shows
            return link != null && link.length() > 0;
        });
        assertEquals("rtsp://192.168.7.23/live0", ((TextView) pages.getCurrentView().findViewById(R.id.tv_link_content)).getText().toString());
    }

    @Test
    public void otherCameraScreensOpen() {
        // No params are given, so the cached device's params list is empty.
        QueryDeviceData camera = CachedDevices.cache(CAMERA, 1);
        Activity app = CachedDevices.launcher();
        CameraPreviewActivity.start(app, CAMERA);
        CameraPreviewActivity preview = CachedDevices.openFrom(app, CameraPreviewActivity.class);
        // A frame of a wall close in front, lit by the camera's own light, as the live view hands
        // its frames on (the renderer stand-in draws none).
        Bitmap wall = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.WHITE);
        // The 64 by 36 bitmap is filled white, then handed to startCV under the tag "wall"; the
        // wait below ends once the wall reminder is visible.
        ZOpenCVManager.getInstance().startCV(wall, "wall");
        CloudSession.waitFor(() -> preview.findViewById(R.id.item_super_video_wall_remind).getVisibility() == View.VISIBLE);
        // The bottom bar leaves the video its room on the phone's screen.
        assertTrue(preview.findViewById(R.id.activity_preview_super_video_view).getHeight() > 0);
        // Live view over mobile data, recorded: the camera streams on, so stopping saves a clip.
        CachedDevices.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_sure));
        // The storage permission is granted before the record button is used, so the recording may
        // write its file.
        shadowOf(preview.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CloudSession.waitFor(() -> preview.findViewById(R.id.iv_record_video).isEnabled());
        CachedDevices.click(preview.findViewById(R.id.iv_record_video));
        // The poll gives the looper 100 ms of clock per try and ends only once the first file in
        // the app's Movies folder has a length above zero.
        File movies = preview.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            File[] clips = movies.listFiles();
            return clips != null && clips.length > 0 && clips[0].length() > 0;
        });
        // A second tap on the same button stops the recording, and the toast that follows must say
        // the clip was saved.
        CachedDevices.click(preview.findViewById(R.id.iv_record_video));
        assertEquals(preview.getString(R.string.preview_saved_local), ShadowToast.getTextOfLatestToast());
        // These screens are only opened through their start methods and checked not to be
        // finishing; the smart notification help takes the cached QueryDeviceData rather than a
        // serial.
        CustomWorkingModeActivity.start(app, CAMERA);
        assertFalse(CachedDevices.openFrom(app, CustomWorkingModeActivity.class).isFinishing());
        HotZoneSetActivity.start(app, CAMERA);
        assertFalse(CachedDevices.openFrom(app, HotZoneSetActivity.class).isFinishing());
        NasSettingHelpActivity.start(app);
        assertFalse(CachedDevices.openFrom(app, NasSettingHelpActivity.class).isFinishing());
        NasTestFailedHelpActivity.start(app);
        assertFalse(CachedDevices.openFrom(app, NasTestFailedHelpActivity.class).isFinishing());
        HelpSmartNotificationActivity.start(app, camera);
        assertFalse(CachedDevices.openFrom(app, HelpSmartNotificationActivity.class).isFinishing());
    }

    @Test
    public void sensorScreensOpen() {
        CachedDevices.cache(SENSOR, 2);
        // A zone the app's table lacks: times show in the phone's own zone.
        DataManager.getStationManager().getStationData(CachedDevices.STATION_SN).time_zone = "GMT+01:00|99999";
        Activity app = CachedDevices.launcher();
        SensorDetailsActivity.start(app, SENSOR);
        SensorDetailsActivity details = CachedDevices.openFrom(app, SensorDetailsActivity.class);
        // The history the station reports shows as rows.
        DoorSensorStatus opened = new DoorSensorStatus();
        opened.status = "1";
        // trigger_time is in seconds: 1_700_000_000 times 1000 gives the 1_700_000_000_000 ms
        // passed to Date when the expected time is built.
        opened.trigger_time = 1_700_000_000;
        RecyclerView rows = details.findViewById(R.id.sensorRecyclerView);
        // Checked before setList, on the layout the screen got from setup.
        assertTrue(rows.getHeight() > 0); // the list has its room on the phone's screen
        ((ItemSensorHistoryAdapter) rows.getAdapter()).setList(Collections.singletonList(opened));
        // An exact 480 by 800 measure and layout make the list bind its one row, so getChildAt(0)
        // has a view to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(details.getString(R.string.devices_sensor_open), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sensor_history_status)).getText().toString());
        // SimpleDateFormat with no zone set uses the JVM's default zone and a 12-hour clock with
        // AM or PM.
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(1_700_000_000_000L)), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sensor_history_status_time)).getText().toString());
        SensorSettingsActivity.start(app, SENSOR);
        assertFalse(CachedDevices.openFrom(app, SensorSettingsActivity.class).isFinishing());
    }

    @Test
    public void removeAndReminderDialogsCloseOnTheirButtons() {
        // The dialogs need only an Activity context, so an empty one is built here.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the test reads after the
        // click.
        final boolean[] removed = new boolean[1];
        RemoveCameraDialog remove = new RemoveCameraDialog(screen);
        remove.setOnButtonClickListener(new RemoveCameraDialog.OnButtonClickListener() {
            @Override
            public void cancelSubscription() {
            }

            @Override
            public void removeDevice() {
                removed[0] = true;
            }
        });
        remove.show();
        // The remove button must both call removeDevice and close the dialog.
        CachedDevices.click(remove.findViewById(R.id.tv_remove_device));
        assertTrue(removed[0]);
        assertFalse(remove.isShowing());

        WallRemindDialog wall = new WallRemindDialog(screen);
        wall.show();
        CachedDevices.click(wall.findViewById(R.id.dialog_ok));
        assertFalse(wall.isShowing());

        // The title, table and key strings are passed exactly as they stand.
        CommonRemindDialog remind = new CommonRemindDialog(screen, "Remind", "table", "key");
        remind.show();
        CachedDevices.click(remind.findViewById(R.id.dialog_cancel));
        assertFalse(remind.isShowing());

        TimeZoneRemindDialog timeZone = new TimeZoneRemindDialog(screen);
        timeZone.show();
        CachedDevices.click(timeZone.findViewById(R.id.dialog_ok));
        assertFalse(timeZone.isShowing());

        HowTestMotionDialog howTest = new HowTestMotionDialog(screen);
        howTest.show();
        CachedDevices.click(howTest.findViewById(R.id.ivDismissDialog));
        assertFalse(howTest.isShowing());
    }

    @Test
    public void nasGuideUnlocksItsButtonWhenShownAgainAfterADetach() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with a null attribute set and attached as the screen's whole content.
        NasSetupGuide3View guide = new NasSetupGuide3View(screen, null);
        screen.setContentView(guide);
        // initView starts the count that holds the button; after 2 s the view is detached,
        // attached again and started over, and 6 s later the button must be enabled.
        guide.initView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.setContentView(new View(screen)); // detached while the count runs
        screen.setContentView(guide);
        guide.initView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(guide.findViewById(R.id.btn_have_set).isEnabled());
    }

    @Test
    public void tappingTheCurrentNotificationModeSendsNothing() {
        // Cached with no params, so the tap below is on the mode already in effect.
        CachedDevices.cache(CAMERA, 1); // humans only
        Activity app = CachedDevices.launcher();
        SmartNotificationActivity.start(app, CAMERA);
        SmartNotificationActivity smart = CachedDevices.openFrom(app, SmartNotificationActivity.class);
        CachedDevices.click(smart.findViewById(R.id.cv_humans_only));
        assertEquals("", CloudSession.dialogTexts());
    }
}
