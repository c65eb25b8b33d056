/*
 * Walks the smart detection screens as a user reaches them: the main screen's drawer, settings,
 * trusted people, one person's details, and the screen that adds or edits a face. setUp signs an
 * owner in with a station and a camera on a local CloudServer. It also stores two trusted people
 * with one picture each and six recordings tagged with Ann's face, so the screens load replies
 * from the server. The helpers build on each other: openTrustedPeople goes through
 * openSmartDetection, and both openDetails and openAddFace go through openTrustedPeople. Each
 * helper waits for the data it needs before returning. After a save, keptByStation waits for the
 * screen to close with RESULT_OK and then reads back from ZMediaJNI the number kept for a command.
 */
package com.dortevex.battery.cam.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.ui.SettingsActivity;
import com.dortevex.battery.cam.ai.ui.AIActivity;
import com.dortevex.battery.cam.ai.ui.AddFacesActivity;
import com.dortevex.battery.cam.ai.ui.CropFaceActivity;
import com.dortevex.battery.cam.ai.ui.DetailsActivity;
import com.dortevex.battery.cam.ai.ui.TrustedPeopleActivity;
import com.dortevex.battery.cam.ai.ui.UploadFaceView;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.model.MenuItem;
import com.dortevex.battery.cam.settings.StationSettingsTest;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Map;

/**
 * Smart detection as a user reaches it: main screen, drawer, settings, then the trusted faces that
 * the owner keeps in the cloud stand-in, one person's details, and adding or editing a face, which
 * the home base (the device stand-in) takes over the P2P link.
 */
@RunWith(RobolectricTestRunner.class)
public class AiScreensTest {

    /**
     * Serial used both for the station on the server and for the ZMediaJNI lookups in
     * keptByStation.
     */
    private static final String STATION = "T8001P0000000007";
    /**
     * Command numbers read back through keptByStation, one after saving a new face and one after
     * saving an edited face.
     */
    private static final int ADD_FACE = 1231;
    private static final int EDIT_FACE = 1242;
    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        StationSettingsTest.acceptClicks();
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        cloud = CloudSession.start();
        JsonObject station = cloud.signInWithStation(STATION);
        cloud.addCamera(STATION, "T8113N0000000001", "Front door");
        String[] names = {"Ann", "Ben"};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            JsonObject picture = new JsonObject();
            // Ann gets face id 70 and Ben 71. Each person's ai_user_id is the hashCode of their
            // name, so the person record and its picture carry the same id.
            picture.addProperty("ai_face_id", 70 + i);
            picture.addProperty("ai_user_id", name.hashCode());
            picture.addProperty("position", 0);
            // Uses the same upload/ path form that CloudSession.upload returns.
            picture.addProperty("face_url", cloud.server.baseUrl() + "upload/" + name + ".jpg");
            JsonObject face = new JsonObject();
            face.addProperty("ai_user_id", name.hashCode());
            // Copies the station's admin_user_id, the signed-in owner, so both faces belong to
            // that account.
            face.add("user_id", station.get("admin_user_id"));
            face.addProperty("ai_group_id", 1);
            face.addProperty("nick_name", name);
            face.add("faces", new JsonArray());
            face.getAsJsonArray("faces").add(picture);
            cloud.server.add("faces", face);
        }
        // Recordings in which the camera saw Ann: three a day around noon, yesterday and the day before.
        long noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        for (int i = 0; i < 6; i++) {
            // Values of i from 0 to 2 go one day back and 3 to 5 two days back; within each day
            // they fall 0, 10 and 20 minutes before noon. For example, i = 4 gives noon - 2 *
            // 86400 - 600.
            long second = noon - (i / 3 + 1) * 86_400L - i % 3 * 600;
            JsonObject event = new JsonObject();
            event.addProperty("monitor_id", 1 + i);
            event.addProperty("device_sn", "T8113N0000000001");
            event.addProperty("station_sn", STATION);
            // start_time and end_time are in milliseconds, 15 000 ms apart, which gives the 00:15
            // length checked later; create_time stays in seconds.
            event.addProperty("start_time", second * 1000);
            event.addProperty("end_time", second * 1000 + 15_000);
            event.addProperty("create_time", second);
            JsonObject seen = new JsonObject();
            // Every event lists face 70, which is Ann's, so all six recordings belong to her
            // details.
            seen.addProperty("ai_face_id", 70);
            event.add("ai_faces", new JsonArray());
            event.getAsJsonArray("ai_faces").add(seen);
            cloud.server.add("events", event);
        }
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** Main screen as sign-in starts it, its drawer's settings entry, then smart detection there. */
    private AIActivity openSmartDetection() {
        // The main screen is built from an explicit intent, not reached through the login screen,
        // since setUp has already signed in.
        CamMainActivity main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
        // Waits until the station list has loaded from the server before using the drawer.
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData(STATION) != null);
        ListView menu = main.findViewById(R.id.main_home_l_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The settings entry is found by its text resource rather than by its position in the
            // menu.
            if (((MenuItem) menu.getAdapter().getItem(i)).menuTxt == R.string.drawer_setting) {
                CloudSession.tap(menu.getAdapter().getView(i, null, menu));
            }
        }
        SettingsActivity settings = cloud.open(SettingsActivity.class);
        CloudSession.tap(settings.findViewById(R.id.settings_smart_detection));
        return cloud.open(AIActivity.class);
    }

    private TrustedPeopleActivity openTrustedPeople() {
        AIActivity ai = openSmartDetection();
        View trusted = ai.findViewById(R.id.rl_trusted_people);
        // The trusted-people row becomes visible only after the screen's data has come back, so
        // the test waits before tapping it.
        CloudSession.waitFor(() -> trusted.getVisibility() == View.VISIBLE);
        CloudSession.tap(trusted);
        TrustedPeopleActivity people = cloud.open(TrustedPeopleActivity.class);
        // Ann's row being shown means the face list has arrived from the server.
        CloudSession.waitFor(() -> shown(people.findViewById(R.id.trusted_people_list_view)).contains("Ann"));
        return people;
    }

    /** The texts of a list's rows, once laid out. */
    private static String shown(RecyclerView list) {
        // Measuring and laying out make the RecyclerView bind its rows; without them, texts would
        // find no children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return CloudSession.texts(list);
    }

    /** Taps the row of the trusted person with this name. */
    private DetailsActivity openDetails(String name) {
        RecyclerView list = openTrustedPeople().findViewById(R.id.trusted_people_list_view);
        // Only children already laid out by openTrustedPeople are searched, and the tap goes to
        // the row's content_layout.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CloudSession.texts(list.getChildAt(i)).contains(name)) {
                CloudSession.tap(list.getChildAt(i).findViewById(R.id.content_layout));
            }
        }
        return cloud.open(DetailsActivity.class);
    }

    private AddFacesActivity openAddFace() {
        // Storage and camera are granted up front so the add screen opens without a prompt;
        // theAddScreenOpensOnceTheUserGrantsStorage covers the prompt path.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CloudSession.tap(openTrustedPeople().findViewById(R.id.add_faces));
        AddFacesActivity add = cloud.open(AddFacesActivity.class);
        // A new face has nothing to delete yet, nor a picture and name to save.
        assertFalse(add.findViewById(R.id.activity_add_faces_btn_delete).isShown());
        assertFalse(add.findViewById(R.id.activity_faces_save).isEnabled());
        // Tapping the empty picture opens the dialog with the camera and album choices that the
        // callers use as the latest dialog.
        CloudSession.tap(add.findViewById(R.id.activity_add_faces_img_positive));
        return add;
    }

    /** Waits for the screen to close and gives back what the home base keeps for the command. */
    private static int keptByStation(Activity screen, int command) {
        CloudSession.waitFor(screen::isFinishing);
        // Any result other than RESULT_OK fails the test here, before the number is read.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return ZMediaJNI.getCommandWithInt(STATION, 0, command);
    }

    @Test
    public void smartDetectionShowsHowManyFacesAreTrusted() {
        AIActivity ai = openSmartDetection();
        TextView count = ai.findViewById(R.id.activity_ai_txt_trusted_peopl_num);
        // "(2)" matches the two people stored in setUp, Ann and Ben.
        CloudSession.waitFor(() -> "(2)".equals(count.getText().toString()));
        // "Home" is the station name that signInWithStation stores.
        assertTrue(CloudSession.texts(ai.findViewById(R.id.rcv_human_detection)).contains("Home"));
    }

    @Test
    public void trustedPeopleListsTheCloudsFaces() {
        RecyclerView list = openTrustedPeople().findViewById(R.id.trusted_people_list_view);
        // Newest first, as the list turns the cloud's order round.
        assertTrue(shown(list).matches("(?s)Ben\n.*Ann\n.*"));
    }

    @Test
    public void detailsShowOnePersonAndTheVideosThatSawThem() {
        DetailsActivity details = openDetails("Ann");
        assertEquals("Ann", ((TextView) details.findViewById(R.id.activity_details_name)).getText().toString());
        RecyclerView videos = details.findViewById(R.id.activity_details_recycler);
        CloudSession.waitFor(() -> shown(videos).contains("Front door"));
        assertTrue(shown(videos).contains("00:15")); // the 15-second recording's length
        // 6 recordings + 2 day headers + 1 load-more row = 9 items.
        assertEquals(6 + 2 + 1, videos.getAdapter().getItemCount()); // one date header a day, and the load-more row
    }

    @Test
    public void editingAFaceRenamesItOnTheHomeBase() {
        DetailsActivity details = openDetails("Ann");
        CloudSession.tap(details.findViewById(R.id.activity_details_setting));
        AddFacesActivity edit = cloud.open(AddFacesActivity.class);
        ((EditText) edit.findViewById(R.id.activity_add_faces_nickname)).setText("Anna");
        CloudSession.tap(edit.findViewById(R.id.activity_faces_save));
        // Any positive number only shows that something was kept for the edit command.
        assertTrue(keptByStation(edit, EDIT_FACE) > 0);
        ShadowActivity shadow = shadowOf(edit);
        // Hands the edit screen's result back with that screen's own intent, so the details screen
        // applies the new name.
        shadowOf(details).receiveResult(edit.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("Anna", ((TextView) details.findViewById(R.id.activity_details_name)).getText().toString());
    }

    @Test
    public void aLongPressOnThePictureLetsTheUserDeleteIt() {
        CloudSession.tap(openDetails("Ann").findViewById(R.id.activity_details_setting));
        UploadFaceView picture = cloud.open(AddFacesActivity.class).findViewById(R.id.activity_add_faces_img_positive);
        picture.performLongClick();
        View delete = picture.findViewById(R.id.upload_faces_img_del);
        // The delete badge is checked only after the looper has run, since the long press alone is
        // not enough for it to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isShown());
        CloudSession.tap(delete);
        // Deleting clears the picture's URI.
        assertNull(picture.getImageUri());
    }

    @Test
    public void theAddScreenOpensOnceTheUserGrantsStorage() {
        TrustedPeopleActivity people = openTrustedPeople();
        CloudSession.tap(people.findViewById(R.id.add_faces));
        ShadowActivity.PermissionsRequest asked = shadowOf(people).getLastRequestedPermission();
        shadowOf(people).getNextStartedActivity(); // the system's permission prompt
        shadowOf(cloud.app).grantPermissions(asked.requestedPermissions);
        // Granting the permission and then calling the callback by hand is what lets the screen go
        // on to start AddFacesActivity.
        people.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        cloud.open(AddFacesActivity.class);
    }

    @Test
    public void thePictureDialogOpensTheCameraAfterItsTip() {
        AddFacesActivity add = openAddFace();
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_picture_take_txt));
        assertTrue(CloudSession.dialogTexts().contains(add.getString(R.string.smdt_camera_content1)));
        // The camera choice first shows a tip; the capture intent starts only after next is
        // tapped, and it must carry an output location.
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.next_btn));
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void addingAFaceCropsThePictureAndHandsItToTheHomeBase() throws Exception {
        AddFacesActivity add = openAddFace();
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_set_picture_album_txt));
        assertTrue(CloudSession.dialogTexts().contains(add.getString(R.string.smdt_album_content1)));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.next_btn));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The album hands back a picture with a face in it: a dark square on white.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        int[] square = new int[60 * 60];
        Arrays.fill(square, Color.DKGRAY);
        // setPixels writes the 60 by 60 block with stride 60 at x 60, y 40, so the dark square
        // lies wholly inside the 200 by 200 white picture.
        picture.setPixels(square, 0, 60, 60, 40, 60, 60);
        File file = new File(add.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the album result must make the add screen start the crop screen, whose intent
        // carries the output Uri.
        Intent cropIntent = shadowOf(add).getNextStartedActivity();
        // The host's FileProvider cannot open files for writing without java.io opened to it.
        Uri output = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Registering a ByteArrayOutputStream for that Uri gives the crop screen somewhere to
        // write.
        shadowOf(add.getContentResolver()).registerOutputStream(output, new ByteArrayOutputStream());
        CropFaceActivity crop = Robolectric.buildActivity(CropFaceActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.crop_face_save_btn).performClick();
        // The crop screen's result is passed back with the crop intent itself, so the add screen
        // matches it to its request.
        shadowOf(add).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ((EditText) add.findViewById(R.id.activity_add_faces_nickname)).setText("Cat");
        // With a picture and a name in place, save must now be enabled, unlike on the fresh
        // screen.
        assertTrue(add.findViewById(R.id.activity_faces_save).isEnabled());
        CloudSession.tap(add.findViewById(R.id.activity_faces_save));
        // The number kept for ADD_FACE must be larger than the length in bytes of the cropped file
        // named by the crop result's face_path extra.
        assertTrue(keptByStation(add, ADD_FACE) > new File(Uri.parse(shadowOf(crop).getResultIntent().getStringExtra("face_path")).getPath()).length());
    }

    @Test
    public void renamingAFaceKeepsTheVideosThatSawIt() {
        DetailsActivity details = openDetails("Ann");
        RecyclerView videos = details.findViewById(R.id.activity_details_recycler);
        // Waits until the videos are shown first, so the check after the rename looks at a list
        // that was already filled.
        CloudSession.waitFor(() -> shown(videos).contains("Front door"));
        CloudSession.tap(details.findViewById(R.id.activity_details_setting));
        AddFacesActivity edit = cloud.open(AddFacesActivity.class);
        ((EditText) edit.findViewById(R.id.activity_add_faces_nickname)).setText("Anna");
        CloudSession.tap(edit.findViewById(R.id.activity_faces_save));
        keptByStation(edit, EDIT_FACE);
        shadowOf(details).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The same list must still show the camera's recordings after the new name comes back.
        assertTrue(shown(videos).contains("Front door"));
    }
}
