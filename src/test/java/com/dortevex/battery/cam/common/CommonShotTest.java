/*
 * Checks that the screenshot prompt appears on a live screen and leads to feedback. A content
 * provider registered under the media store authority answers picture queries with one row the
 * test sets. Each test step sets that row, sends a change notice on the external images URI and
 * runs the main looper, so the app's observer can query the store and show its dialog. A second
 * notice after finish must add no dialog.
 */
package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;
import com.dortevex.battery.cam.common.ui.AddCameraHelpActivity;
import com.dortevex.battery.cam.common.ui.ScreamShotDialog;
import com.dortevex.cambase.log.MLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screenshot offer that every screen makes (ScreenShotObserver, registered by the application).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonShotTest {

    /** The phone's picture store, holding the one picture most recently added. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the test can set the row before each notice. It lives as long as the JVM, so a
         * later test in the same process sees the last value. Null means the store is empty.
         */
        static String path;
        static long addedSeconds;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds the row in the caller's projection order, path then added time. MatrixCursor
            // rejects a row whose length differs from the projection, so this suits only a
            // two-column projection. Selection, args and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) {
                cursor.addRow(new Object[]{path, addedSeconds});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // As the application does at start, before any screen logs.
        MLog.init("CommonShotTest", null, MLog.DEBUG);
    }

    @Test
    public void aNewScreenshotIsOfferedForFeedbackUnlessTheScreenIsClosing() {
        // Comes before the screen is built so that its resolver finds this provider under the
        // media store authority.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        AddCameraHelpActivity screen = Robolectric.buildActivity(AddCameraHelpActivity.class).setup().get();

        Pictures.path = "/sdcard/Pictures/Screenshots/Screenshot_1.png";
        // Seconds, as the media store keeps added times: 12_345_678 ms becomes 12_345 s. Using now
        // keeps the picture recent.
        Pictures.addedSeconds = System.currentTimeMillis() / 1000;
        screen.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The observer's work is posted to the main looper, so without idling no dialog would show
        // yet.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScreamShotDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.layout_scream_shot_share2).performClick();
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertNotNull(feedback);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        // A screenshot that lands while the screen is closing is not offered on it.
        screen.finish();
        Pictures.path = "/sdcard/Pictures/Screenshots/Screenshot_2.png";
        // addedSeconds is left as set above, so only the closing screen differs from the first
        // notice.
        screen.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Shown dialogs still include the first one, so a count of 1 means no second dialog
        // appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
