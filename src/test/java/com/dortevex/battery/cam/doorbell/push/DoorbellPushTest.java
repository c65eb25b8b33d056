package com.dortevex.battery.cam.doorbell.push;

import static org.junit.Assert.assertEquals;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A doorbell push message becomes one event for the notification, however often it arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellPushTest {
    private final List<DoorbellEventVo> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DoorbellEventVo vo) {
        events.add(vo);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void ringIsShownOnceForTheSameEventTime() {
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
    public void doorbellMessagingServiceOnlyLogsWhatItReceives() {
        String ring = "{\"event_type\":\"3103\",\"event_time\":\"1700000456\",\"device_sn\":\"T8200N0012345678\"}";
        com.google.firebase.messaging.RemoteMessage message =
                new com.google.firebase.messaging.RemoteMessage.Builder("app@fcm").addData("payload", ring).build();
        org.robolectric.Robolectric.buildService(VDBZFirebaseMessagingService.class).create().get().onMessageReceived(message);
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(0, events.size());
        assertEquals(0, org.robolectric.Shadows.shadowOf(notifications).size());
    }
}
