/*
 * Signs in to a CloudSession with one home base that has one camera, and starts CamMainActivity
 * the way the login screen does. From there the tests reach the common dialogs and screens by
 * tapping through the drawer, the account screen, the events tab, the device list and the
 * add-device flow. setUp sets the station's version and parameters before the main screen is
 * built, so the screen loads that state, and tearDown stops the session after each test. The
 * helpers drawer, accountSettings and stationSettings walk fixed paths and return the screen they
 * open, and cloud.open picks up each activity that a tap starts. Asynchronous results are polled
 * with CloudSession.waitFor or by idling the main looper, and lists are measured and laid out by
 * hand so their rows can be tapped or read.
 */
package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.ui.AboutActivity;
import com.dortevex.battery.cam.account.ui.AccountSettingsActivity;
import com.dortevex.battery.cam.account.ui.MyDeviceActivity;
import com.dortevex.battery.cam.clound.ui.SubscriptionActivity;
import com.dortevex.battery.cam.binder.ui.AddCameraActivity;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.binder.ui.StationSelectActivity;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.common.dialog.BottomSheetDialog;
import com.dortevex.battery.cam.common.dialog.CellularRemindDialog;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.AddCameraHelpActivity;
import com.dortevex.battery.cam.common.ui.CalendarSelectActivity;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.CommonDialogFragment;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.ProgressWebView;
import com.dortevex.battery.cam.common.ui.SetPictureDialog;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.battery.cam.common.ui.WheelTimeView;
import com.dortevex.battery.cam.common.ui.rtl.RtlViewPager;
import com.dortevex.battery.cam.history.ui.calendar.WeekTitleAdapter;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.adapter.HomeFragmentAdapter;
import com.dortevex.battery.cam.main.utils.SdCardDialogUtil;
import com.dortevex.battery.cam.settings.StationSettingsTest;
import com.dortevex.battery.cam.settings.ui.StationSettingActivity;
import com.dortevex.cambase.ui.MProgressDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The shared screens and dialogs of common/, reached from the main screen that sign-in leads to:
 * the drawer, the account screen, the events tab and the SD card check of the home base.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /**
     * Serial of the signed-in home base; it is also the key the SD card reminder is checked under
     * at the end of the SD card test.
     */
    private static final String STATION = "T8010P0000000001";
    /**
     * A fresh session for each test, stopped in tearDown.
     */
    private CloudSession cloud;
    /**
     * Built in setUp only after the station and camera are in place, so it loads them on start.
     */
    private CamMainActivity main;

    @Before
    public void setUp() throws Exception {
        StationSettingsTest.acceptClicks();
        cloud = CloudSession.start();
        JsonObject station = cloud.signInWithStation(STATION);
        station.addProperty("main_sw_version", "2.1.7.6");
        // The home base is online and reports a broken SD card (status 2).
        station.add("params", CloudSession.params(new String[][]{{"1140", "1"}, {"1135", "2"}}));
        cloud.addCamera(STATION, "T8113N0000000001", "Front door");
        // As the login screen starts it.
        main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** Opens the drawer and taps the entry with the given text. */
    private void drawer(int label) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Each entry is built through the adapter instead of being found on screen, so entries are
        // matched by text even if the drawer has not laid them out.
        ListView menu = main.findViewById(R.id.main_home_l_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Passing no recycled view makes the adapter build a new row for every index.
            View item = menu.getAdapter().getView(i, null, menu);
            if (CloudSession.texts(item).contains(cloud.app.getString(label))) {
                // The first entry whose texts include the label is tapped, and the search stops
                // there.
                CloudSession.tap(item);
                return;
            }
        }
        // Reached only when no entry carries the label.
        throw new AssertionError("no drawer entry " + cloud.app.getString(label));
    }

    private AccountSettingsActivity accountSettings() {
        // Tapping the user icon opens account settings, which cloud.open returns.
        CloudSession.tap(main.findViewById(R.id.main_home_l_user_icon));
        AccountSettingsActivity account = cloud.open(AccountSettingsActivity.class);
        // As the user does, wait while the screen loads the profile under its progress dialog.
        CloudSession.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MProgressDialog && d.isShowing()));
        return account;
    }

    @Test
    public void avatarOffersCameraAndAlbum() {
        AccountSettingsActivity account = accountSettings();
        CloudSession.tap(account.findViewById(R.id.personal_info_modify_avatar_layout));
        // The main screen behind may put up dialogs of its own meanwhile.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SetPictureDialog).reduce((a, b) -> b).orElse(null);
        assertTrue(dialog != null && dialog.isShowing());
        CloudSession.tap(dialog.findViewById(R.id.dialog_set_picture_album_txt));
        assertFalse(dialog.isShowing());
        // Choosing the album closes the dialog and starts a GET_CONTENT intent, which is read from
        // the account screen's queue of started activities.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(account).getNextStartedActivity().getAction());
    }

    @Test
    public void productNewsAsksFirstThenSubscribesUnderAProgressDialog() {
        AccountSettingsActivity account = accountSettings();
        CloudSession.tap(account.findViewById(R.id.ll_rcv_news));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CustomDialog);
        assertTrue(CloudSession.dialogTexts(), CloudSession.dialogTexts().contains(cloud.app.getString(R.string.account_receive_new_product_updates)));
        Dialog progress;
        // The stand-in holds its reply until the user has seen the progress dialog, as a slow network does.
        synchronized (cloud.server) {
            CloudSession.tap(ask.findViewById(R.id.dialog_ok));
            // OK closes the question before the request's progress dialog is looked for.
            assertFalse(ask.isShowing());
            // The main screen behind may put up dialogs of its own meanwhile.
            progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MProgressDialog).reduce((a, b) -> b).orElse(null);
            assertTrue(progress != null && progress.isShowing());
        }
        // The cloud's reply to the update closes it.
        CloudSession.waitFor(() -> !progress.isShowing());
    }

    @Test
    public void subscriptionExplainsTheCloudServiceInABottomSheet() {
        // The entry is offered once the account's devices have loaded.
        CloudSession.waitFor(() -> !DataManager.getDeviceDataList(1).isEmpty());
        drawer(R.string.drawer_subscription);
        SubscriptionActivity subscription = cloud.open(SubscriptionActivity.class);
        CloudSession.tap(subscription.findViewById(R.id.tv_learn_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(CloudSession.dialogTexts().contains(cloud.app.getString(R.string.sub_cloud_record_service_explanation)));
        CloudSession.tap(sheet.findViewById(R.id.tvOk));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aboutOpensThePolicyInTheBrowserWithTheLanguageHeader() {
        drawer(R.string.drawer_about);
        // The About screen's terms-of-service entry opens WebActivity, titled with the same
        // string.
        CloudSession.tap(cloud.open(AboutActivity.class).findViewById(R.id.about_terms_of_service));
        WebActivity web = cloud.open(WebActivity.class);
        assertEquals(cloud.app.getString(R.string.drawer_about_terms_of_service),
                ((TextView) web.findViewById(R.id.title)).getText().toString());
        ProgressWebView page = web.findViewById(R.id.webview);
        // Robolectric's web view shadow records the URL and extra headers of the last load call,
        // so both can be checked without a network.
        assertEquals(cloud.server.baseUrl() + "overall/termsof?type=termsofservice", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("language"));
    }

    @Test
    public void calendarMovesTheEventsTabToThePickedDay() {
        ((TabLayout) main.findViewById(R.id.main_home_tabLayout)).getTabAt(1).select();
        // Tab index 1 is the events tab; its calendar text opens the date picker.
        CloudSession.tap(main.findViewById(R.id.fragment_history_txt_calendar));
        CalendarSelectActivity picker = cloud.open(CalendarSelectActivity.class);
        // Picking a day in the previous year makes the expected year differ from the current one,
        // so a title ending in lastYear shows that the picked date arrived.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        Calendar day = Calendar.getInstance();
        day.set(lastYear, Calendar.JUNE, 15);
        // The user turns the wheels to that day.
        ((WheelTimeView) picker.findViewById(R.id.activity_calendar_timepicker)).setDate(day);
        CloudSession.tap(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isFinishing());
        // After confirm, the events tab's calendar text is expected to end with a space followed
        // by the picked year.
        TextView title = main.findViewById(R.id.fragment_history_txt_calendar);
        assertTrue(title.getText().toString(), title.getText().toString().endsWith(" " + lastYear));
    }

    @Test
    public void deletingEventsAsksFirst() {
        ((TabLayout) main.findViewById(R.id.main_home_tabLayout)).getTabAt(1).select();
        // Edit mode has to be turned on before the delete action can be tapped.
        CloudSession.tap(main.findViewById(R.id.event_edit));
        CloudSession.tap(main.findViewById(R.id.history_ope_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonDialog);
        assertTrue(CloudSession.dialogTexts().contains(cloud.app.getString(R.string.events_delete_video_tip)));
        // Cancel dismisses the question.
        CloudSession.tap(ask.findViewById(R.id.dialog_custom_cancel));
        assertFalse(ask.isShowing());
    }

    @Test
    public void brokenSdCardIsReportedOnceADayUntilNotNow() {
        Fragment[] shown = new Fragment[1];
        CloudSession.waitFor(() -> {
            // Each poll idles the main looper for 100 ms, then looks for the fragment under the
            // tag the main screen adds it with.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown[0] = main.getSupportFragmentManager().findFragmentByTag("format_manager_dialog");
            return shown[0] != null;
        });
        assertTrue(shown[0] instanceof CommonDialogFragment);
        View view = shown[0].getView();
        // The message is formatted with the station's name, Home.
        assertEquals(cloud.app.getString(R.string.sdcard_break_message, "Home"),
                ((TextView) view.findViewById(R.id.dialog_custom_content)).getText().toString());
        CloudSession.tap(view.findViewById(R.id.dialog_custom_cancel));
        // Not now removes the fragment and records the answer, so isNeedShowFormat24h then returns
        // false for this station and preference key.
        assertFalse(shown[0].isAdded());
        assertFalse(SdCardDialogUtil.isNeedShowFormat24h(STATION, "share_preference_main_sdcard_dialog_filter7"));
    }

    @Test
    public void liveViewOnMobileDataAsksUntilToldNotTo() {
        // The host's phone is on mobile data, as Robolectric's network starts.
        RecyclerView devices = main.findViewById(R.id.cameraRecyclerView);
        // The list is polled until it holds two items before it is laid out, so a row exists to
        // tap.
        CloudSession.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 2);
        devices.measure(0, 0);
        // Laid out by hand at 1080x4000 so that getChildAt(0) returns a bound row.
        devices.layout(0, 0, 1080, 4000);
        View live = devices.getChildAt(0).findViewById(R.id.item_single_camera_img_live);
        // Cancel is tried first, because after sure the stored don't-remind choice is expected to
        // be set.
        for (int answer : new int[]{R.id.dialog_custom_cancel, R.id.dialog_custom_sure}) {
            CloudSession.tap(live);
            CameraPreviewActivity preview = cloud.open(CameraPreviewActivity.class);
            Dialog remind = ShadowDialog.getLatestDialog();
            assertTrue(remind instanceof CellularRemindDialog);
            assertTrue(CloudSession.dialogTexts().contains(cloud.app.getString(R.string.cellular_network_remind)));
            ((CheckBox) remind.findViewById(R.id.cb_cellular_dialog_remind)).setChecked(true);
            // The box is ticked in both rounds, so only the answer decides whether the choice is
            // kept.
            CloudSession.tap(remind.findViewById(answer));
            assertFalse(remind.isShowing());
            // Backing out closes the preview and keeps asking; going on keeps the box.
            boolean goOn = answer == R.id.dialog_custom_sure;
            // Only going on leaves the preview running and stores the box's choice.
            assertEquals(goOn, !preview.isFinishing());
            assertEquals(goOn, CellularRemindDialog.isCellularNotRemind(preview));
        }
    }

    @Test
    public void addCameraFlowOffersItsHelpPage() {
        // The add flow starts only after the list of own stations has loaded with exactly one
        // entry.
        CloudSession.waitFor(() -> DataManager.getStationManager().getOwnStationDataList().size() == 1);
        CloudSession.tap(main.findViewById(R.id.add_device_btn));
        CloudSession.tap(cloud.open(AddDeviceActivity.class).findViewById(R.id.add_select_camera_one));
        // With one own home base, station selection goes straight on to adding the camera.
        StationSelectActivity select = cloud.open(StationSelectActivity.class);
        // The intent that station selection starts is read from its shadow and built into
        // AddCameraActivity by hand.
        Intent next = shadowOf(select).getNextStartedActivity();
        AddCameraActivity add = Robolectric.buildActivity(AddCameraActivity.class, next).setup().get();
        CloudSession.tap(add.findViewById(R.id.why_no_beep_txt));
        AddCameraHelpActivity help = cloud.open(AddCameraHelpActivity.class);
        // Back on the help page finishes it.
        CloudSession.tap(help.findViewById(R.id.activity_settings_back));
        assertTrue(help.isFinishing());
    }

    /** The home base's settings, reached from the drawer's device list. */
    private StationSettingActivity stationSettings() {
        drawer(R.string.drawer_my_device);
        MyDeviceActivity devices = cloud.open(MyDeviceActivity.class);
        RecyclerView stations = devices.findViewById(R.id.recyclerview);
        CloudSession.waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() > 0);
        // With a home base listed, the empty page with its text stays hidden.
        assertFalse(devices.findViewById(R.id.tv_home_base_was_added).isShown());
        // Laid out by hand so the first station row can be tapped.
        stations.measure(0, 0);
        stations.layout(0, 0, 1080, 4000);
        CloudSession.tap(stations.getChildAt(0));
        // Tapping the row opens that station's settings.
        return cloud.open(StationSettingActivity.class);
    }

    @Test
    public void homeBaseIsRenamedThroughTheNameScreen() {
        StationSettingActivity settings = stationSettings();
        CloudSession.tap(settings.findViewById(R.id.activity_station_setting_change_name));
        NameSetActivity names = cloud.open(NameSetActivity.class);
        EditText text = names.findViewById(R.id.activity_name_set_et_text);
        TextView save = names.findViewById(R.id.activity_name_set_txt_save);
        // The field starts with the station's current name.
        assertEquals("Home", text.getText().toString());
        // Save stays disabled for a blank name and for the unchanged name; only a new name that is
        // not blank enables it.
        text.setText("   ");
        assertFalse(save.isEnabled());
        text.setText("Home");
        assertFalse(save.isEnabled());
        text.setText("Cabin");
        assertTrue(save.isEnabled());
        CloudSession.tap(save);
        // Saving finishes the name screen, and the new name reaches the settings row
        // asynchronously, hence the wait that follows.
        assertTrue(names.isFinishing());
        CloudSession.waitFor(() -> CloudSession.texts(settings.findViewById(R.id.activity_station_setting_change_name)).contains("Cabin"));
    }

    /** A shown list given new rows shows those rows alone. */
    @Test
    public void listGivenNewRowsShowsThemAlone() {
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        WeekTitleAdapter days = new WeekTitleAdapter(main);
        list.setAdapter(days);
        list.measure(0, 0);
        // The list is laid out once while empty, so resetItems replaces rows on a list that is
        // already shown.
        list.layout(0, 0, 1080, 4000);
        days.resetItems(Arrays.asList("Sat", "Sun"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // texts gives each row's text followed by a newline, as the expected string shows.
        assertEquals("Sat\nSun\n", CloudSession.texts(list));
        // The same with a row other than the first focused.
        days.setFocusedItemPosition(1);
        days.setItems(Arrays.asList("Mon", "Tue", "Wed"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Mon\nTue\nWed\n", CloudSession.texts(list));
    }

    /**
     * In a right-to-left language the pager shows its first fragment, made the visible one; a page
     * its caller adds then is shown too, with the user left on the first, and goes once removed.
     */
    @Test
    public void fragmentPagerShowsItsFirstPageRightToLeft() {
        Locale before = Locale.getDefault();
        // An Arabic default locale makes the pager lay out right to left; the old locale is
        // restored in finally so later tests keep their own.
        Locale.setDefault(new Locale("ar"));
        try {
            Fragment[] pages = {new Fragment(R.layout.item_calendar_week_layout), new Fragment(R.layout.item_calendar_week_layout)};
            List<Fragment> fragments = new ArrayList<>(Arrays.asList(pages));
            HomeFragmentAdapter adapter = new HomeFragmentAdapter(main.getSupportFragmentManager(), fragments);
            RtlViewPager pager = new RtlViewPager(main);
            // A fragment pager adds its pages into its container by id, so the view needs an id.
            pager.setId(View.generateViewId());
            ((ViewGroup) main.findViewById(android.R.id.content)).addView(pager);
            pager.setAdapter(adapter);
            // Exact 1080x1920 measure specs give the pager a size, so it instantiates its pages.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            // Idling runs the fragment transactions that the adapter committed.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, pager.getCurrentItem());
            assertTrue(pages[0].isAdded());
            assertEquals(pager, pages[0].getView().getParent());
            assertTrue(pages[0].getUserVisibleHint());
            // Only the current page gets the user-visible hint.
            assertFalse(pages[1].getUserVisibleHint());
            Fragment added = new Fragment(R.layout.item_calendar_week_layout);
            fragments.add(added);
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, pager.getCurrentItem());
            assertTrue(pages[0].getUserVisibleHint());
            // Index 2 is the page that was added.
            pager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(added.isAdded());
            assertTrue(added.getUserVisibleHint());
            fragments.remove(added);
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            // Removing the current page moves the pager back to index 1, the last page left.
            assertEquals(1, pager.getCurrentItem());
            assertTrue(pages[1].getUserVisibleHint());
            // The removed page ends up detached.
            assertTrue(added.isDetached());
        } finally {
            Locale.setDefault(before);
        }
    }
}
