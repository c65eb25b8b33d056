/*
 * Drives a station through the app's ZmediaUtil calls and checks what comes back on the default
 * EventBus. Each call carries a transaction string, and the subscriber methods collect its
 * response, plus any notice or status event the device sends, into one shared list that await
 * searches. The test must connect first, then set the tone, then query the status. setUp registers
 * the instance and tearDown unregisters it, so a later test's list never gets events meant for
 * another.
 */
package com.dortevex.battery.cam.zmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dortevex.battery.cam.main.model.StatusParam;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.StationStatusEvent;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZControlResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A station reached by its serial through the app's own P2P classes and the device stand-in:
 * connect, set a setting, get it back in the station's status, and the device's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class ZMediaDeviceTest {

    private static final String SN = "T8010P0000000002";
    private final MediaAccountInfo station = new MediaAccountInfo("init", "did", SN);
    /**
     * Subscribers may be called on whichever thread posts, so the list is synchronized, and await
     * also locks it while iterating.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onResponse(ZMediaResponse response) {
        events.add(response);
    }

    @Subscribe
    public void onControl(ZControlResponse response) {
        events.add(response);
    }

    @Subscribe
    public void onStatus(StationStatusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The first event of the type, for the transaction when it is a command's response. */
    private <T> T await(Class<T> type, String transaction) throws InterruptedException {
        // Polls every 50 ms for up to 10 s and returns null when nothing matched in time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (events) {
                for (Object event : events) {
                    // The cast runs only when a transaction is given, so a transaction must be
                    // passed only with ZMediaResponse as the type.
                    if (type.isInstance(event) && (transaction == null
                            || transaction.equals(((ZMediaResponse) event).mZMediaCom.transaction))) {
                        // The match is removed before returning, so a second await for the same
                        // type finds the next event, and the loop ends before the changed list is
                        // iterated again.
                        events.remove(event);
                        return type.cast(event);
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void settingIsSetToldAndAnsweredInTheStatus() throws Exception {
        ZmediaUtil.connectHub("connect", station);
        assertTrue(await(ZMediaResponse.class, "connect").isSuccess());

        // The ring tone 7 for slot 3: the device tells it back as an alarm notice on its channel.
        ZmediaUtil.setToneFile("tone", station, 3, 7);
        assertTrue(await(ZMediaResponse.class, "tone").isSuccess());
        // With a null transaction, the first notice of this type that arrived is taken.
        ZControlResponse notice = await(ZControlResponse.class, null);
        assertNotNull(notice);
        assertEquals(SN, notice.homebaseSn);
        assertEquals(7, notice.type);
        assertEquals(3, notice.leftAlarmTime);

        ZmediaUtil.queryStationStatus("status", station);
        assertTrue(await(ZMediaResponse.class, "status").isSuccess());
        StationStatusEvent status = await(StationStatusEvent.class, null);
        assertNotNull(status);
        assertEquals(SN, status.homebaseSn);
        StatusParam tone = null;
        // If several params have type 1201, the last one is kept.
        for (StatusParam param : status.stationStatus.params) {
            if (param.param_type == 1201) {
                tone = param;
            }
        }
        assertNotNull(tone);
        assertEquals("7", tone.param_value);
        assertEquals(SN, tone.station_sn);
    }
}
