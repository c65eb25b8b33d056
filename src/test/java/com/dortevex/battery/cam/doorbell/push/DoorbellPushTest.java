/*
 * Checks how doorbell push payloads become DoorbellEventVo events on EventBus. The test instance
 * itself subscribes between @Before and @After and collects every event in a list. Two tests hand
 * JSON straight to VDBPushHelper.processMessage, one a repeated ring and one a non-numeric event
 * type. The third finds, through the package manager, the service declared for the messaging event
 * and gives it a RemoteMessage, exercising the path from the app's messaging service to the
 * helper.
 */
package com.dortevex.battery.cam.doorbell.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.CloudServer;

/**
 * A doorbell push message becomes one event for the notification, however often it arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellPushTest {
    /**
     * JUnit builds a new instance for each test method, so this list and the counts asserted on it
     * are per test.
     */
    private final List<DoorbellEventVo> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DoorbellEventVo vo) {
        events.add(vo);
    }

    @Before
    public void register() {
        // Registering this instance works because the class and onEvent are public and onEvent
        // carries @Subscribe.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering stops the default bus from delivering later tests' events to this old
        // instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void ringIsShownOnceForTheSameEventTime() {
        // event_type is a number inside a string; the same payload is passed twice below, so
        // event_time is identical both times.
        String ring = "{\"event_type\":\"3103\",\"event_time\":\"1700000123\",\"device_sn\":\"T8200N0012345678\"}";
        VDBPushHelper.processMessage(ring);
        VDBPushHelper.processMessage(ring);
        assertEquals(1, events.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vdb_notification_ring_event_title),
                events.get(0).title);
    }

    @Test
    public void messageWithoutNumericTypeIsDropped() {
        VDBPushHelper.processMessage("{\"event_type\":\"ring\",\"event_time\":\"1700000999\"}");
        assertEquals(0, events.size());
    }

    @Test
    public void aRingDeliveredToTheAppReachesTheDoorbellHelper() throws Exception {
        CloudServer server = DoorbellTestSupport.startServer();
        try {
            DoorbellTestSupport.signIn();
            String ring = "{\"event_type\":\"3103\",\"event_time\":\"1700000456\",\"device_sn\":\"T8200N0012345678\"}";
            // The ring JSON travels under the data key doorbell, the form in which the messaging
            // service receives it.
            RemoteMessage message = new RemoteMessage.Builder("app@fcm").addData("doorbell", ring).build();
            // The host hands a message to one service that the manifest gives the messaging event:
            // one service only is given it.
            Application app = RuntimeEnvironment.getApplication();
            List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
            assertEquals(1, services.size());
            // The class is loaded by the name the manifest declares rather than named in the test;
            // asSubclass throws if it is not a FirebaseMessagingService.
            Class<? extends FirebaseMessagingService> type = Class.forName(services.get(0).serviceInfo.name)
                    .asSubclass(FirebaseMessagingService.class);
            // create() runs the service's onCreate before the message is delivered straight to
            // onMessageReceived.
            Robolectric.buildService(type).create().get().onMessageReceived(message);
            assertEquals(1, events.size());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
