/*
 * Tests two dialogs under Robolectric. The setup-failed dialog is built directly on a bare
 * activity. The quick response picker is reached through the live video screen, with a CloudServer
 * holding two voices for the doorbell. The picker test follows the real screen flow: sign in,
 * start live video, accept the first dialog, wait for the response button, then tap the first row.
 * It then waits until onSent sees the app's outgoing doorbell command carrying that voice id. The
 * volatile sentVoice field carries that id from the EventBus delivery back to the waiting test.
 */
package com.dortevex.battery.cam.doorbell.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.binding.ui.SetupFailedDialog;
import com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.CloudServer;

/**
 * The doorbell's quick response picker, opened by a tap in live view, and the setup-failed notice
 * that no screen opens here by a tap (the one-button notice builds on it). The other dialogs are
 * tested through the screens that open them.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellDialogsTest {
    private static final String SN = "T8200P0000000005";
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A plain AppCompatActivity serves as the dialog's context. The app theme is applied so
        // the dialog layouts inflate with the app's styles.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void setupFailedDialogFallsBackToTryAgain() {
        // A one-element array lets the lambda record the click, because a local variable the
        // lambda captures must be effectively final.
        final boolean[] ok = new boolean[1];
        // No message is set on the builder, so the message view must show the try-again string, as
        // the next assertion checks.
        SetupFailedDialog dialog = new SetupFailedDialog.Builder(activity).setmOnClickListener(() -> ok[0] = true).show();
        assertEquals(activity.getString(R.string.vdb_setting_doorbell_try_again),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(ok[0]);
        // Tapping OK both calls the listener and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void responseDialogFromLiveVideoSendsTheChosenVoice() throws Exception {
        CloudServer server = DoorbellTestSupport.startServer();
        try {
            String userId = DoorbellTestSupport.signIn();
            JsonObject voice = new JsonObject();
            voice.addProperty("voice_id", 7);
            voice.addProperty("user_id", userId);
            voice.addProperty("device_sn", SN);
            voice.addProperty("desc", "Leave it at the door");
            voice.addProperty("voice_type", 1);
            // Two voices share the user and serial. The second is a deep copy with id 8 and
            // another desc, so the list must show two rows and row 0 must be the id-7 voice.
            server.add("voices", voice);
            JsonObject second = voice.deepCopy();
            second.addProperty("voice_id", 8);
            second.addProperty("desc", "Be right there");
            server.add("voices", second);
            QueryDeviceData doorbell = DoorbellTestSupport.addDoorbell(server, userId, SN);
            Activity host = DoorbellTestSupport.host();
            VDBLiveVideoActivity.start(host, null, doorbell);
            Activity live = DoorbellTestSupport.next(host);
            // Registered before any tap, so onSent sees the command that the row tap sends.
            EventBus.getDefault().register(this);

            // On mobile data (Robolectric's network) the user goes on; the button takes taps once
            // the doorbell's picture is drawn.
            DoorbellTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_sure));
            View button = live.findViewById(R.id.iv_response);
            DoorbellTestSupport.waitFor(button::isEnabled);
            DoorbellTestSupport.tap(button);
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView list = dialog.findViewById(R.id.rv_response);
            // A RecyclerView creates its child views only during measure and layout. Nothing lays
            // out the dialog here, so without these two calls getChildCount and findViewByPosition
            // would find no rows.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            // Each quick response is one row of the list.
            assertEquals(2, list.getChildCount());
            View row = list.getLayoutManager().findViewByPosition(0);
            assertEquals("Leave it at the door", ((TextView) row.findViewById(R.id.tv_response_name)).getText().toString());
            DoorbellTestSupport.tap(row);
            assertFalse(dialog.isShowing());
            // The dialog closes at once, but the command goes out later, so the test polls until
            // onSent has set the id to 7.
            DoorbellTestSupport.waitFor(() -> sentVoice == 7);
        } finally {
            // Stopped in finally, so the server shuts down even when an assertion fails.
            server.stop();
        }
    }

    /**
     * Written by onSent and read by the waitFor lambda, possibly on different threads; volatile
     * makes the write visible to the poll.
     */
    private volatile int sentVoice;

    /** The doorbell's quick response as the app sent it (command 1004 inside the doorbell's command). */
    @Subscribe
    public void onSent(ZMediaResponse response) {
        // Only command type 1700 carries the inner command. Trace: mValueStr of
        // {"commandType":1004,"data":{"voiceID":7}} with a successful response sets sentVoice to
        // 7. Any other response is ignored.
        if (response.mZMediaCom.mCommandType == 1700) {
            JsonObject sent = new Gson().fromJson(response.mZMediaCom.mValueStr, JsonObject.class);
            if (sent.get("commandType").getAsInt() == 1004 && response.isSuccess()) {
                sentVoice = sent.getAsJsonObject("data").get("voiceID").getAsInt();
            }
        }
    }

}
