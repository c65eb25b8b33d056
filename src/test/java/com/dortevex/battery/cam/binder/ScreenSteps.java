package com.dortevex.battery.cam.binder;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dortevex.battery.cam.common.manager.DataManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test helper of the binder and guard parts: screens opened from the intent the screen before
 * them started, and taps on them as a user makes them.
 */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    /**
     * Singletons outlive a test in the same sandbox, and so does ButterKnife's click guard, which
     * stays shut when a test ends before the main looper runs its reopening. Each test's application
     * has an EventBus of its own, as a new process would: the data managers listen on it.
     */
    public static void freshState() throws ReflectiveOperationException {
        for (Object manager : new Object[]{DataManager.getStationManager(), DataManager.getDeviceManager()}) {
            if (!EventBus.getDefault().isRegistered(manager)) {
                EventBus.getDefault().register(manager);
            }
        }
        DataManager.getStationManager().removeAllData();
        DataManager.getDeviceManager().removeAllData();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The screen the given one started last, opened the way Android would. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
