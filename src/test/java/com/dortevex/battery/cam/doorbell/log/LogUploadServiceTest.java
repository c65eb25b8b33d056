/*
 * Starts LogUploadService with the background-upload extra and waits for a listener that records
 * either "ok" or the error message in a one-slot array. One test grants storage permissions and
 * writes a log file into the app's storage directory before the upload. The other test uploads
 * with no permission and expects an error naming the read permission. Each test gets its own
 * CloudServer. The listener is registered in setUp and removed again in tearDown.
 */
package com.dortevex.battery.cam.doorbell.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import server.CloudServer;

/**
 * The log upload service, started as the upload screen starts it: the app's log files are zipped
 * and sent to the cloud; without storage permission nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadServiceTest {
    private CloudServer server;
    /**
     * Null until the upload ends either way, which is the condition upload() waits for.
     */
    private final String[] result = new String[1];
    private final LogUploadListener listener = new LogUploadListener() {
        @Override
        public void onSuccess() {
            // The listener removes itself on either outcome. tearDown unregisters it again to
            // cover a test that fails before any outcome arrives.
            LogUploadService.unregisterLogUploadListener(this); // as the upload screen does
            result[0] = "ok";
        }

        @Override
        public void onError(LogUploadException e) {
            LogUploadService.unregisterLogUploadListener(this);
            result[0] = e.getMessage();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = DoorbellTestSupport.startServer();
        LogUploadService.registerLogUploadListener(listener);
    }

    @After
    public void tearDown() {
        LogUploadService.unregisterLogUploadListener(listener);
        server.stop();
    }

    private LogUploadService upload() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LogUploadService.class).putExtra(LogUploadService.EXTRA_BACKGROUND_UPLOAD, true);
        // Robolectric runs onCreate and then onStartCommand with flags 0 and start id 1. The
        // upload finishes asynchronously, so the wait follows.
        LogUploadService service = Robolectric.buildService(LogUploadService.class, intent).create().startCommand(0, 1).get();
        DoorbellTestSupport.waitFor(() -> result[0] != null);
        return service;
    }

    @Test
    public void logsAreZippedAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(DoorbellConfig.STORAGE_DIR_APP);
        // The directory may already exist, and mkdirs then returns false, so either condition is
        // accepted.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileWriter log = new FileWriter(new File(dir, "app.log"))) {
            log.write("doorbell woke up\n");
        }
        LogUploadService service = upload();
        assertEquals("ok", result[0]);
        assertTrue(shadowOf(service).isStoppedBySelf()); // free for the next upload
    }

    @Test
    public void nothingIsSentWithoutStoragePermission() throws Exception {
        upload();
        // The message is the read-storage permission followed by " unauthorized". The write
        // permission is not granted either, but the read permission is the one named.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE + " unauthorized", result[0]);
    }
}
