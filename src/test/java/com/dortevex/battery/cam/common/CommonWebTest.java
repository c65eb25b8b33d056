package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ProgressWebView;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.cambase.log.MLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebTest {

    private Activity caller;

    @Before
    public void setUp() {
        // As the application does at start, before any screen logs.
        MLog.init("CommonWebTest", null, MLog.DEBUG);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void browserLoadsTheGivenPageWithTheLanguageHeader() {
        WebActivity.start(caller, "Terms of service", "https://help.example.com/terms");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Terms of service", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ProgressWebView web = screen.findViewById(R.id.webview);
        assertEquals("https://help.example.com/terms", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("language"));

        WebActivity empty = Robolectric.buildActivity(WebActivity.class,
                new Intent(caller, WebActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
