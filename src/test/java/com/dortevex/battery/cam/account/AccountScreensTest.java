/*
 * Robolectric tests that drive the signed-in account's screens through the start methods the
 * program itself calls, then tap their views and check what they show, store and send. setUp gives
 * every test a fresh CloudSession, clears cached data and signs in one owner account before any
 * screen opens, and tearDown stops the session. Tests seed server records as Gson JsonObjects
 * through cloud.server.add or addCamera, start a screen from cloud.host(), take it with
 * cloud.open, and use CloudSession.waitFor to wait until an asynchronous result holds. Two helpers
 * first build the main screen, which loads the devices or offers an upgrade, then drain the
 * activities it started.
 */
package com.dortevex.battery.cam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.drag_adapter.DragAdapter;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.FullPassportData;
import com.dortevex.battery.cam.account.net.IAccountNet;
import com.dortevex.battery.cam.account.net.ProfileRequest;
import com.dortevex.battery.cam.account.ui.AboutActivity;
import com.dortevex.battery.cam.account.ui.AccountSettingsActivity;
import com.dortevex.battery.cam.account.ui.DeviceSortedActivity;
import com.dortevex.battery.cam.account.ui.EmailActivity;
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.account.ui.MyDeviceActivity;
import com.dortevex.battery.cam.account.ui.NewsActivity;
import com.dortevex.battery.cam.account.ui.PasswordChangeActivity;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.account.ui.SelectServerActivity;
import com.dortevex.battery.cam.account.ui.SettingsActivity;
import com.dortevex.battery.cam.account.ui.SmartIntegrationsActivity;
import com.dortevex.battery.cam.account.ui.UploadLogActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.upgrade.UpgradeService;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.network.Api;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.MD5Util;
import com.google.gson.JsonObject;

import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The signed-in account's screens, each opened the way the program opens it and run against the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Replaced before every test and stopped after it.
     */
    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        // Managers of an earlier test's account, as signing out leaves them.
        DataManager.getInstance().removeAllData();
        // Every test runs as this account; the password change test relies on Secret123 being the
        // current password.
        cloud.signIn("owner@home.test", "Secret123");
    }

    @After
    public void tearDown() {
        // As an @After method this runs even when the test failed, so no session outlives its
        // test.
        cloud.stop();
    }

    @Test
    public void settingsSwitchTestModeAndLeadToTheirScreens() {
        // start builds the intent as the program does; open then yields the screen that intent
        // started.
        SettingsActivity.start(cloud.host());
        SettingsActivity settings = cloud.open(SettingsActivity.class);

        // A regular account sees no test-mode switch.
        assertFalse(settings.findViewById(R.id.activity_station_setting_test_mode_switch).isShown());
        // The server picker row is GONE as well for this account.
        assertEquals(View.GONE, settings.findViewById(R.id.activity_station_setting_select_server).getVisibility());

        // With no devices cached, the sort row shows the no-devices toast.
        CloudSession.tap(settings.findViewById(R.id.tv_sort_devices));
        assertEquals(settings.getString(R.string.dev_no_devices), ShadowToast.getTextOfLatestToast());
        CloudSession.tap(settings.findViewById(R.id.tv_smart_integrations));
        SmartIntegrationsActivity smart = cloud.open(SmartIntegrationsActivity.class);
        assertEquals(View.GONE, smart.findViewById(R.id.cvAmazonAlexa).getVisibility());
        CloudSession.tap(smart.findViewById(R.id.ivBack));
        // Back finishes the integrations screen.
        assertTrue(smart.isFinishing());
    }

    @Test
    public void selectingAnotherServerStoresItsDomainAndSignsOut() {
        SettingsActivity.start(cloud.host());
        SettingsActivity settings = cloud.open(SettingsActivity.class);
        CloudSession.tap(settings.findViewById(R.id.activity_station_setting_select_server));
        SelectServerActivity select = cloud.open(SelectServerActivity.class);

        // Selecting the EU radio acts on its own, with no confirmation tapped.
        CloudSession.tap(select.findViewById(R.id.activity_select_server_radio_eu));

        // Read back through NetWorkManager, the domain is the one later requests go to; the
        // account is then signed out and the sign-in screen is expected.
        assertEquals(Api.APP_EU_DOMAIN, NetWorkManager.getCurrentDomain(cloud.app));
        assertFalse(AnkerAccountManager.getInstance().isLogin());
        cloud.open(LoginActivity.class);
    }

    @Test
    public void uploadLogSendsTheAppLog() {
        SettingsActivity.start(cloud.host());
        // Tapping the settings title opens the log upload screen.
        CloudSession.tap(cloud.open(SettingsActivity.class).findViewById(R.id.activity_settings_txt_title));
        UploadLogActivity upload = cloud.open(UploadLogActivity.class);

        CloudSession.tap(upload.findViewById(R.id.activity_log_radio_ai));
        // Picks one log kind, then saves to send it.
        CloudSession.tap(upload.findViewById(R.id.activity_log_txt_save));

        // Success shows only as a toast, so the wait is on ShadowToast's latest text.
        CloudSession.waitFor(() -> "Upload App log success!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountSettingsChangeTheNicknameOnTheServer() throws Exception {
        IAccountNet net = NetWorkManager.getInstance().getRetrofit().create(IAccountNet.class);
        // Seeds the profile through the account API with the signed-in session; execute runs the
        // Retrofit call synchronously. The country FR, phone 0612345678 and false flag checked at
        // the end come from this request.
        net.updateProfile(new ProfileRequest("test-profile", "FR", "", "", false, "Tester", "0612345678")).execute();
        AccountSettingsActivity.start(cloud.host());
        AccountSettingsActivity account = cloud.open(AccountSettingsActivity.class);
        // No dialog texts left is taken as the profile load being over.
        CloudSession.waitFor(() -> CloudSession.dialogTexts().isEmpty());
        assertEquals("Tester", ((TextView) account.findViewById(R.id.personal_info_txt_nickname)).getText().toString());
        assertEquals("owner@home.test", ((TextView) account.findViewById(R.id.tv_email)).getText().toString());

        CloudSession.tap(account.findViewById(R.id.personal_info_nickname_layout));
        NameSetActivity names = cloud.open(NameSetActivity.class);
        ((EditText) names.findViewById(R.id.activity_name_set_et_text)).setText("Owner");
        // Saving on the name screen sends the new nickname.
        CloudSession.tap(names.findViewById(R.id.activity_name_set_txt_save));

        TextView nickname = account.findViewById(R.id.personal_info_txt_nickname);
        // The account screen updates its own label once the server replies, and the cached account
        // data must hold the same name.
        CloudSession.waitFor(() -> "Owner".equals(nickname.getText().toString()));
        assertEquals("Owner", AnkerAccountManager.getInstance().getSimplePassportData().nick_name);
        // The rename keeps the rest of the profile the server holds.
        FullPassportData held = net.getProfile().execute().body().data;
        assertEquals("FR", held.country.code);
        assertEquals("0612345678", held.phone_number);
        assertFalse(held.is_subscribe);
    }

    @Test
    public void passwordChangeIsAcceptedOnlyWithTheCurrentPassword() {
        AccountSettingsActivity.start(cloud.host());
        CloudSession.tap(cloud.open(AccountSettingsActivity.class).findViewById(R.id.personal_info_password_layout));
        PasswordChangeActivity change = cloud.open(PasswordChangeActivity.class);
        // The screen reports a rejected password in this text view.
        TextView remind = change.findViewById(R.id.password_change_remind_txt);

        ((PasswordEditText) change.findViewById(R.id.password_change_old_et)).setText("Wrong1234");
        ((PasswordEditText) change.findViewById(R.id.password_change_new_et)).setText("Better123");
        ((PasswordEditText) change.findViewById(R.id.password_change_again_et)).setText("Better123");
        CloudSession.tap(change.findViewById(R.id.password_change_sure));
        // A wrong current password leaves its error in the remind text.
        CloudSession.waitFor(() -> change.getString(R.string.account_current_password_incorrect).equals(remind.getText().toString()));

        ((PasswordEditText) change.findViewById(R.id.password_change_old_et)).setText("Secret123");
        // Only the current password field changed; the new and repeated values stay, and success
        // shows as a dialog.
        CloudSession.tap(change.findViewById(R.id.password_change_sure));
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(change.getString(R.string.account_changed_password_successfully)));
    }

    @Test
    public void deletingTheAccountWithoutDevicesSignsOut() {
        AccountSettingsActivity.start(cloud.host());
        // The email row leads to the screen that holds account deletion.
        CloudSession.tap(cloud.open(AccountSettingsActivity.class).findViewById(R.id.ll_email));
        EmailActivity email = cloud.open(EmailActivity.class);
        assertEquals("owner@home.test", ((TextView) email.findViewById(R.id.tv_email)).getText().toString());

        CloudSession.tap(email.findViewById(R.id.tv_delete_account));
        // Deletion goes ahead on the dialog button with id dialog_cancel, as the sign-out checked
        // below shows.
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));

        // The screen finishing marks the delete request as done.
        CloudSession.waitFor(email::isFinishing);
        assertFalse(AnkerAccountManager.getInstance().isLogin());
    }

    @Test
    public void newsListsTheAccountsMessagesAndDeletesTheSelected() {
        JsonObject news = new JsonObject();
        // Addressed to the signed-in user by id, so the server lists it for this account.
        news.addProperty("user_id", AnkerAccountManager.getInstance().getUserId());
        news.addProperty("news_type", 107);
        news.addProperty("title", "Welcome");
        news.addProperty("content", "Your home base is ready");
        cloud.server.add("news", news);

        NewsActivity.start(cloud.host());
        NewsActivity screen = cloud.open(NewsActivity.class);
        RecyclerView list = screen.findViewById(R.id.new_list_view);
        // The list fills asynchronously; its one item is the seeded message.
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The delete controls show in edit mode only.
        assertFalse(screen.findViewById(R.id.message_ope_delete).isShown());

        CloudSession.tap(screen.findViewById(R.id.message_edit));
        CloudSession.tap(screen.findViewById(R.id.message_ope_select_all));
        CloudSession.tap(screen.findViewById(R.id.message_ope_delete));
        // Edit mode, select all, delete, then confirm in the custom dialog; the list empties once
        // the deletion goes through.
        CloudSession.tap(((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_custom_sure));

        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicies() {
        AboutActivity.start(cloud.host());
        AboutActivity about = cloud.open(AboutActivity.class);
        // Only the prefix is checked, leaving the version number itself open.
        assertTrue(((TextView) about.findViewById(R.id.about_txt_version)).getText().toString().startsWith("Version"));

        CloudSession.tap(about.findViewById(R.id.about_privacy_policy));
        // The policy opens in WebActivity; only the end of its URL is checked, leaving the host
        // open.
        assertTrue(shadowOf(cloud.app).getNextStartedActivity().getStringExtra(WebActivity.KEY_URL)
                .endsWith("overall/termsof?type=privacypolicy"));
    }

    @Test
    public void signOutAsksFirstAndReturnsToSignIn() {
        AccountSettingsActivity.start(cloud.host());
        CloudSession.tap(cloud.open(AccountSettingsActivity.class).findViewById(R.id.tv_log_out));
        // Sign-out waits for the dialog's ok button; after it the account is signed out and the
        // sign-in screen is open.
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));

        assertFalse(AnkerAccountManager.getInstance().isLogin());
        cloud.open(LoginActivity.class);
    }

    /** A home base of the owner's with these cameras, and the main screen as sign-in starts it. */
    private void mainScreenWithHomeBase(String... cameras) {
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", "T8010P0000000001");
        station.addProperty("station_name", "Home");
        // The current user as admin makes this home base the owner's.
        station.addProperty("admin_user_id", AnkerAccountManager.getInstance().getUserId());
        cloud.server.add("stations", station);
        // Each camera is named after its own serial.
        for (String sn : cameras) cloud.addCamera("T8010P0000000001", sn, sn);
        // The main screen caches the devices.
        Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup();
        // Only cameras are counted, so the home base itself is not in this list; the loop after it
        // drains what the main screen started.
        CloudSession.waitFor(() -> DeviceDataManager.getInstance().getDeviceDataList().size() == cameras.length);
        while (shadowOf(cloud.app).getNextStartedActivity() != null) ;
    }

    @Test
    public void sortingDevicesSavesTheNewOrder() {
        // Two cameras, so the sort screen has two rows to move.
        mainScreenWithHomeBase("T8113N0000000001", "T8113N0000000002");
        SettingsActivity.start(cloud.host());
        CloudSession.tap(cloud.open(SettingsActivity.class).findViewById(R.id.tv_sort_devices));
        DeviceSortedActivity sort = cloud.open(DeviceSortedActivity.class);

        // As a drag of the first row below the second reports it.
        ((DragAdapter) ((RecyclerView) sort.findViewById(R.id.rv_devices)).getAdapter()).onItemMove(0, 1);
        CloudSession.tap(sort.findViewById(R.id.tv_save));

        // Kept on the phone once the server took it.
        CloudSession.waitFor(sort::isFinishing);
        // onItemMove(0, 1) swapped the two rows, so the stored order is the serials, comma-joined,
        // second camera first.
        assertEquals("T8113N0000000002,T8113N0000000001", SharedPreferenceHelper.getString(cloud.app, "TABLE_DEVICES_ORDER", "KEY_DEVICES_ORDER"));
    }

    @Test
    public void myDevicesListsTheHomeBaseWithItsCameras() {
        // One camera under the home base.
        mainScreenWithHomeBase("T8113N0000000001");
        MyDeviceActivity.start(cloud.host());
        RecyclerView list = cloud.open(MyDeviceActivity.class).findViewById(R.id.recyclerview);
        // The home base's row, then its camera's.
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Offers version 9.9.9, whose data names the MD5 of the package named, lets the user take it in
     * the background and starts the service on the download of served; the file it downloads to.
     */
    private File backgroundUpgrade(byte[] served, byte[] named) throws Exception {
        // upload returns the path the version record names for download.
        String download = cloud.upload("app/9.9.9.apk", served);
        JsonObject version = new JsonObject();
        // The large version code makes this version newer than the app under test.
        version.addProperty("version_code", 99999);
        version.addProperty("version_name", "9.9.9");
        version.addProperty("upgrade_scheme", 2);
        version.addProperty("download_path", download);
        // The digest is of named, not of served, so a caller can make the two differ; Okio's
        // ByteString gives it in hex.
        version.addProperty("md5", ByteString.of(named).md5().hex());
        cloud.server.add("app_versions", version);
        Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup();
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains("9.9.9"));
        // The main screen's check shows a dialog naming 9.9.9, and ok takes the upgrade.
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));

        Intent start;
        // Skips other started services until the upgrade service's intent.
        do start = shadowOf(cloud.app).getNextStartedService();
        while (!UpgradeService.class.getName().equals(start.getComponent().getClassName()));
        // Robolectric only records startService calls, so the service is built here and given the
        // intent with startId 1.
        Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);

        while (shadowOf(cloud.app).getNextStartedActivity() != null) ;
        // The downloaded file lies in a fixed folder on external storage, named by MD5Util's
        // digest of the download path.
        return new File(Environment.getExternalStorageDirectory(), "nimbusupgrade/" + MD5Util.getMD5(download) + ".apk");
    }

    @Test
    public void backgroundUpgradeDownloadsTheNewAppAndOffersItsInstall() throws Exception {
        // Served and named bytes are equal, so the checksum matches.
        File apk = backgroundUpgrade(new byte[3000], new byte[3000]);
        // FileDownloader hands its callbacks on with a delay: the clock moves on while waiting.
        Intent[] install = new Intent[1];
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return (install[0] = shadowOf(cloud.app).getNextStartedActivity()) != null;
        });
        // The started activity is the install intent, found by the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(3000, apk.length());
        // Killed and restarted by the system, the sticky service gets no intent: it starts nothing.
        Robolectric.buildService(UpgradeService.class).create().get().onStartCommand(null, 0, 1);
        // The size is unchanged after the restart with no intent, so nothing was downloaded again.
        assertEquals(3000, apk.length());
    }

    @Test
    public void backgroundUpgradeOffersNoInstallOfAFileThatIsNotTheNamedPackage() throws Exception {
        // 2000 bytes are served against a checksum of 3000, so the two digests differ.
        backgroundUpgrade(new byte[2000], new byte[3000]);
        // The download is over when its notification is gone.
        NotificationManager notifications = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return shadowOf(notifications).size() == 0;
        });
        // With the download over and the checksum different, no install activity was started.
        assertNull(shadowOf(cloud.app).getNextStartedActivity());
    }

    @Test
    public void myDevicesListsACameraUnderItsHomeBaseAfterAFloodlight() {
        JsonObject light = new JsonObject();
        light.addProperty("station_sn", "T8420N0000000001");
        light.addProperty("station_name", "Porch");
        light.addProperty("admin_user_id", AnkerAccountManager.getInstance().getUserId());
        cloud.server.add("stations", light);
        // This station and its device share one serial; device_type is set on the record addCamera
        // returns.
        cloud.addCamera("T8420N0000000001", "T8420N0000000001", "Porch light").addProperty("device_type", 3);
        JsonObject home = new JsonObject();
        home.addProperty("station_sn", "T8010P0000000001");
        home.addProperty("station_name", "Home");
        home.addProperty("admin_user_id", AnkerAccountManager.getInstance().getUserId());
        cloud.server.add("stations", home);
        cloud.addCamera("T8010P0000000001", "T8113N0000000001", "Garden");
        Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup();
        // Two devices: the porch light's and the garden camera.
        CloudSession.waitFor(() -> DeviceDataManager.getInstance().getDeviceDataList().size() == 2);
        while (shadowOf(cloud.app).getNextStartedActivity() != null) ;
        MyDeviceActivity.start(cloud.host());
        RecyclerView list = cloud.open(MyDeviceActivity.class).findViewById(R.id.recyclerview);
        // Three rows: the two stations and the one camera under Home.
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // Measured and laid out at 1080 by 1920 so that RecyclerView binds its rows and their
        // texts can be read.
        list.layout(0, 0, 1080, 1920);
        // The floodlight has no rows under it; the camera's row follows its home base's.
        assertTrue(CloudSession.texts(list).matches("(?s).*Home.*Garden.*"));
    }
}
