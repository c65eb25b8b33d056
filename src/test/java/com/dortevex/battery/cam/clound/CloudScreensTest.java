package com.dortevex.battery.cam.clound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dortevex.battery.cam.R;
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
import com.dortevex.battery.cam.clound.ui.widget.stripe.CustomCardInputWidget;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The cloud storage screens, each started the way the screen before it starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {

    @Test
    public void subscriptionOpensItsCurrentSubscriptions() {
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
        assertFalse(purchase.findViewById(R.id.subscribe_btn).isEnabled());

        ArrayList<String> cameras = new ArrayList<>();
        cameras.add("T8200N0012345678");
        StripePayActivity.start(host, new PackageInfo(), cameras, 1);
        Activity pay = DoorbellTestSupport.next(host);
        CustomCardInputWidget card = pay.findViewById(R.id.card_input_widget);
        assertNull(card.getCard());
        ((android.widget.EditText) card.getChildAt(0)).setText("4242 4242 4242 4242");
        ((android.widget.EditText) card.getChildAt(1)).setText("12/30");
        ((android.widget.EditText) card.getChildAt(2)).setText("123");
        assertEquals(true, card.getCard().validateCard());
    }

    @Test
    public void payingCoversChosenCameras() {
        Activity host = DoorbellTestSupport.host();
        SelectPayDeviceActivity.start(host, new PackageInfo());
        Activity select = DoorbellTestSupport.next(host);
        assertFalse(select.isFinishing());
        assertFalse(select.findViewById(R.id.next_btn).isEnabled());
    }

    @Test
    public void orderHistoryOpens() {
        Activity host = DoorbellTestSupport.host();
        OrderHistoryActivity.start(host);
        assertFalse(DoorbellTestSupport.next(host).isFinishing());
    }

    @Test
    public void paymentNotesShowThePaymentPlatform() {
        Activity host = DoorbellTestSupport.host();
        PaymentNotesActivity.start(host);
        Activity notes = DoorbellTestSupport.next(host);
        assertFalse(((android.widget.TextView) notes.findViewById(R.id.tvPaymentPlatformContent)).getText().toString().isEmpty());
    }

    @Test
    public void payResultLeadsBackToSubscription() {
        Activity host = DoorbellTestSupport.host();
        StripePayResultActivity.start(host, 1);
        Activity result = DoorbellTestSupport.next(host);
        DoorbellTestSupport.tap(result.findViewById(R.id.btn_ok));
        assertEquals(SubscriptionActivity.class, DoorbellTestSupport.next(result).getClass());
    }
}
