/*
 * Sends camera commands through ZMediaService, ZmediaUtil and ZMediaManager with the native layers
 * shadowed. Answers come back as ZMediaResponse events on the default EventBus and are matched by
 * their transaction tag. The live test also follows frames to a VideoDataSource, the mixer's
 * callback and a recording file. The bus and the manager are shared by every test, so setUp and
 * tearDown bracket each one.
 */
package com.dortevex.battery.cam.zmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dortevex.battery.cam.zmedia.mix.AVMixManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ResolutionInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.battery.cam.zmedia.video.VideoDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import device.ShadowMagicJNI;
import device.ShadowMp4JNI;
import device.ShadowZMediaJNI;

/**
 * The media link against the device stand-in: commands through ZMediaService and the P2P
 * dispatcher, live frames through the mixer to the player's data source, and local recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZMediaJNI.class, ShadowMagicJNI.class, ShadowMp4JNI.class})
public class ZMediaLinkTest {

    // One serial serves the account, the data source and every command, so all of them address the
    // same device entry in the ZMediaJNI shadow.
    private static final String SN = "T8010P0000000001";
    private final MediaAccountInfo account = new MediaAccountInfo("init", "did", SN);
    // Filled by onResponse on whichever thread posts the event and drained by the test thread, so
    // it has to be a thread-safe queue that can block with a timeout.
    private final BlockingQueue<ZMediaResponse> responses = new LinkedBlockingQueue<>();

    @Subscribe
    public void onResponse(ZMediaResponse response) {
        responses.add(response);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // ZMediaManager is a singleton, so its video is stopped here to keep one test's stream out
        // of the next.
        ZMediaManager.getInstance().stopVideo();
    }

    // Waits up to 10 s for the answer with this transaction. Other answers polled meanwhile are
    // dropped from the queue, and null comes back on timeout.
    private ZMediaResponse await(String transaction) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ZMediaResponse response = responses.poll(100, TimeUnit.MILLISECONDS);
            if (response != null && transaction.equals(response.mZMediaCom.transaction)) {
                return response;
            }
        }
        return null;
    }

    @Test
    public void serviceSendsCommandToDevice() throws Exception {
        // Created before the command is posted, since the test counts on the service to take the
        // ZMediaCom off the bus.
        Robolectric.buildService(ZMediaService.class).create();
        ZMediaCom com = new ZMediaCom("init", "did", SN);
        com.msgType = 4;
        com.mChannel = 1;
        com.mCommandType = 1013;
        com.mValue = 1;
        com.transaction = "ir-cut";
        EventBus.getDefault().post(com);

        ZMediaResponse response = await("ir-cut");
        assertNotNull(response);
        assertTrue(response.isSuccess());
    }

    @Test
    public void manyCallsToOneHubAllComplete() throws Exception {
        // Twelve close commands go to one device back to back, without waiting for any answer.
        for (int i = 0; i < 12; i++) {
            ZmediaUtil.closeCamera("close-" + i, account, 0);
        }
        // A set counts each transaction once, so a repeated answer cannot make up for a missing
        // one.
        Set<String> answered = new HashSet<>();
        long end = System.currentTimeMillis() + 10000;
        while (answered.size() < 12 && System.currentTimeMillis() < end) {
            ZMediaResponse response = responses.poll(100, TimeUnit.MILLISECONDS);
            if (response != null && response.mZMediaCom.transaction.startsWith("close-")) {
                answered.add(response.mZMediaCom.transaction);
            }
        }
        assertEquals(12, answered.size());
    }

    @Test
    public void liveFramesReachPlayerAndRecording() throws Exception {
        AtomicInteger bytes = new AtomicInteger();
        AVMixManager.getInstance().setVideoCallBackListener(bytes::addAndGet);
        ZMediaManager.getInstance().prepareVideo(true);
        VideoDataSource source = new VideoDataSource(SN, 0);
        // The mix starts before openCamera so that frames arriving as soon as the live view begins
        // can reach the recording.
        ZMediaManager.getInstance().startMp4Mix(16000, 1, 0, true);
        ZmediaUtil.openCamera("live", account, 0, true);

        assertTrue(await("live").isSuccess());
        // 1880 bytes is one frame as the ZMediaJNI shadow builds it.
        byte[] buffer = new byte[1880];
        int read = 0;
        long end = System.currentTimeMillis() + 10000;
        // readAt gives nothing usable until a frame has arrived, so it is retried every 20 ms for
        // up to 10 s.
        while (read <= 0 && System.currentTimeMillis() < end) {
            read = source.readAt(0, buffer, 0, buffer.length);
            Thread.sleep(20);
        }
        assertEquals(1880, read);
        // Byte 3 is the 1 that ends the frame's start code.
        assertEquals(1, buffer[3]);
        assertTrue(bytes.get() >= 1880);
        ResolutionInfo resolution = AVMixManager.getInstance().getResolutionInfo();
        // The shadow sends every live frame as 1920 by 1080.
        assertEquals(1920, resolution.width);

        String path = ZMediaManager.getInstance().stopMp4Mix();
        // The Mp4JNI shadow writes frames as raw bytes, so one frame alone makes the file at least
        // 1880 bytes long.
        assertTrue(new File(path).length() >= 1880);
        // Stopping again writes nothing more and gives no file.
        assertEquals("", ZMediaManager.getInstance().stopMp4Mix());
    }
}
