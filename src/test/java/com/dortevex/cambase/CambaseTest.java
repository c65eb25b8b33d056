/*
 * Checks MLog's daily log files and the cleanup LogChecker runs on them. It then checks
 * SharedPreferenceHelper's named tables: writes, reads that fall back to defaults, and removal.
 * Both tests run against Robolectric's application and a temporary folder.
 */
package com.dortevex.cambase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;



import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.LogChecker;
import com.dortevex.cambase.log.MLog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * cambase's log setup and preference store, as the app uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class CambaseTest {

    /**
     * A fresh folder for each test, removed afterwards, so log files never carry over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void logLinesGoToTodaysFileAndOldFilesArePruned() throws Exception {
        // Marked mounted before MLog.init so the logger finds external storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = tmp.newFolder("log");
        MLog.init("CamTest", dir.getAbsolutePath() + File.separator, MLog.DEBUG);
        MLog.i("CambaseTest", "camera list refreshed");

        File today = new File(dir, MLog.today_log_file());
        String text = "";
        // The line may reach the file only after MLog.i returns. The file is therefore read again
        // every 100 ms, up to 50 times (5 s), until the text shows up.
        for (int i = 0; i < 50 && !text.contains("camera list refreshed"); i++) {
            Thread.sleep(100);
            text = today.exists() ? new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8) : "";
        }
        // The file's text serves as the failure message, and the tag must appear in brackets
        // before the message.
        assertTrue(text, text.contains("[CambaseTest] camera list refreshed"));

        File yesterday = new File(dir, MLog.yesterday_log_file());
        File old1 = new File(dir, "2019-01-01");
        File old2 = new File(dir, "2019-01-02");
        // createNewFile gives false for a file that already exists, so each of the three files
        // must be new.
        assertTrue(yesterday.createNewFile() && old1.createNewFile() && old2.createNewFile());
        // The files for today and yesterday must survive the cleanup, while the two older dated
        // ones must go.
        LogChecker.check_delete();
        assertTrue(today.exists());
        assertTrue(yesterday.exists());
        assertFalse(old1.exists());
        assertFalse(old2.exists());
    }

    @Test
    public void preferencesKeepTablesApartAndFallBackToDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.putInt(context, "table_a", "level", 3);
        assertEquals(3, SharedPreferenceHelper.getInt(context, "table_a", "level", -1));
        // The same key in another table is absent, so the default comes back.
        assertEquals(-1, SharedPreferenceHelper.getInt(context, "table_b", "level", -1));
        // An empty key is refused on both sides: nothing is written, the default comes back.
        SharedPreferenceHelper.putString(context, "table_a", "", "x");
        assertEquals("", SharedPreferenceHelper.getString(context, "table_a", ""));
        // After removal, the key reads as the default again.
        SharedPreferenceHelper.removeValue(context, "table_a", "level");
        assertEquals(-1, SharedPreferenceHelper.getInt(context, "table_a", "level", -1));
    }
}
