package com.dortevex.battery.cam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.ui.AboutActivity;
import com.dortevex.battery.cam.account.ui.AccountSettingsActivity;
import com.dortevex.battery.cam.account.ui.EmailActivity;
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.account.ui.NewsActivity;
import com.dortevex.battery.cam.account.ui.PasswordChangeActivity;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.account.ui.SelectServerActivity;
import com.dortevex.battery.cam.account.ui.SettingsActivity;
import com.dortevex.battery.cam.account.ui.SmartIntegrationsActivity;
import com.dortevex.battery.cam.account.ui.UploadLogActivity;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.NameSetActivity;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.cambase.network.NetWorkManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The signed-in account's screens, each opened the way the program opens it and run against the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        cloud.signIn("owner@home.test", "Secret123");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void settingsSwitchTestModeAndLeadToTheirScreens() {
        SettingsActivity.start(cloud.host());
        SettingsActivity settings = cloud.open(SettingsActivity.class);

        ((CompoundButton) settings.findViewById(R.id.activity_station_setting_test_mode_switch)).setChecked(false);
        assertFalse(DomainUtil.isTestMode(cloud.app));
        assertEquals(View.GONE, settings.findViewById(R.id.activity_station_setting_select_server).getVisibility());

        CloudSession.tap(settings.findViewById(R.id.tv_sort_devices));
        assertEquals(settings.getString(R.string.dev_no_devices), ShadowToast.getTextOfLatestToast());
        CloudSession.tap(settings.findViewById(R.id.tv_smart_integrations));
        SmartIntegrationsActivity smart = cloud.open(SmartIntegrationsActivity.class);
        assertEquals(View.GONE, smart.findViewById(R.id.cvAmazonAlexa).getVisibility());
        CloudSession.tap(smart.findViewById(R.id.ivBack));
        assertTrue(smart.isFinishing());
    }

    @Test
    public void selectingAnotherServerStoresItsDomainAndSignsOut() {
        SettingsActivity.start(cloud.host());
        SettingsActivity settings = cloud.open(SettingsActivity.class);
        CloudSession.tap(settings.findViewById(R.id.activity_station_setting_select_server));
        SelectServerActivity select = cloud.open(SelectServerActivity.class);

        CloudSession.tap(select.findViewById(R.id.activity_select_server_radio_eu));

        assertEquals("https://security-app-eu.cloud.example/v1/", NetWorkManager.getCurrentDomain(cloud.app));
        assertFalse(AnkerAccountManager.getInstance().isLogin());
        cloud.open(LoginActivity.class);
    }

    @Test
    public void uploadLogSendsTheAppLog() {
        SettingsActivity.start(cloud.host());
        CloudSession.tap(cloud.open(SettingsActivity.class).findViewById(R.id.activity_settings_txt_title));
        UploadLogActivity upload = cloud.open(UploadLogActivity.class);

        CloudSession.tap(upload.findViewById(R.id.activity_log_radio_ai));
        CloudSession.tap(upload.findViewById(R.id.activity_log_txt_save));

        CloudSession.waitFor(() -> "Upload App log success!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountSettingsChangeTheNicknameOnTheServer() {
        AccountSettingsActivity.start(cloud.host());
        AccountSettingsActivity account = cloud.open(AccountSettingsActivity.class);
        assertEquals("Tester", ((TextView) account.findViewById(R.id.personal_info_txt_nickname)).getText().toString());
        assertEquals("owner@home.test", ((TextView) account.findViewById(R.id.tv_email)).getText().toString());

        CloudSession.tap(account.findViewById(R.id.personal_info_nickname_layout));
        NameSetActivity names = cloud.open(NameSetActivity.class);
        ((EditText) names.findViewById(R.id.activity_name_set_et_text)).setText("Owner");
        CloudSession.tap(names.findViewById(R.id.activity_name_set_txt_save));

        TextView nickname = account.findViewById(R.id.personal_info_txt_nickname);
        CloudSession.waitFor(() -> "Owner".equals(nickname.getText().toString()));
        assertEquals("Owner", AnkerAccountManager.getInstance().getSimplePassportData().nick_name);
    }

    @Test
    public void passwordChangeIsAcceptedOnlyWithTheCurrentPassword() {
        AccountSettingsActivity.start(cloud.host());
        CloudSession.tap(cloud.open(AccountSettingsActivity.class).findViewById(R.id.personal_info_password_layout));
        PasswordChangeActivity change = cloud.open(PasswordChangeActivity.class);
        TextView remind = change.findViewById(R.id.password_change_remind_txt);

        ((PasswordEditText) change.findViewById(R.id.password_change_old_et)).setText("Wrong1234");
        ((PasswordEditText) change.findViewById(R.id.password_change_new_et)).setText("Better123");
        ((PasswordEditText) change.findViewById(R.id.password_change_again_et)).setText("Better123");
        CloudSession.tap(change.findViewById(R.id.password_change_sure));
        CloudSession.waitFor(() -> change.getString(R.string.account_current_password_incorrect).equals(remind.getText().toString()));

        ((PasswordEditText) change.findViewById(R.id.password_change_old_et)).setText("Secret123");
        CloudSession.tap(change.findViewById(R.id.password_change_sure));
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(change.getString(R.string.account_changed_password_successfully)));
    }

    @Test
    public void deletingTheAccountWithoutDevicesSignsOut() {
        AccountSettingsActivity.start(cloud.host());
        CloudSession.tap(cloud.open(AccountSettingsActivity.class).findViewById(R.id.ll_email));
        EmailActivity email = cloud.open(EmailActivity.class);
        assertEquals("owner@home.test", ((TextView) email.findViewById(R.id.tv_email)).getText().toString());

        CloudSession.tap(email.findViewById(R.id.tv_delete_account));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));

        CloudSession.waitFor(email::isFinishing);
        assertFalse(AnkerAccountManager.getInstance().isLogin());
    }

    @Test
    public void newsListsTheAccountsMessagesAndDeletesTheSelected() {
        JsonObject news = new JsonObject();
        news.addProperty("user_id", AnkerAccountManager.getInstance().getUserId());
        news.addProperty("news_type", 107);
        news.addProperty("title", "Welcome");
        news.addProperty("content", "Your home base is ready");
        cloud.server.add("news", news);

        NewsActivity.start(cloud.host());
        NewsActivity screen = cloud.open(NewsActivity.class);
        RecyclerView list = screen.findViewById(R.id.new_list_view);
        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 1);

        CloudSession.tap(screen.findViewById(R.id.message_edit));
        CloudSession.tap(screen.findViewById(R.id.message_ope_select_all));
        CloudSession.tap(screen.findViewById(R.id.message_ope_delete));
        CloudSession.tap(((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_custom_sure));

        CloudSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePolicies() {
        AboutActivity.start(cloud.host());
        AboutActivity about = cloud.open(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_txt_version)).getText().toString().startsWith("Version"));

        CloudSession.tap(about.findViewById(R.id.about_privacy_policy));
        assertTrue(shadowOf(cloud.app).getNextStartedActivity().getStringExtra(WebActivity.KEY_URL)
                .endsWith("overall/termsof?type=privacypolicy"));
    }
}
