/*
 * Runs the app's start once outside a test suite. main starts a local back-end server, points the
 * app at it through system properties, runs the Start test under JUnit and exits with its outcome.
 * Start runs under Robolectric with HostApplication. It opens the activity the manifest marks as
 * launcher and follows each screen that a finishing screen starts. It then prints the visible
 * texts of the screen it ends on and saves a PNG of it. The properties must be set before
 * JUnitCore runs, because HostApplication reads cam.domain in its onCreate.
 */
package com.dortevex.battery.cam.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.CloudServer;

/**
 * The host's part of the start: runs the back-end stand-in on a free loopback port, then, under
 * Robolectric (the app's phone), CamApplication and the launcher activity that the manifest names,
 * following it to the screen it hands over to at once. Prints what that screen shows and saves a
 * screenshot to target/start.png.
 */
public final class Launcher {

    public static void main(String[] args) throws Exception {
        // Port 0 asks for any free port, so runs on one machine do not clash over a fixed one.
        CloudServer server = CloudServer.start(0);
        // Set before the test runs, so that HostApplication.onCreate finds the domain and writes
        // it into the app's server settings.
        System.setProperty(HostApplication.DOMAIN_PROPERTY, server.baseUrl());
        System.setProperty("remoteconfig.url", server.configUrl());
        // JUnitCore runs Start by itself so its Result can be turned into the process exit code.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // Exit code 0 only when the start test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode lets root.draw put real pixels into the bitmap, so the saved screenshot
     * shows the screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = HostApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // Class.forName loads the launcher component by the name the package manager reports;
            // the unchecked cast holds because that component is an activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // the screen the launcher hands over to at once (the policy screen, the main screen)
            for (Intent next; activity.isFinishing() && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
                // The loop starts a next screen only while the current one is finishing and has
                // started another, and stops at the first screen that stays open or starts
                // nothing.
                type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(type, next).setup().get();
            }

            // The decor view is the window's root, so the printout and the screenshot cover the
            // whole window.
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + type.getSimpleName());
            print(root);
            // The bitmap takes the root's laid-out size from setup; a zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        /**
         * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all
         * its children.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // EditText is tested first because it is also a TextView and would otherwise print
            // without its hint or field marker.
            if (view instanceof EditText) {
                System.out.println("  [field] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
