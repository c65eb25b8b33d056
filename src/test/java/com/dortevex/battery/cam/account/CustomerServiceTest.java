package com.dortevex.battery.cam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.CallusActivity;
import com.dortevex.battery.cam.account.ui.ChatActivity;
import com.dortevex.battery.cam.account.ui.CustomerServiceActivity;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The help screen opened from the drawer, with its live chat, call-us and feedback entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private CloudSession cloud;
    private CustomerServiceActivity help;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        cloud.signIn("owner@home.test", "Secret123");
        CustomerServiceActivity.start(cloud.host(), 4097);
        help = cloud.open(CustomerServiceActivity.class);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void helpLoadsTheFaqAndLiveChatCarriesTheAccount() {
        assertNotNull(shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        CloudSession.tap(help.findViewById(R.id.customer_live_chat));
        ChatActivity chat = cloud.open(ChatActivity.class);
        assertTrue(shadowOf((WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl().contains("email=owner%40home.test"));
    }

    @Test
    public void callUsListsTheNumbersAndDialsTheTappedOne() {
        CloudSession.tap(help.findViewById(R.id.customer_call_us));
        CallusActivity call = cloud.open(CallusActivity.class);
        RecyclerView numbers = call.findViewById(R.id.recyclerview);
        assertEquals(3, numbers.getAdapter().getItemCount());

        shadowOf(cloud.app).grantPermissions(Manifest.permission.CALL_PHONE);
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1080, 1920);
        CloudSession.tap(numbers.getChildAt(0));
        Intent dial = shadowOf(cloud.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 (800) 555 0100", dial.getDataString());
    }

    @Test
    public void feedbackIsSentAndClosesTheForm() {
        CloudSession.tap(help.findViewById(R.id.customer_feedback));
        FeedbackActivity feedback = cloud.open(FeedbackActivity.class);
        EditText email = feedback.findViewById(R.id.activity_login_email_et);
        email.setText("owner@home.test");
        ((EditText) feedback.findViewById(R.id.activity_customer_service_et)).setText("The camera is offline");

        CloudSession.tap(feedback.findViewById(R.id.customer_service_send));

        CloudSession.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.drawer_send_feedback_successfully_tips), ShadowToast.getTextOfLatestToast());
    }
}
