/*
 * Drives the motion-detection guide and its error pages, the camera's motion settings and test
 * screens, and the repeater setup screens under Robolectric. Each screen is started through its
 * own static start() from a plain host Activity. opened() then takes the intent the host recorded
 * and builds the activity from it, so every step checks both which class was started and that the
 * class sets itself up from that intent. Clicks go through StationSettingsTest.click.
 * StationSettingsTest.acceptClicks runs in setUp and again in some tests before a later click. The
 * camera tests first cache a device with CachedDevices and then wait for its params to show the
 * new sensitivity.
 */
package com.dortevex.battery.cam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.CachedDevices;
import com.dortevex.battery.cam.camera.ui.CameraSettingsActivity;
import com.dortevex.battery.cam.camera.ui.HowTestMotionDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.settings.ui.MotionDetectionGuideActivity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionGuideErrorPage5_2Activity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionGuideErrorPage6_2Activity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionSettingActivity;
import com.dortevex.battery.cam.settings.ui.MotionDetectionTestActivity;
import com.dortevex.battery.cam.settings.ui.RepeaterAddWiffView;
import com.dortevex.battery.cam.settings.ui.RepeaterAddWifiActivity;
import com.dortevex.battery.cam.settings.ui.RepeaterAddWifiConnectionStartActivity;
import com.dortevex.battery.cam.settings.ui.RepeaterConnectedSuccessActivity;
import com.dortevex.battery.cam.settings.ui.WifiConnSettingActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The motion-detection guide, and the repeater screens that need no answer from the station.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndRepeaterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any click these tests make.
        StationSettingsTest.acceptClicks();
    }

    /**
     * Serial handed to the guide's start and used as the key for the cached camera.
     */
    private static final String CAMERA = "T8113N0000000001";

    /** The screen the host started last, created from the intent it was started with. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the next started activity off the host's queue, so each call uses up one start; a
        // second call expects another start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the host started a different screen; a null intent throws instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() carries the activity through to resumed and visible, built from the intent just
        // checked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void guidePagesLeadToTheCamerasMotionSettings() {
        Activity host = Robolectric.setupActivity(Activity.class);
        MotionDetectionGuideActivity.start(host, CAMERA);
        MotionDetectionGuideActivity guide = opened(host, MotionDetectionGuideActivity.class);
        ViewFlipper pages = guide.findViewById(R.id.view_flipper_motion_detection_guide);
        // Pages 1 to 5 each have their own next button; clicking all five moves the flipper from
        // child 0 to child 5.
        int[] next = {R.id.lbl_motion_guide_next1, R.id.lbl_motion_guide_next2, R.id.lbl_motion_guide_next3,
                R.id.lbl_motion_guide_next4, R.id.lbl_motion_guide_next5};
        for (int id : next) {
            StationSettingsTest.click(guide.findViewById(id));
        }
        assertEquals(5, pages.getDisplayedChild());
        // On child 5 the skip label is invisible; going back to child 4 makes it visible again.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.lbl_title_skip).getVisibility());
        StationSettingsTest.click(guide.findViewById(R.id.lbl_title_back));
        assertEquals(4, pages.getDisplayedChild());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.lbl_title_skip).getVisibility());

        // From child 4, next5 returns to the last page, and next6 there starts the motion settings
        // and finishes the guide.
        StationSettingsTest.click(guide.findViewById(R.id.lbl_motion_guide_next5));
        StationSettingsTest.click(guide.findViewById(R.id.lbl_motion_guide_next6));
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(MotionDetectionSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void repeaterSetupStartsWithTheStationsSerial() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The station serial must travel through both starts: into this screen's intent, then into
        // RepeaterAddWifiActivity's extras.
        RepeaterAddWifiConnectionStartActivity.start(host, StationSettingsTest.STATION);
        Activity start = opened(host, RepeaterAddWifiConnectionStartActivity.class);
        StationSettingsTest.click(start.findViewById(R.id.lbl_hb_setting_repeater_start));
        Intent addWifi = shadowOf(start).getNextStartedActivity();
        assertEquals(RepeaterAddWifiActivity.class.getName(), addWifi.getComponent().getClassName());
        // Checks the extras' text for the serial, so it passes whatever key carries the value.
        assertTrue(addWifi.getExtras().toString().contains(StationSettingsTest.STATION));
    }

    @Test
    public void aTypedWifiAsksItsPasswordAndIsSentWithoutTheListedOnesAccessPoint() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Built directly with null attributes and set as the host's content, so its views and its
        // list popup have a window.
        RepeaterAddWiffView form = new RepeaterAddWiffView(host, null);
        host.setContentView(form);
        WifiList.WifiInfo open = new WifiList.WifiInfo();
        open.ssid = "Cafe";
        open.bssid = "02:00:00:00:00:01";
        // The listed network's security is the view's own empty-password constant.
        open.security = RepeaterAddWiffView.STR_EMPTY_PASSWORD1;
        form.fillWifiList(Collections.singletonList(open), null);
        // Lets the popup the list fill opens be shown before its first item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        // Switches the form from the listed network to a typed name.
        form.findViewById(R.id.tvSelectSsidType).performClick();
        ((EditText) form.findViewById(R.id.etSsid)).setText("Garden-WiFi");
        // The typed network asks for a password, although the listed one had the empty-password
        // constant.
        assertEquals(View.VISIBLE, form.findViewById(R.id.etPassword).getVisibility());
        // Next stays disabled with only the name typed.
        assertFalse(form.findViewById(R.id.tvNext).isEnabled());
        // The request's bssid is empty, so the listed network's access point, 02:00:00:00:00:01,
        // is not sent with the typed name.
        assertEquals("", form.getWifiSetRequest().bssid);
    }

    @Test
    public void connectedRepeaterShowsItsWifiAndGoesOnToTheSignalTest() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The Wi-Fi name given to start must be shown on the screen that opens.
        RepeaterConnectedSuccessActivity.start(host, StationSettingsTest.STATION, "Garden-WiFi");
        Activity success = opened(host, RepeaterConnectedSuccessActivity.class);
        assertEquals("Garden-WiFi", ((TextView) success.findViewById(R.id.lbl_repeater_wifi_name)).getText().toString());
        StationSettingsTest.click(success.findViewById(R.id.lbl_hb_repeater_success_next));
        Intent test = shadowOf(success).getNextStartedActivity();
        assertEquals(WifiConnSettingActivity.class.getName(), test.getComponent().getClassName());
        // Going on to the signal test also finishes the success screen.
        assertTrue(success.isFinishing());
    }

    /**
     * An error page of the guide, brought up without a frame drawn: its seek bar lays its label
     * out again after every layout, so frames never run out.
     */
    private static Activity errorPage(Activity guide, Class<? extends Activity> type) {
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Stops at resume instead of setup(), which would also make the activity visible.
        return Robolectric.buildActivity(type, intent).create().start().resume().get();
    }

    @Test
    public void guideErrorPagesShowTheirCaseAndAskTheFaq() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        MotionDetectionGuideActivity.start(host, CAMERA);
        MotionDetectionGuideActivity guide = opened(host, MotionDetectionGuideActivity.class);
        // Each error button starts its own page from the guide, which opened() and errorPage take
        // off the guide's queue in turn.
        StationSettingsTest.click(guide.findViewById(R.id.lbl_motion_detection_error_5));
        Activity page5 = errorPage(guide, MotionDetectionGuideErrorPage5_2Activity.class);
        // The page's seek bar starts at 0.
        assertEquals(0, ((ShowNumSeekbar) page5.findViewById(R.id.seek_motion_detection_guide_5_2)).getProcess());
        page5.findViewById(R.id.lbl_motion_guide_ask_help_5_2).performClick();
        // The help link starts a screen whose extras mention FAQ_MotionGuide.
        assertTrue(shadowOf(page5).getNextStartedActivity().getExtras().toString().contains("FAQ_MotionGuide"));

        // Run again before the guide is clicked a second time.
        StationSettingsTest.acceptClicks();
        StationSettingsTest.click(guide.findViewById(R.id.lbl_motion_detection_error_6));
        Activity page6 = errorPage(guide, MotionDetectionGuideErrorPage6_2Activity.class);
        page6.findViewById(R.id.lbl_motion_guide_ask_help_6_2).performClick();
        assertTrue(shadowOf(page6).getNextStartedActivity().getExtras().toString().contains("FAQ_MotionGuide"));
        StationSettingsTest.acceptClicks();
        page6.findViewById(R.id.lbl_title_back).performClick();
        // Back on the error page finishes it.
        assertTrue(page6.isFinishing());
    }

    @Test
    public void motionSettingsResetTheCamerasSensitivityOnTheDevice() throws Exception {
        // Caches the camera with type 1 and one param pair before the launcher starts, so the
        // screens below find it in the device manager.
        CachedDevices.cache(CAMERA, 1, "1210", "60");
        Activity app = CachedDevices.launcher();
        CameraSettingsActivity.start(app, CAMERA);
        CameraSettingsActivity settings = opened(app, CameraSettingsActivity.class);
        // The first visit shows the guide; later ones go straight to the settings.
        StationSettingsTest.click(settings.findViewById(R.id.camera_settings_motion_setting));
        // The first click opens the guide; its intent is taken off the queue so the second click's
        // start is the next one read.
        opened(settings, MotionDetectionGuideActivity.class);
        StationSettingsTest.acceptClicks();
        StationSettingsTest.click(settings.findViewById(R.id.camera_settings_motion_setting));
        MotionDetectionSettingActivity motion = opened(settings, MotionDetectionSettingActivity.class);

        StationSettingsTest.click(motion.findViewById(R.id.lbl_motion_detection_setting_reset));
        QueryDeviceData camera = DataManager.getDeviceManager().getDeviceData(CAMERA);
        // A new CameraParams is built on every poll, so each check reads the device's current
        // params until the sensitivity is 30.
        CloudSession.waitFor(() -> new CameraParams(camera.params, camera).getSensitivity() == 30);
    }

    /** Nothing in the program starts the motion test screen; it opens through its own start(). */
    @Test
    public void motionTestSendsTheSlidersSensitivityToTheCamera() throws Exception {
        CachedDevices.cache(CAMERA, 1, "1210", "60");
        Activity app = CachedDevices.launcher();
        QueryDeviceData camera = DataManager.getDeviceManager().getDeviceData(CAMERA);
        // Takes the cached device object itself, which is polled below for the new sensitivity.
        MotionDetectionTestActivity.start(app, camera);
        MotionDetectionTestActivity test = opened(app, MotionDetectionTestActivity.class);
        // The first visit explains the test.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HowTestMotionDialog);

        SeekBar slider = test.findViewById(R.id.seek_bar_relative_layout_seek_bar);
        // With the cached value 60 the slider opens at 40, and moving it to 70 must end with the
        // camera's sensitivity reading 30.
        assertEquals(40, slider.getProgress());
        slider.setProgress(70);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly, as a
        // touch lifted from the bar would.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        CloudSession.waitFor(() -> new CameraParams(camera.params, camera).getSensitivity() == 30);
    }
}
