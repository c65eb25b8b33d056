package com.dortevex.battery.cam.clound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.ui.CurrentSubscriptionActivity;
import com.dortevex.battery.cam.clound.ui.OrderHistoryActivity;
import com.dortevex.battery.cam.clound.ui.PaymentNotesActivity;
import com.dortevex.battery.cam.clound.ui.StripePayResultActivity;
import com.dortevex.battery.cam.clound.ui.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud storage screens, each started the way the screen before it starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void subscriptionOpensItsCurrentSubscriptions() {
        Activity host = host();
        SubscriptionActivity.start(host);
        Activity subscription = next(host);
        assertFalse(subscription.isFinishing());
        subscription.findViewById(R.id.clCurrentSubscription).performClick();
        Activity current = next(subscription);
        assertEquals(CurrentSubscriptionActivity.class, current.getClass());
        assertFalse(current.isFinishing());
    }

    @Test
    public void orderHistoryOpens() {
        Activity host = host();
        OrderHistoryActivity.start(host);
        assertFalse(next(host).isFinishing());
    }

    @Test
    public void paymentNotesShowThePaymentPlatform() {
        Activity host = host();
        PaymentNotesActivity.start(host);
        Activity notes = next(host);
        assertFalse(((android.widget.TextView) notes.findViewById(R.id.tvPaymentPlatformContent)).getText().toString().isEmpty());
    }

    @Test
    public void payResultLeadsBackToSubscription() {
        Activity host = host();
        StripePayResultActivity.start(host, 1);
        Activity result = next(host);
        result.findViewById(R.id.btn_ok).performClick();
        assertEquals(SubscriptionActivity.class, next(result).getClass());
    }
}
