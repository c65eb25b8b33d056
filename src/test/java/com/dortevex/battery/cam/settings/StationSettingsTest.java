package com.dortevex.battery.cam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.settings.ui.AudioVolumeActivity;
import com.dortevex.battery.cam.settings.ui.StationInfoActivity;
import com.dortevex.battery.cam.settings.ui.StationSettingActivity;
import com.dortevex.battery.cam.settings.ui.TimeZoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home base's settings screens, opened from the settings of a station that the signed-in owner
 * keeps in the cloud stand-in; the station itself answers through the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSettingsTest {

    static final String STATION = "T8010P0000000042";
    private CloudSession cloud;

    /** Signs the owner in with one home base and loads it as the program does. */
    static CloudSession signInWithStation() throws Exception {
        CloudSession cloud = CloudSession.start();
        SimplePassportData account = cloud.signIn("owner@home.test", "Secret123");
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", STATION);
        station.addProperty("station_name", "Home base");
        station.addProperty("admin_user_id", account.user_id);
        station.addProperty("app_conn", "APP-CONN");
        station.addProperty("p2p_did", "P2P-DID");
        station.addProperty("main_sw_version", "2.1.7.6");
        station.addProperty("ip_addr", "192.168.1.20");
        JsonObject volume = new JsonObject();
        volume.addProperty("param_type", 1235);
        volume.addProperty("param_value", "40");
        JsonArray params = new JsonArray();
        params.add(volume);
        station.add("params", params);
        cloud.server.add("stations", station);
        // A query left unanswered by an earlier test's server would hold the next one back.
        StationDataManager.release();
        DataManager.getStationManager().queryStations();
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData(STATION) != null);
        return cloud;
    }

    @Before
    public void setUp() throws Exception {
        acceptClicks();
        cloud = signInWithStation();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * ButterKnife takes one click a frame and lets the next through from a message on the main
     * looper; a test's last click leaves that message unrun when the test ends.
     */
    public static void acceptClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view the way a user does, one frame after another. */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen the program starts from: screens are started from an activity. */
    static Activity host() {
        return Robolectric.setupActivity(Activity.class);
    }

    private StationSettingActivity openSettings() {
        StationSettingActivity.start(host(), STATION);
        return cloud.open(StationSettingActivity.class);
    }

    @Test
    public void settingsShowTheStationAndOpenItsInfo() {
        StationSettingActivity settings = openSettings();
        assertTrue(CloudSession.texts(settings.getWindow().getDecorView()).contains("Home base"));

        settings.findViewById(R.id.activity_station_setting_device_info).performClick();
        StationInfoActivity info = cloud.open(StationInfoActivity.class);
        String shown = CloudSession.texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains(STATION) && shown.contains("192.168.1.20") && shown.contains("2.1.7.6"));
    }

    @Test
    public void removingTheStationAsksFirstAndThenRemovesIt() {
        StationSettingActivity settings = openSettings();
        settings.findViewById(R.id.station_setting_btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();

        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData(STATION) == null);
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains("The home base was removed"));
    }

    @Test
    public void audioVolumeIsKeptWithinTheSpeakersRange() {
        StationSettingActivity settings = openSettings();
        settings.findViewById(R.id.activity_station_setting_audio).performClick();
        AudioVolumeActivity volume = cloud.open(AudioVolumeActivity.class);
        // The station reports 40; the speaker's range ends at 26.
        assertEquals(26, ((SeekBar) volume.findViewById(R.id.activity_audio_volume_seekbar)).getProgress());
    }

    @Test
    public void aChosenTimeZoneIsSentToTheStation() {
        TimeZoneActivity.start(host(), TimeZoneModel.getTimeZoneBySn(cloud.app, "1003"), STATION);
        TimeZoneActivity zones = cloud.open(TimeZoneActivity.class);
        ListView list = zones.findViewById(R.id.activity_time_zone_list_view);
        CloudSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);

        int newYork = 8;
        assertEquals("America/New_York", ((TimeZoneModel) list.getAdapter().getItem(newYork)).timeId);
        list.performItemClick(null, newYork, newYork);
        zones.findViewById(R.id.sure_btn).performClick();

        CloudSession.waitFor(zones::isFinishing);
        QueryStationData station = DataManager.getStationManager().getStationData(STATION);
        assertTrue(station.time_zone, station.time_zone.endsWith("|1008"));
        assertNull(TimeZoneModel.getTimeZoneBySn(cloud.app, "999999"));
    }
}
