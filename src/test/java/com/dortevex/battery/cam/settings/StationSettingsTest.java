package com.dortevex.battery.cam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.ui.MyDeviceActivity;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.clound.ui.CurrentSubscriptionActivity;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.settings.ui.RemoveStationUnsubscribeDialog;
import com.dortevex.battery.cam.settings.ui.RepeaterAddOffLineActivity;
import com.dortevex.battery.cam.settings.ui.RepeaterAddWifiActivity;
import com.dortevex.battery.cam.settings.ui.RepeaterConnectedSuccessActivity;
import com.dortevex.battery.cam.settings.ui.WifiConnSettingActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.floodlight.ui.TimeSettingActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.settings.ui.AudioVolumeActivity;
import com.dortevex.battery.cam.settings.ui.StationInfoActivity;
import com.dortevex.battery.cam.settings.ui.StationSettingActivity;
import com.dortevex.battery.cam.settings.ui.StorageManagementActivity;
import com.dortevex.battery.cam.settings.ui.StorageManagementOldActivity;
import com.dortevex.battery.cam.settings.ui.WifiConnFinishActivity;
import com.dortevex.battery.cam.settings.ui.TimeZoneActivity;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import device.ShadowZMediaJNI;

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
        JsonObject station = cloud.signInWithStation(STATION);
        station.addProperty("station_name", "Home base");
        station.addProperty("main_sw_version", "2.1.7.6");
        station.addProperty("ip_addr", "192.168.1.20");
        station.addProperty("time_zone", "GMT-06:00|1003");
        // The speaker's volume, and the station reported online.
        station.add("params", CloudSession.params(new String[][]{{"1235", "40"}, {"1140", "1"}}));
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

    /**
     * Asks for the station list and waits for the answer. The app drops a query while one is out, so
     * it first waits for any refresh an opened screen sent, which may have been read before a change.
     */
    private static void refreshStations() {
        BooleanSupplier noneOut = () -> !(boolean) ReflectionHelpers.getField(StationDataManager.getInstance(), "isStationGetting");
        CloudSession.waitFor(noneOut);
        DataManager.getStationManager().queryStations();
        CloudSession.waitFor(noneOut);
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Robolectric resets no static state of the project's own shadows: a station left off line stays so.
        ShadowZMediaJNI.reset();
    }

    /**
     * ButterKnife takes one click a frame and lets the next through from a message on the main
     * looper; a test's last click leaves that message unrun when the test ends.
     */
    public static void acceptClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view the way a user does, one frame after another. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen as sign-in starts it, its drawer's device list, and the station's row. */
    static StationSettingActivity openSettings(CloudSession cloud) {
        CamMainActivity main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
        ListView menu = main.findViewById(R.id.main_home_l_list_view);
        CloudSession.tap(menu.getAdapter().getView(0, null, menu));
        MyDeviceActivity devices = cloud.open(MyDeviceActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        CloudSession.tap(list.getChildAt(0));
        return cloud.open(StationSettingActivity.class);
    }

    private StationSettingActivity openSettings() {
        return openSettings(cloud);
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
        ShadowZMediaJNI.reaches(cloud.server);
        StationSettingActivity settings = openSettings();
        settings.findViewById(R.id.station_setting_btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();

        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData(STATION) == null);
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains("The home base was removed"));
        // The home base told its back end: a refresh does not bring it back.
        refreshStations();
        assertNull(DataManager.getStationManager().getStationData(STATION));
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
        ShadowZMediaJNI.reaches(cloud.server);
        CloudSession.tap(openSettings().findViewById(R.id.activity_station_setting_select_timezone));
        CloudSession.tap(cloud.open(TimeSettingActivity.class).findViewById(R.id.setting_time_setting_3));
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
        // The home base told its back end: a refresh keeps the new zone.
        refreshStations();
        String refreshed = DataManager.getStationManager().getStationData(STATION).time_zone;
        assertTrue(refreshed, refreshed.endsWith("1008"));
        assertNull(TimeZoneModel.getTimeZoneBySn(cloud.app, "999999"));
    }

    @Test
    public void aSearchWithARepeatedDigitFindsItsZones() {
        TimeZoneActivity.start(cloud.host(), null, STATION);
        TimeZoneActivity zones = cloud.open(TimeZoneActivity.class);
        ListView list = zones.findViewById(R.id.activity_time_zone_list_view);
        CloudSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
        ((EditText) zones.findViewById(R.id.txt_time_zone_search)).setText("10:00");
        waitWithClock(() -> list.getAdapter().getCount() < 10);
        assertTrue(TimeZoneModel.getTimeZoneShowTxt((TimeZoneModel) list.getAdapter().getItem(0)).contains("10:00"));
    }

    @Test
    public void theZonesOfAStationNoLongerKeptCloseTheirScreen() {
        TimeZoneActivity.start(cloud.host(), null, "T8010P0000000099");
        CloudSession.waitFor(cloud.open(TimeZoneActivity.class)::isFinishing);
    }

    @Test
    public void removingAStationUnderAPlusPlanOffersToUnsubscribeFirst() {
        JsonObject plan = new JsonObject();
        plan.addProperty("user_id", AnkerAccountManager.getInstance().getUserId());
        // The camera's own plan.
        plan.addProperty("device_sn", "T8113N0000000001");
        plan.addProperty("sub_id", "sub_camera");
        cloud.server.add("subscriptions", plan);
        // The plans are asked for once the account's devices have loaded; what an earlier test's
        // account loaded is dropped, as signing out does.
        JsonObject camera = new JsonObject();
        camera.addProperty("device_sn", "T8113N0000000001");
        camera.addProperty("station_sn", STATION);
        cloud.server.add("devices", camera);
        DeviceDataManager.release();
        SubscribeDataManager.release();
        StationSettingActivity settings = openSettings();
        CloudSession.waitFor(() -> SubscribeDataManager.getInstance().querySubscription() != null
                && SubscribeDataManager.getInstance().querySubscription().Subscriptions.size() == 1);

        CloudSession.tap(settings.findViewById(R.id.station_setting_btn_unbind));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveStationUnsubscribeDialog);
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unsubscribe));
        cloud.open(CurrentSubscriptionActivity.class);
        assertTrue(settings.isFinishing());
    }

    /** Runs the main looper's clock on until the condition holds, for delayed polls. */
    private static void waitWithClock(BooleanSupplier condition) {
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void storageAsksTheStationForItsCardAndFormatsIt() {
        ShadowZMediaJNI.insertCard(STATION, 32000, 8000);
        CloudSession.tap(openSettings().findViewById(R.id.activity_station_setting_storage_method));
        StorageManagementActivity storage = cloud.open(StorageManagementActivity.class);
        CloudSession.waitFor(() -> storage.findViewById(R.id.view_flipper).getVisibility() == View.VISIBLE);
        assertEquals("32.0GB 25.0%", ((TextView) storage.findViewById(R.id.card_total_capacity)).getText() + " "
                + ((TextView) storage.findViewById(R.id.card_used_percent)).getText());

        CloudSession.tap(storage.findViewById(R.id.storage_format_layout));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // The station takes the command; the status asked for afterwards reports the card formatted.
        waitWithClock(() -> CloudSession.dialogTexts().contains(storage.getString(R.string.sdcard_format_success)));
    }

    @Test
    public void olderStationsGetTheOldStorageScreen() {
        JsonObject older = new JsonObject();
        older.addProperty("station_sn", STATION);
        older.addProperty("main_sw_version", "1.0.4.6");
        cloud.server.add("stations", older);
        DataManager.getStationManager().queryStations();
        CloudSession.waitFor(() -> "1.0.4.6".equals(DataManager.getStationManager().getStationData(STATION).main_sw_version));

        ShadowZMediaJNI.insertCard(STATION, 16000, 4000);
        CloudSession.tap(openSettings().findViewById(R.id.activity_station_setting_storage_method));
        StorageManagementOldActivity storage = cloud.open(StorageManagementOldActivity.class);
        CloudSession.waitFor(() -> storage.findViewById(R.id.view_flipper).getVisibility() == View.VISIBLE);
        // The old screen never warns of a full card.
        assertEquals(View.GONE, storage.findViewById(R.id.fullTips).getVisibility());
        TextView used = storage.findViewById(R.id.card_used_percent);
        CloudSession.waitFor(() -> "25%".equals(used.getText().toString()));
        CloudSession.tap(storage.findViewById(R.id.storage_format_layout));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // The station formats the card to its end and reports it empty.
        waitWithClock(() -> "0%".equals(used.getText().toString()));
    }

    /**
     * The config service offers the repeater to this firmware and serial; the app fetched that
     * when it last started.
     */
    private void offerRepeater() {
        cloud.server.config.put("hb_repeater_support_version", "2.1.7.0");
        cloud.server.config.put("hb_repeater_support_sn", "T8010P.*");
        Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup();
        CloudSession.waitFor(() -> RemoteConfig.getInstance().isFliteSnOfPattern("hb_repeater_support_sn", STATION));
    }

    @Test
    public void offlineStationsRepeaterEntryShowsTheHelpOfItsLastMode() {
        ShadowZMediaJNI.wifiInRange("Garden-WiFi", "garden-pass", -40);
        offerRepeater();
        for (String mode : new String[]{"2", "1"}) {
            // The station went offline; the cloud keeps the repeater mode it reported last.
            JsonObject station = new JsonObject();
            station.addProperty("station_sn", STATION);
            station.add("params", CloudSession.params(new String[][]{{"1140", "0"}, {"1265", mode}}));
            cloud.server.add("stations", station);
            // Its last status over the P2P link is older than the app trusts (3 min); it answers
            // again from the uplink it is on.
            StationDataManager.getInstance().lastStatusUpdateTime = 0;
            ZMediaJNI.setCommandWithString(STATION, 0, 1264, mode.equals("2") ? "{\"ssid\":\"Garden-WiFi\",\"password\":\"garden-pass\"}" : "", "");
            // Off line, no connection reaches it.
            ShadowZMediaJNI.offline(STATION);
            refreshStations();
            CloudSession.waitFor(() -> {
                QueryStationData data = DataManager.getStationManager().getStationData(STATION);
                return !data.isOnline && mode.equals(new StationParams(data.params, data).getParamValue(1265));
            });

            CloudSession.tap(openSettings().findViewById(R.id.activity_station_setting_wifi_repeater));
            RepeaterAddOffLineActivity help = cloud.open(RepeaterAddOffLineActivity.class);
            boolean wifi = mode.equals("2");
            assertEquals(wifi ? View.VISIBLE : View.GONE, help.findViewById(R.id.layout_offline_mode1_wifi).getVisibility());
            assertEquals(wifi ? View.GONE : View.VISIBLE, help.findViewById(R.id.layout_offline_mode1_ethwa).getVisibility());
        }
    }

    @Test
    public void theRepeaterJoinsAWifiInRangeAndItsSignalIsTested() {
        ShadowZMediaJNI.wifiInRange("Garden-WiFi", "garden-pass", -40);
        offerRepeater();
        StationSettingActivity settings = openSettings();
        View repeater = settings.findViewById(R.id.activity_station_setting_wifi_repeater);
        assertEquals(View.VISIBLE, repeater.getVisibility());
        CloudSession.tap(repeater);
        WifiConnFinishActivity uplink = cloud.open(WifiConnFinishActivity.class);
        // Until it joins a Wi-Fi the station is on Ethernet.
        CloudSession.waitFor(() -> uplink.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, uplink.findViewById(R.id.tv_test_wifi_singal).getVisibility());

        CloudSession.tap(uplink.findViewById(R.id.tv_test_wifi_setup));
        RepeaterAddWifiActivity add = cloud.open(RepeaterAddWifiActivity.class);
        CloudSession.waitFor(() -> shadowOf(cloud.app).getLatestPopupWindow() != null);
        ((ListView) shadowOf(cloud.app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ((PasswordEditText) add.findViewById(R.id.etPassword)).setText("garden-pass");
        CloudSession.tap(add.findViewById(R.id.tvNext));
        // The station is asked every 3 s until it has joined.
        waitWithClock(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        RepeaterConnectedSuccessActivity joined = cloud.open(RepeaterConnectedSuccessActivity.class);
        assertEquals("Garden-WiFi", ((TextView) joined.findViewById(R.id.lbl_repeater_wifi_name)).getText().toString());
        // The steps off the cable: the station's status tells its uplink is now its Wi-Fi.
        CloudSession.tap(joined.findViewById(R.id.lbl_hb_repeater_success_next));
        WifiConnSettingActivity offCable = cloud.open(WifiConnSettingActivity.class);
        ViewFlipper stepPages = offCable.findViewById(R.id.wifi_conn_view_flipper);
        CloudSession.tap(offCable.findViewById(R.id.tv_wifi_conn_next));
        waitWithClock(() -> stepPages.getDisplayedChild() == 3);
        CloudSession.tap(offCable.findViewById(R.id.tv_wifi_conn_next));
        CloudSession.tap(offCable.findViewById(R.id.tv_wifi_conn_next));
        waitWithClock(() -> stepPages.getDisplayedChild() == 6);

        CloudSession.tap(settings.findViewById(R.id.activity_station_setting_wifi_repeater));
        WifiConnFinishActivity wifi = cloud.open(WifiConnFinishActivity.class);
        CloudSession.waitFor(() -> wifi.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.tv_test_wifi_singal).getVisibility());
        assertEquals("Garden-WiFi", ((TextView) wifi.findViewById(R.id.tv_configured_wifi_name)).getText().toString());
        CloudSession.tap(wifi.findViewById(R.id.tv_test_wifi_singal));
        WifiConnSettingActivity test = cloud.open(WifiConnSettingActivity.class);
        ViewFlipper steps = test.findViewById(R.id.wifi_conn_view_flipper);
        int great = 6;
        waitWithClock(() -> steps.getDisplayedChild() == great);
    }
}
