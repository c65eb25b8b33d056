package com.dortevex.battery.cam.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.history.gallery.PhotoViewActivity;
import com.dortevex.battery.cam.history.logic.HistoryManager;
import com.dortevex.battery.cam.history.model.LivingRecordInfo;
import com.dortevex.battery.cam.history.ui.HistoryVideoActivity;
import com.dortevex.battery.cam.history.ui.PushHistoryVideoActivity;
import com.dortevex.battery.cam.history.ui.ShareVideoDialog;
import com.dortevex.battery.cam.history.ui.SelectCameraActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.settings.StationSettingsTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The events tab of the main screen and the screens it leads to, with the events of two cameras
 * that the cloud stand-in keeps: one kept on the station's storage, two in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
// The player screen keeps its download folder from the first test that loads it, and each test
// has a storage folder of its own: sharing, which hands that folder to the file provider, runs
// before the other tests that play a clip.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HistoryScreensTest {

    private static final String STATION = "T8010P0000000001";
    private CloudSession cloud;
    private ActivityController<CamMainActivity> home;
    private CamMainActivity main;

    @Before
    public void setUp() throws Exception {
        StationSettingsTest.acceptClicks();
        cloud = CloudSession.start();
        cloud.signInWithStation(STATION);
        cloud.addCamera(STATION, "T8113N0000000001", "Front door");
        cloud.addCamera(STATION, "T8113N0000000002", "Garden");
        long today = DateTime.now().withTimeAtStartOfDay().getMillis();
        event(1, "T8113N0000000001", today + 60_000, 2);
        event(2, "T8113N0000000002", today + 120_000, 1);
        JsonObject withFace = event(3, "T8113N0000000001", today + 180_000, 2);
        JsonArray faces = new JsonArray();
        for (int id = 7; id <= 8; id++) {
            JsonObject face = new JsonObject();
            face.addProperty("ai_face_id", id);
            face.addProperty("face_url", cloud.server.baseUrl() + "upload/face-" + id + ".jpg");
            faces.add(face);
        }
        withFace.add("ai_faces", faces);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private JsonObject event(int id, String deviceSn, long start, int storageType) {
        JsonObject event = new JsonObject();
        event.addProperty("monitor_id", id);
        event.addProperty("device_sn", deviceSn);
        event.addProperty("station_sn", STATION);
        event.addProperty("start_time", start);
        event.addProperty("end_time", start + 15_000);
        event.addProperty("storage_type", storageType);
        event.addProperty("storage_path", "/media/mmcblk0p1/Camera00/" + id + ".dat");
        if (storageType == 2) event.addProperty("cloud_path", cloud.server.baseUrl() + "upload/event-" + id + ".mp4");
        cloud.server.add("events", event);
        return event;
    }

    /** The main screen as sign-in starts it, on its events tab once the devices have loaded. */
    private RecyclerView eventsTab(Intent intent) {
        home = Robolectric.buildActivity(CamMainActivity.class, intent).setup();
        main = home.get();
        ((TabLayout) main.findViewById(R.id.main_home_tabLayout)).getTabAt(1).select();
        return main.findViewById(R.id.fragment_history_recycler_View);
    }

    /** The video screen of the event in the given row of the events tab, which lists three. */
    private HistoryVideoActivity openEvent(int row) {
        RecyclerView list = eventsTab(new Intent(cloud.app, CamMainActivity.class));
        CloudSession.waitFor(() -> shown(list) == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        CloudSession.tap(list.getChildAt(row));
        return cloud.open(HistoryVideoActivity.class);
    }

    /** The events the list shows; a non-empty list ends with a row that loads more. */
    private static int shown(RecyclerView list) {
        return list.getAdapter() == null ? -1 : Math.max(0, list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void eventsTabListsTheEventsAndFiltersThemByStorage() {
        RecyclerView list = eventsTab(new Intent(cloud.app, CamMainActivity.class));
        CloudSession.waitFor(() -> shown(list) == 3);
        // As the user does, wait for the main screen's cameras, which the filter lists, to load.
        CloudSession.waitFor(() -> DataManager.getDeviceDataList(1, 3, 5).size() == 2);

        CloudSession.tap(main.findViewById(R.id.event_select_camera));
        SelectCameraActivity select = cloud.open(SelectCameraActivity.class);
        RecyclerView cameras = select.findViewById(R.id.recyclerview);
        assertEquals(2, cameras.getAdapter().getItemCount());
        // A new filter opens with every camera selected.
        assertEquals(select.getString(R.string.deselect_all), ((TextView) select.findViewById(R.id.select_all)).getText().toString());
        CloudSession.tap(select.findViewById(R.id.item_local_storage));
        CloudSession.tap(select.findViewById(R.id.save_btn));
        assertTrue(select.isFinishing());

        // Only the cloud events are left.
        CloudSession.waitFor(() -> shown(list) == 2);
    }

    /** A video page swiped out of reach and a closed events tab no longer take the app's media responses. */
    @Test
    public void historyScreensStopListeningOnceClosed() {
        HistoryVideoActivity video = openEvent(0);
        Object page = ReflectionHelpers.getField(((List<?>) ReflectionHelpers.getField(video, "mFrags")).get(0), "mHistoryManager");
        ((ViewPager) video.findViewById(R.id.history_video_viewpager)).setCurrentItem(2, false);
        assertFalse(EventBus.getDefault().isRegistered(page));

        Object tab = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mHistoryFragment"), "historyManager");
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(tab));
        // Nor do those its rows and the video screen made: only the two pages in reach keep theirs.
        Map<?, ?> listening = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        assertEquals(2, listening.keySet().stream().filter(HistoryManager.class::isInstance).count());
    }

    @Test
    public void loadingMoreAddsTheNextPage() {
        long today = DateTime.now().withTimeAtStartOfDay().getMillis();
        for (int id = 10; id < 32; id++) event(id, "T8113N0000000002", today + id * 10_000, 1);
        RecyclerView list = eventsTab(new Intent(cloud.app, CamMainActivity.class));
        CloudSession.waitFor(() -> shown(list) == 20);
        // As the list's last row, the one that loads more, comes into view.
        ((SwipeRefreshLoadingLayout) main.findViewById(R.id.fragment_history_swipe_layout)).setLoading(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudSession.waitFor(() -> shown(list) == 25);
    }

    @Test
    public void aTappedEventPlaysAndItsFacesOpenInTheGallery() {
        HistoryVideoActivity video = openEvent(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View page = ((ViewPager) video.findViewById(R.id.history_video_viewpager)).getChildAt(0);
        assertEquals("Front door", ((TextView) page.findViewById(R.id.item_history_video_txt_cam_name)).getText().toString());
        // The player has prepared the clip and the still in front of it is gone.
        assertEquals(View.GONE, page.findViewById(R.id.item_history_video_preview_btn_play).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.item_history_video_preview_camera_bg).getVisibility());

        RecyclerView faces = page.findViewById(R.id.item_history_face_recyclerview);
        faces.measure(0, 0);
        faces.layout(0, 0, 1080, 400);
        CloudSession.tap(faces.getChildAt(1));
        PhotoViewActivity gallery = cloud.open(PhotoViewActivity.class);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void aSharedEventIsDownloadedFromTheCloudAndHandedToTheChooser() throws Exception {
        cloud.upload("event-3.mp4", new byte[4096]);
        shadowOf(cloud.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HistoryVideoActivity video = openEvent(0);

        CloudSession.tap(video.findViewById(R.id.activity_history_video_layout_share));
        // The clip is fetched first; its callbacks come with a delay, so the clock moves on.
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return shadowOf(cloud.app).peekNextStartedActivity() != null;
        });
        Intent chooser = shadowOf(cloud.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        // The clip the stand-in keeps, saved on the phone under the camera's name.
        Uri clip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dortevex.battery.cam.fileprovider", clip.getAuthority());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "EufyVideoDir").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("Front door_") && clip.getPath().endsWith(saved[0].getName()));
        assertEquals(4096, saved[0].length());
    }

    @Test
    public void aSharedEventThatFailsToDownloadTakesItsProgressAway() {
        shadowOf(cloud.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The oldest event, whose clip the cloud does not keep yet.
        HistoryVideoActivity video = openEvent(2);
        View progress = ((ViewPager) video.findViewById(R.id.history_video_viewpager)).getChildAt(0)
                .findViewById(R.id.activity_history_video_progress_layout);
        CloudSession.tap(video.findViewById(R.id.activity_history_video_layout_share));
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Share is offered again only once the progress is gone.
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return progress.getVisibility() == View.GONE;
        });
    }

    @Test
    public void aPushedRecordingOpensItsClipOnceTheCipherArrives() {
        JsonObject cipher = new JsonObject();
        cipher.addProperty("cipher_id", 51);
        cipher.addProperty("private_key", "KEY");
        cloud.server.add("ciphers", cipher);
        LivingRecordInfo record = new LivingRecordInfo();
        record.sn = "T8113N0000000002";
        record.path = "/media/mmcblk0p1/Camera01/2.dat";
        record.secretKey = 51;
        // A returning user's phone knows the account's devices when the push is tapped.
        DataManager.getDeviceManager().queryDevices();
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData(record.sn) != null);
        Intent push = new Intent(cloud.app, CamMainActivity.class);
        push.putExtra(CamMainActivity.KEY_LIVING_RECORD, record);
        eventsTab(push);
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);

        PushHistoryVideoActivity clip = cloud.open(PushHistoryVideoActivity.class);
        assertEquals("Garden", ((TextView) clip.findViewById(R.id.item_history_video_txt_cam_name)).getText().toString());
        assertEquals("", ((TextView) clip.findViewById(R.id.item_history_video_txt_video_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, clip.findViewById(R.id.item_history_video_preview_btn_play).getVisibility());
    }

    /** The clip screen a push opens shows the push it was last given, and closes on one without an event. */
    @Test
    public void theClipScreenOfAPushShowsTheLatestOneAndClosesWithoutOne() {
        assertTrue(Robolectric.buildActivity(PushHistoryVideoActivity.class).setup().get().isFinishing());

        PushHistoryVideoActivity.start(cloud.host(), pushed("T8113N0000000001", "Front door"));
        ActivityController<PushHistoryVideoActivity> clip = Robolectric.buildActivity(
                PushHistoryVideoActivity.class, shadowOf(cloud.app).getNextStartedActivity()).setup();
        PushHistoryVideoActivity.start(cloud.host(), pushed("T8113N0000000002", "Garden"));
        clip.newIntent(shadowOf(cloud.app).getNextStartedActivity());
        assertEquals("Garden", ((TextView) clip.get().findViewById(R.id.item_history_video_txt_cam_name)).getText().toString());
    }

    private static EventData pushed(String deviceSn, String name) {
        EventData data = new EventData();
        data.device_sn = deviceSn;
        data.device_name = name;
        return data;
    }

    /** Nothing in the app opens the share picker yet; a tapped choice reaches its listener and closes it. */
    @Test
    public void theSharePickerHandsOnTheChosenShareAndCloses() {
        StringBuilder chosen = new StringBuilder();
        ShareVideoDialog picker = new ShareVideoDialog(cloud.host());
        picker.setOnShareListener(new ShareVideoDialog.OnShareListener() {
            @Override public void onFaceBookShare() { chosen.append("facebook"); }
            @Override public void onYoutubeShare() { chosen.append("youtube"); }
        });
        picker.show();
        CloudSession.tap(picker.findViewById(R.id.dialog_video_share_img_youtube));
        assertEquals("youtube", chosen.toString());
        assertFalse(picker.isShowing());
    }

    @Test
    public void aSharedEventWaitsForTheStorageGrantAndThenStarts() {
        HistoryVideoActivity video = openEvent(2);
        View progress = ((ViewPager) video.findViewById(R.id.history_video_viewpager)).getChildAt(0)
                .findViewById(R.id.activity_history_video_progress_layout);
        CloudSession.tap(video.findViewById(R.id.activity_history_video_layout_share));
        ShadowActivity.PermissionsRequest asked = shadowOf(video).getLastRequestedPermission();
        shadowOf(cloud.app).grantPermissions(asked.requestedPermissions);
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
