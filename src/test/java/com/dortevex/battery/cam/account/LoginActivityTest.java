/*
 * Exercises the first screens of the app against a local CloudServer: the policy gate, sign-up and
 * sign-in, the lock after repeated wrong passwords, the unverified-email dialog and the
 * forgotten-password screen. launch() builds the login activity from a MAIN intent, and whether
 * that activity finishes at once shows where the app sent the user. Where a test needs an existing
 * account, it first creates one through CloudSession.signIn and then signs out. The login screen
 * therefore starts signed out but finds the account on the server.
 */
package com.dortevex.battery.cam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.ui.EmailNotVerifiedDialog;
import com.dortevex.battery.cam.account.ui.ForgotPasswordActivity;
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.account.ui.RegisteredActivity;
import com.dortevex.battery.cam.account.utils.PasswordErrorUtilsKt;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.common.model.UserConfigBean;
import com.dortevex.battery.cam.common.Config;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.EufyPolicyActivity;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.vo.ErrorVo;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start: the policy screen, then sign-in, sign-up and forgotten password against the cloud
 * stand-in, with the wrong-password count the login screen keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        // start() also stores the policy as accepted and signs out any earlier account, and every
        // test below relies on both.
        cloud = CloudSession.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private LoginActivity launch() {
        // setup() runs create, start and resume, so any redirect made in onCreate has already
        // happened when this returns.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private void typeAndLogIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.activity_login_email_et)).setText(email);
        ((PasswordEditText) login.findViewById(R.id.activity_login_password_et)).setText(password);
        // tap idles the looper before and after the click, so the screen's click guard accepts
        // each of several logins in a row.
        CloudSession.tap(login.findViewById(R.id.activity_login_btn_li));
    }

    @Test
    public void firstStartShowsThePolicyAndAcceptingLeadsToSignIn() {
        // Undoes the acceptance that start() stored, so the login screen must send the user to the
        // policy screen and finish.
        SharedPreferenceHelper.putBoolean(cloud.app, "eufy_policy_accept_table", "eufy_policy_accept_key", false);
        assertTrue(launch().isFinishing());
        EufyPolicyActivity policy = cloud.open(EufyPolicyActivity.class);
        CloudSession.tap(policy.findViewById(R.id.btn_policy_accept));

        // Accepting stores the flag and starts the login screen again, which this time stays open.
        assertTrue(EufyPolicyActivity.isEufyPolicyAccept(cloud.app));
        assertFalse(cloud.open(LoginActivity.class).isFinishing());
    }

    @Test
    public void signUpAndSignInThroughTheScreensOpenTheMainScreen() {
        LoginActivity login = launch();
        CloudSession.tap(login.findViewById(R.id.activity_login_sign_up));
        // Sign-up is started for a result; its request intent both builds the register screen and
        // is later passed back, so the login screen matches the reply to its request.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class, request).setup().get();
        ((EditText) register.findViewById(R.id.activity_registered_email_et)).setText("owner@home.test");
        ((PasswordEditText) register.findViewById(R.id.activity_registered_password_et)).setText("Secret123");
        ((EditText) register.findViewById(R.id.activity_registered_nickname_et)).setText("Owner");
        CloudSession.tap(register.findViewById(R.id.activity_registered_sign_up));
        CloudSession.waitFor(register::isFinishing);
        // The register screen's result must carry the new email, which the login screen fills into
        // its email field.
        shadowOf(login).receiveResult(request, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("owner@home.test", ((EditText) login.findViewById(R.id.activity_login_email_et)).getText().toString());

        ((PasswordEditText) login.findViewById(R.id.activity_login_password_et)).setText("Secret123");
        CloudSession.tap(login.findViewById(R.id.activity_login_btn_li));
        // The login screen finishing is the sign that sign-in succeeded.
        CloudSession.waitFor(login::isFinishing);

        CamMainActivity main = cloud.open(CamMainActivity.class);
        assertEquals(3, ((TabLayout) main.findViewById(R.id.main_home_tabLayout)).getTabCount());
        assertEquals("owner@home.test", AnkerAccountManager.getInstance().getEmail());
        // With "SORT_DESC", the account just signed in is expected as the first entry of the
        // stored users.
        List<UserConfigBean> history = Config.User.queryAllBySort("SORT_DESC");
        assertEquals("owner@home.test", history.get(0).email);
        // The next start goes straight to the main screen.
        assertTrue(launch().isFinishing());
    }

    @Test
    public void wrongPasswordsAreCountedUntilSignInIsBlocked() {
        // Its own account: the count is kept in storage that outlives one test.
        cloud.signIn("locked@home.test", "Secret123");
        AnkerAccountManager.getInstance().removePassportData();
        LoginActivity login = launch();

        // Five wrong attempts in a row. After each one the stored count must reach exactly i
        // before the next attempt, so counts 1 to 5 are each seen in turn.
        for (int i = 1; i <= 5; i++) {
            typeAndLogIn(login, "locked@home.test", "Wrong1234");
            final int count = i;
            CloudSession.waitFor(() -> PasswordErrorUtilsKt.getErrorCount("locked@home.test") == count);
        }
        // After the fifth error the escape time must be 5, and the dialog must show the five-times
        // message formatted with that same 5.
        assertEquals(5, PasswordErrorUtilsKt.getEscapeTime("locked@home.test"));
        assertTrue(CloudSession.dialogTexts().contains(login.getString(R.string.account_password_error_5_times, 5)));

        // Blocked: even the right password sends nothing while the wait lasts.
        typeAndLogIn(login, "locked@home.test", "Secret123");
        // The screen stays open and the count stays at 5, so no login request was sent that could
        // be accepted or refused.
        assertFalse(login.isFinishing());
        assertEquals(5, PasswordErrorUtilsKt.getErrorCount("locked@home.test"));
    }

    @Test
    public void unverifiedEmailDialogResendsTheVerificationMail() {
        cloud.signIn("new@home.test", "Secret123");
        AnkerAccountManager.getInstance().removePassportData();
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.activity_login_email_et)).setText("new@home.test");
        ((PasswordEditText) login.findViewById(R.id.activity_login_password_et)).setText("Secret123");
        // The click is made without tap's trailing idle, so the login request is under way but its
        // reply is not yet handled when the error below is posted.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.activity_login_btn_li).performClick();
        // The stand-in keeps no unverified accounts: its refusal is posted before its own reply is handled.
        Object event = ReflectionHelpers.getField(login, "mLoginEvent");
        // The error must carry the screen's own transaction to be taken as the reply to its
        // request; with code 26015 it must open the EmailNotVerifiedDialog.
        String transaction = ReflectionHelpers.getField(event, "transaction");
        EventBus.getDefault().post(new ErrorVo(transaction, LoginVo.class.getName(), 26015, "not verified"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof EmailNotVerifiedDialog);

        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_resend_verify_mail));
        // The resend goes to the server, so the test waits for the dialog text that confirms the
        // mail was sent.
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(login.getString(R.string.account_verified_email_had_been_sent)));
    }

    @Test
    public void forgottenPasswordMailIsSentOnlyForAKnownEmail() {
        cloud.signIn("owner@home.test", "Secret123");
        AnkerAccountManager.getInstance().removePassportData();
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.activity_login_email_et)).setText("owner@home.test");
        // Send is tapped below without typing on the forgot screen, so the email typed on the
        // login screen must be carried over to it.
        CloudSession.tap(login.findViewById(R.id.activity_login_txt_forgot));
        ForgotPasswordActivity forgot = cloud.open(ForgotPasswordActivity.class);

        CloudSession.tap(forgot.findViewById(R.id.activity_forgot_password_btn_send));
        // A known email gets a CommonDialog in reply.
        CloudSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);

        ((EditText) forgot.findViewById(R.id.activity_forgot_password_email_et)).setText("nobody@home.test");
        CloudSession.tap(forgot.findViewById(R.id.activity_forgot_password_btn_send));
        TextView remind = forgot.findViewById(R.id.activity_forgot_password_remind_txt);
        // An unknown email gets no dialog; the remind text becomes visible with the not-registered
        // message instead.
        CloudSession.waitFor(() -> remind.getVisibility() == View.VISIBLE);
        assertEquals("This email is not registered", remind.getText().toString());
    }
}
