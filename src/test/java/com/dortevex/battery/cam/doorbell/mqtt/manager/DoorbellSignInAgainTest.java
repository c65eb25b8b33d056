/*
 * Runs an end-to-end check that the app's MQTT subscriptions follow the signed-in account. A local
 * moquette broker and a paho client playing the doorbell start first, then a CloudSession backs
 * the app's sign-in. The test signs a first user in through LoginActivity and signs out through
 * AccountSettingsActivity's confirm dialog. It then signs a second user in on the login screen
 * that opens, and only after that gives this user a doorbell. The doorbell client publishes a
 * setting notice over and over until the Notices subscriber queues the event the app posts, or 30
 * seconds pass.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.ui.AccountSettingsActivity;
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttSettingMessageEvent;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.DeviceSettingNotify;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The doorbell's MQTT follows the signed-in user: after one user signs out, the next one's doorbell
 * is subscribed on the broker (moquette, on this machine) and heard.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellSignInAgainTest {

    /**
     * One serial is used for the doorbell client's id, the topic it publishes on, the doorbell
     * attached to the second user and the final assertion; all four must agree for the notice to
     * be heard.
     */
    private static final String SN = "T8200P0000000004";

    /**
     * A BlockingQueue so the test can wait on it with a timed poll while events are added from the
     * EventBus side.
     */
    private final BlockingQueue<MqttSettingMessageEvent> received = new LinkedBlockingQueue<>();
    private Server broker;
    private MqttClient doorbell;
    private CloudSession cloud;

    /** Receives the setting notices that the app posts; EventBus calls only public classes. */
    public class Notices {
        @Subscribe
        public void onNotice(MqttSettingMessageEvent event) {
            // Each delivery is queued; repeated publishes may add several events, and the test
            // reads only the first.
            received.add(event);
        }
    }

    /**
     * Each resource is null-checked because the test can fail before it assigns it; the client
     * disconnects before its broker stops.
     */
    @After
    public void stop() throws Exception {
        if (doorbell != null) {
            doorbell.disconnect();
        }
        if (broker != null) {
            DoorbellTestSupport.stopBroker(broker);
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    /**
     * Fills the form of an already-started LoginActivity, taps sign-in and waits for that screen
     * to finish, then returns the main screen opened through the cloud session. The password is
     * fixed, the same one the test registers the second user with.
     */
    private static Activity signInOnScreen(CloudSession cloud, Activity login, String email) throws InterruptedException {
        ((EditText) login.findViewById(R.id.activity_login_email_et)).setText(email);
        ((PasswordEditText) login.findViewById(R.id.activity_login_password_et)).setText("Secret123");
        DoorbellTestSupport.tap(login.findViewById(R.id.activity_login_btn_li));
        // The login screen finishing marks the end of sign-in, so the main screen is looked for
        // only afterwards.
        DoorbellTestSupport.waitFor(login::isFinishing);
        return cloud.open(CamMainActivity.class);
    }

    @Test
    public void nextUserSignedInAfterSignOutHearsTheirDoorbell() throws Exception {
        broker = DoorbellTestSupport.startBroker();
        doorbell = new MqttClient("tcp://127.0.0.1:1883", "doorbell_" + SN, new MemoryPersistence());
        doorbell.connect();

        cloud = CloudSession.start();
        // Initialised before any sign-in, so every sign-in below happens with the manager already
        // running.
        MQTTManager.getInstance().init(cloud.app);
        // Registers the second account up front to learn its user_id, which is needed later to
        // attach the doorbell to it.
        String second = cloud.signIn("second@home.test", "Secret123").user_id;
        DoorbellTestSupport.signIn();
        // Clears the stored passport data right after the support sign-in, so the on-screen flow
        // below starts without it.
        AnkerAccountManager.getInstance().removePassportData();
        // Registered before any sign-in, so no notice posted later can be missed.
        EventBus.getDefault().register(new Notices());

        // From the start: the first user signs in, then signs out from the account screen.
        Activity main = signInOnScreen(cloud,
                Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get(), "owner@home.test");
        AccountSettingsActivity.start(main);
        DoorbellTestSupport.host();
        DoorbellTestSupport.tap(cloud.open(AccountSettingsActivity.class).findViewById(R.id.tv_log_out));
        // Confirming in the latest dialog is what performs the sign-out; the log-out tap alone
        // only shows the dialog.
        DoorbellTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // The second user, who has a doorbell, signs in on the sign-in screen that sign-out opened.
        signInOnScreen(cloud, cloud.open(LoginActivity.class), "second@home.test");
        // The doorbell is attached only after the second user is already signed in, so the app has
        // to pick it up while running, not at sign-in.
        DoorbellTestSupport.addDoorbell(cloud.server, second, SN);

        // The app connects and subscribes the doorbell's topics on its own, so its notice arrives.
        byte[] notice = DeviceSettingMessage.newBuilder().setNotify(DeviceSettingNotify.newBuilder()).build().toByteArray();
        MqttSettingMessageEvent heard = null;
        // Publishes again on every pass because a QoS 1 message with retained false is not kept
        // for a subscriber that arrives later. Each pass idles the main looper so posted work
        // runs, then waits up to 100 ms for an event. For example, if the app subscribes after 2
        // s, roughly the first twenty publishes are lost and a later one is heard.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && heard == null; ) {
            doorbell.publish("/phone/doorbell/" + SN + "/setting", notice, 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            heard = received.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(heard);
        // Checking mSn shows the event came from this doorbell's topic and not from some other
        // notice.
        assertEquals(SN, heard.mSn);
    }
}
