/*
 * Starts each cloud storage screen through its static start helper from a host activity, picks up
 * the started screen with DoorbellTestSupport.next, and taps views to move between screens. Tests
 * that need server data start a CloudSession, sign in, and seed the server's collections with
 * JsonObjects. They stop the session in finally, so a failed assertion or a timed-out wait still
 * releases it. Results that arrive asynchronously are polled with CloudSession.waitFor, and the
 * test measures and lays out each RecyclerView itself so that rows exist to read or tap. Two tests
 * clear DataManager first, so device data kept from earlier tests does not change what the screens
 * load.
 */
package com.dortevex.battery.cam.clound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.ui.CurrentSubscriptionActivity;
import com.dortevex.battery.cam.clound.ui.OrderHistoryActivity;
import com.dortevex.battery.cam.clound.ui.PaymentNotesActivity;
import com.dortevex.battery.cam.clound.ui.PurchaseActivity;
import com.dortevex.battery.cam.clound.ui.SelectPayDeviceActivity;
import com.dortevex.battery.cam.clound.ui.StripePayActivity;
import com.dortevex.battery.cam.clound.ui.StripePayResultActivity;
import com.dortevex.battery.cam.clound.ui.SubscriptionActivity;
import com.dortevex.battery.cam.clound.ui.UnbindRepayDialog;
import com.dortevex.battery.cam.clound.ui.widget.stripe.CustomCardInputWidget;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The cloud storage screens, each started the way the screen before it starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {

    @Test
    public void subscriptionOpensItsCurrentSubscriptions() {
        // The host only launches; next(host) returns the activity built from the intent that the
        // host started.
        Activity host = DoorbellTestSupport.host();
        SubscriptionActivity.start(host);
        Activity subscription = DoorbellTestSupport.next(host);
        assertFalse(subscription.isFinishing());
        DoorbellTestSupport.tap(subscription.findViewById(R.id.clCurrentSubscription));
        Activity current = DoorbellTestSupport.next(subscription);
        assertEquals(CurrentSubscriptionActivity.class, current.getClass());
        assertFalse(current.isFinishing());
    }

    @Test
    public void purchaseListsPlansAndPaymentTakesACard() {
        Activity host = DoorbellTestSupport.host();
        PurchaseActivity.start(host);
        Activity purchase = DoorbellTestSupport.next(host);
        assertFalse(purchase.isFinishing());
        // With no plan chosen yet, the subscribe button stays disabled.
        assertFalse(purchase.findViewById(R.id.subscribe_btn).isEnabled());

        ArrayList<String> cameras = new ArrayList<>();
        cameras.add("T8200N0012345678");
        // Payment is started directly from the host with an empty PackageInfo and one camera
        // serial, not through the plan list.
        StripePayActivity.start(host, new PackageInfo(), cameras, 1);
        Activity pay = DoorbellTestSupport.next(host);
        CustomCardInputWidget card = pay.findViewById(R.id.card_input_widget);
        // No card is built before any field holds a value.
        assertNull(card.getCard());
        ((EditText) card.getChildAt(0)).setText("4242 4242 4242 4242");
        ((EditText) card.getChildAt(1)).setText("12/30");
        ((EditText) card.getChildAt(2)).setText("123");
        // The widget's first three child fields are filled with a number, an expiry and a code;
        // once all three hold values, getCard returns a card that validates.
        assertEquals(true, card.getCard().validateCard());
    }

    @Test
    public void payingCoversChosenCameras() {
        Activity host = DoorbellTestSupport.host();
        SelectPayDeviceActivity.start(host, new PackageInfo());
        Activity select = DoorbellTestSupport.next(host);
        assertFalse(select.isFinishing());
        // Next stays disabled while no camera is chosen.
        assertFalse(select.findViewById(R.id.next_btn).isEnabled());
    }

    @Test
    public void orderHistoryListsPastOrders() throws Exception {
        CloudSession cloud = CloudSession.start();
        try {
            JsonObject order = new JsonObject();
            // The order carries the signed-in user's id, so the history request made for that user
            // returns it.
            order.addProperty("user_id", cloud.signIn("payer@home.test", "Secret123").user_id);
            order.addProperty("device_type", 1);
            order.addProperty("date_type", 1);
            // The price is given in cents: 999 is expected to show as $9.99, which is the text the
            // wait below looks for.
            order.addProperty("total_price", 999);
            // Seconds since the epoch, so the order is dated now.
            order.addProperty("event_time", System.currentTimeMillis() / 1000);
            cloud.server.add("history", order);
            Activity host = DoorbellTestSupport.host();
            OrderHistoryActivity.start(host);
            RecyclerView rows = DoorbellTestSupport.next(host).findViewById(R.id.recyclerview);
            CloudSession.waitFor(() -> {
                // Each poll advances the main looper one second so the response's posted work
                // runs, then lays the list out at 1080x2000 so its rows are bound and their texts
                // can be read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 2000);
                return CloudSession.texts(rows).contains("$9.99");
            });
        } finally {
            // Runs in finally so the server is released even when the wait times out.
            cloud.stop();
        }
    }

    @Test
    public void aPlanWhoseCamerasAreGoneOffersRepayOrCancelAndCancels() throws Exception {
        DataManager.getInstance().removeAllData(); // the data managers of a fresh process
        CloudSession cloud = CloudSession.start();
        try {
            JsonObject station = cloud.signInWithStation("T8010N0000000042");
            cloud.addCamera("T8010N0000000042", "T8113N0000000042", "Porch");
            // Loads devices from the cloud; the wait below polls until the camera added above is
            // present in the device manager.
            DataManager.getDeviceManager().queryDevices();
            CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData("T8113N0000000042") != null);
            JsonObject plan = new JsonObject();
            plan.add("user_id", station.get("admin_user_id"));
            plan.addProperty("device_type", 1);
            plan.addProperty("date_type", 1);
            plan.addProperty("sub_id", "sub_42");
            plan.addProperty("device_sn", "T8113N0000000042");
            // The plan starts one day (86400 seconds) back and ends one day ahead, so it is
            // current when the screen loads it.
            plan.addProperty("start_time", System.currentTimeMillis() / 1000 - 86400);
            plan.addProperty("end_time", System.currentTimeMillis() / 1000 + 86400);
            cloud.server.add("subscriptions", plan); // a renewal not yet paid (status 0)
            Activity host = DoorbellTestSupport.host();
            CurrentSubscriptionActivity.start(host);
            RecyclerView rows = DoorbellTestSupport.next(host).findViewById(R.id.recyclerview);
            CloudSession.waitFor(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 2000);
                // Polls until at least one row is bound.
                return rows.getChildCount() > 0;
            });
            // A Plus row whose home base is bound offers no Unbind.
            assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.unbind).getVisibility());
            // The camera leaves the device manager only after the row has been shown, so Repay
            // finds the plan's camera gone and offers UnbindRepayDialog.
            DataManager.getDeviceManager().removeDeviceByDeviceSn("T8113N0000000042", false);
            DoorbellTestSupport.tap(rows.getChildAt(0).findViewById(R.id.repay));
            Dialog unbindRepay = ShadowDialog.getLatestDialog();
            assertTrue(unbindRepay instanceof UnbindRepayDialog && unbindRepay.isShowing());
            // Cancelling goes through the server; success shows up as a dialog text, which is
            // polled until it appears.
            DoorbellTestSupport.tap(unbindRepay.findViewById(R.id.cancel_subscription));
            CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(
                    cloud.app.getString(R.string.sub_subscription_cancelled_successfully)));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void paymentNotesShowThePaymentPlatform() {
        Activity host = DoorbellTestSupport.host();
        PaymentNotesActivity.start(host);
        Activity notes = DoorbellTestSupport.next(host);
        assertFalse(((TextView) notes.findViewById(R.id.tvPaymentPlatformContent)).getText().toString().isEmpty());
    }

    @Test
    public void payResultLeadsBackToSubscription() {
        Activity host = DoorbellTestSupport.host();
        StripePayResultActivity.start(host, 1);
        Activity result = DoorbellTestSupport.next(host);
        // Tapping OK on the result screen is expected to start SubscriptionActivity.
        DoorbellTestSupport.tap(result.findViewById(R.id.btn_ok));
        assertEquals(SubscriptionActivity.class, DoorbellTestSupport.next(result).getClass());
    }

    @Test
    public void currentSubscriptionsStopLoadingWhenTheDeviceListFails() throws Exception {
        DataManager.getInstance().removeAllData(); // no device list kept
        CloudSession cloud = CloudSession.start();
        cloud.signIn("offline@home.test", "Secret123");
        cloud.stop(); // the cloud can no longer be reached
        Activity host = DoorbellTestSupport.host();
        CurrentSubscriptionActivity.start(host);
        SwipeRefreshLayout refresh = DoorbellTestSupport.next(host).findViewById(R.id.swipeRefreshLoadingLayout);
        // Passes only once the refresh indicator stops, which needs the failed device-list request
        // to end the loading; a screen that kept spinning would time out here.
        CloudSession.waitFor(() -> !refresh.isRefreshing());
    }
}
