/*
 * Drives the help screen with Robolectric against a local CloudServer. Each test starts the
 * server, signs an account in, starts the help screen from a plain host activity and then taps its
 * entries. Screens the app starts are caught as intents and brought up with CloudSession.open,
 * which also checks that the expected class was started. Replies from the network come back
 * through the main looper, so waitFor is used wherever a result depends on one. The server is
 * stopped after every test, so each test works with its own server and store.
 */
package com.dortevex.battery.cam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.CallusActivity;
import com.dortevex.battery.cam.account.ui.ChatActivity;
import com.dortevex.battery.cam.account.ui.CustomerServiceActivity;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;


/**
 * The help screen opened from the drawer, with its live chat, call-us and feedback entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /**
     * Created again in setUp for every test, so no test sees another test's server or signed-in
     * account.
     */
    private CloudSession cloud;
    private CustomerServiceActivity help;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        cloud.signIn("owner@home.test", "Secret123");
        // The screen is started from the host activity rather than built directly, so open() finds
        // its intent as the next started activity and checks its class.
        CustomerServiceActivity.start(cloud.host(), 4097);
        help = cloud.open(CustomerServiceActivity.class);
    }

    @After
    public void tearDown() {
        // Only the server is stopped here; the singleton managers are reset by CloudSession.start
        // at the beginning of the next test.
        cloud.stop();
    }

    @Test
    public void helpLoadsTheFaqAndLiveChatCarriesTheAccount() {
        // Only checks that the web view was asked to load some page; the test does not fix the
        // address.
        assertNotNull(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        CloudSession.tap(help.findViewById(R.id.customer_live_chat));
        ChatActivity chat = cloud.open(ChatActivity.class);
        // The chat page address must carry the signed-in email URL-encoded, so the @ appears as
        // %40.
        assertTrue(shadowOf((WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl().contains("email=owner%40home.test"));
    }

    @Test
    public void callUsListsTheNumbersAndDialsTheTappedOne() {
        CloudSession.tap(help.findViewById(R.id.customer_call_us));
        CallusActivity call = cloud.open(CallusActivity.class);
        RecyclerView numbers = call.findViewById(R.id.recyclerview);
        // Exactly three entries must be listed before any tap is made.
        assertEquals(3, numbers.getAdapter().getItemCount());

        // The permission is granted before the tap, so the dial path runs without stopping for a
        // prompt.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.CALL_PHONE);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would return null.
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1080, 1920);
        CloudSession.tap(numbers.getChildAt(0));
        Intent dial = shadowOf(cloud.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data string must keep the spaces and parentheses of the shown number exactly, so the
        // number is not reformatted on its way to the intent.
        assertEquals("tel:+1 (800) 555 0100", dial.getDataString());
    }

    /**
     * Feedback as a user sends it: a phone-sized photo picked from the album shows in its tile
     * (native graphics as at the start: Fresco transcodes the JPEG down to the tile's size), and the
     * photo goes to the back end with the message.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackWithAPhotoShowsItsTileIsSentAndClosesTheForm() throws Exception {
        CloudSession.tap(help.findViewById(R.id.customer_feedback));
        FeedbackActivity feedback = cloud.open(FeedbackActivity.class);
        // A 1600 by 1200 blue JPEG in the cache directory is the file the picker result will point
        // at.
        File photo = new File(cloud.app.getCacheDir(), "photo.jpg");
        Bitmap shot = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CloudSession.tap(feedback.findViewById(R.id.customer_service_btn_picture));
        // The same pick intent is handed back to receiveResult, so the request code the screen
        // used is matched.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView tiles = feedback.findViewById(R.id.recyclerview);
        // A single idle is not enough here: the test waits until the one tile exists and its
        // drawee holds a decoded bitmap rather than a placeholder.
        CloudSession.waitFor(() -> tiles.getChildCount() == 1
                && shown(tiles.getChildAt(0).findViewById(R.id.feedback_img_icon)) instanceof BitmapDrawable);

        EditText email = feedback.findViewById(R.id.activity_login_email_et);
        email.setText("owner@home.test");
        ((EditText) feedback.findViewById(R.id.activity_customer_service_et)).setText("The camera is offline");

        CloudSession.tap(feedback.findViewById(R.id.customer_service_send));

        // The form closing is the sign that the send completed; only then is the success toast
        // checked.
        CloudSession.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.drawer_send_feedback_successfully_tips), ShadowToast.getTextOfLatestToast());
        // The file's own bytes are compared with what the server stored, so the upload must be the
        // photo unchanged.
        byte[] sent = Files.readAllBytes(photo.toPath());
        // The server object is locked while its private files map is read through reflection.
        synchronized (cloud.server) {
            Map<String, byte[]> uploads = ReflectionHelpers.getField(cloud.server, "files");
            assertTrue(uploads.values().stream().anyMatch(upload -> Arrays.equals(sent, upload)));
        }
    }

    /** What a drawee's actual-image layer (the third of its hierarchy) holds, out of its wrappers. */
    private static Drawable shown(SimpleDraweeView view) {
        // getCurrent is followed until a drawable returns itself, which peels off wrappers; for
        // example, a wrapper around a BitmapDrawable yields that BitmapDrawable.
        Drawable image = ((FadeDrawable) view.getHierarchy().getTopLevelDrawable().getCurrent()).getDrawable(2);
        while (image.getCurrent() != image) image = image.getCurrent();
        return image;
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseUsersAreOfferedLiveChat() {
        // The locale comes from the Config qualifier, which applies before setUp opens the help
        // screen.
        assertEquals(View.VISIBLE, help.findViewById(R.id.customer_live_chat).getVisibility());
    }

    @Test
    public void theCameraOpensOnceTheUserGrantsItsPermission() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CloudSession.tap(help.findViewById(R.id.customer_feedback));
        FeedbackActivity feedback = cloud.open(FeedbackActivity.class);
        CloudSession.tap(feedback.findViewById(R.id.customer_service_btn_photograph));
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(feedback).getNextStartedActivityForResult(); // the system's permission prompt

        // Granting the permission alone does not move the flow on: the activity's own callback is
        // called by hand with the same request code, and only then must it start an image capture
        // for a result.
        shadowOf(cloud.app).grantPermissions(Manifest.permission.CAMERA);
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(feedback).getNextStartedActivityForResult().intent.getAction());
    }
}
