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
}
