package com.dortevex.battery.cam.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevex.battery.cam.account.event.LoginEvent;
import com.dortevex.battery.cam.account.event.RegisterEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.CloudServer;

/**
 * Test helper of the account and main parts: the cloud stand-in on this machine with the app
 * pointed at it through its own domain setting, a signed-in account, and screens opened from the
 * intents the program starts.
 */
public final class CloudSession {

    public final CloudServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private Object lastReply;
    private Activity host;

    private CloudSession(CloudServer server) {
        this.server = server;
    }

    /** Starts the stand-in and points the app at it, with the start-up policy already accepted. */
    public static CloudSession start() throws IOException {
        CloudSession session = new CloudSession(CloudServer.start(0));
        String url = session.server.baseUrl();
        NetWorkManager.setCurrentDomain(session.app, url);
        System.setProperty("remoteconfig.url", session.server.configUrl());
        RetrofitUrlManager.getInstance().startAdvancedModel(url);
        RetrofitUrlManager.getInstance().setGlobalDomain(url);
        DomainUtil.setTestMode(session.app, true);
        SharedPreferenceHelper.putBoolean(session.app, "eufy_policy_accept_table", "eufy_policy_accept_key", true);
        // The managers are singletons that outlive one test: start signed out, with no query of an
        // earlier test's server still counted as under way.
        AnkerAccountManager.getInstance().removePassportData();
        ReflectionHelpers.setField(DeviceDataManager.getInstance(), "isDeviceGetting", false);
        ReflectionHelpers.setField(StationDataManager.getInstance(), "isStationGetting", false);
        return session;
    }

    public void stop() {
        server.stop();
    }

    /** Signs an account up and in through the app's own network manager and keeps its session. */
    public SimplePassportData signIn(String email, String password) {
        EventBus.getDefault().register(this);
        try {
            RegisterEvent register = new RegisterEvent();
            register.transaction = "test-register";
            register.email = email;
            register.password = password;
            register.nick_name = "Tester";
            AccountNetManager.getInstance().onEvent(register);
            waitFor(() -> lastReply != null);
            lastReply = null;
            LoginEvent login = new LoginEvent();
            login.transaction = "test-login";
            login.email = email;
            login.password = password;
            AccountNetManager.getInstance().onEvent(login);
            waitFor(() -> lastReply != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        SimplePassportData data = ((LoginVo) lastReply).getResponse().data;
        AnkerAccountManager.getInstance().setPassportData(data, true);
        return data;
    }

    /** Signs the owner in with a home base of theirs on the stand-in; returns the station it keeps. */
    public JsonObject signInWithStation(String serial) {
        SimplePassportData account = signIn("owner@home.test", "Secret123");
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", serial);
        station.addProperty("station_name", "Home");
        station.addProperty("admin_user_id", account.user_id);
        station.addProperty("app_conn", "APP-CONN");
        station.addProperty("p2p_did", "P2P-DID");
        return server.add("stations", station);
    }

    /** A camera of the station on the stand-in; returns the record it keeps. */
    public JsonObject addCamera(String station, String serial, String name) {
        JsonObject camera = new JsonObject();
        camera.addProperty("device_sn", serial);
        camera.addProperty("station_sn", station);
        camera.addProperty("device_name", name);
        camera.addProperty("device_type", 1);
        return server.add("devices", camera);
    }

    /** A file put on the stand-in under upload/; returns the address the app fetches it from. */
    public String upload(String path, byte[] content) throws IOException {
        String url = server.baseUrl() + "upload/" + path;
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(content);
        }
        assertEquals(200, put.getResponseCode());
        return url;
    }

    /** Params as the cloud lists them, from type and value pairs. */
    public static JsonArray params(String[][] pairs) {
        JsonArray params = new JsonArray();
        for (String[] param : pairs) {
            JsonObject value = new JsonObject();
            value.addProperty("param_type", Integer.parseInt(param[0]));
            value.addProperty("param_value", param[1]);
            params.add(value);
        }
        return params;
    }

    @Subscribe
    public void onVo(BaseVo vo) {
        if (vo.transaction() != null && vo.transaction().startsWith("test-")) lastReply = vo;
    }

    @Subscribe
    public void onError(ErrorVo vo) {
        throw new AssertionError("stand-in refused: " + vo.code + " " + vo.message);
    }

    /** Runs the main looper until the condition holds, for replies that come back from the network. */
    public static void waitFor(BooleanSupplier condition) {
        // 30 s: a loaded CI machine answers slowly
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Taps a view the way a user does: bound click listeners ignore a tap until the main looper has
     * run since the last one.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain activity to start screens from, as the program starts them from its screens. */
    public Activity host() {
        if (host == null) {
            host = Robolectric.setupActivity(Activity.class);
        }
        return host;
    }

    /** Every text the view shows, its children's included, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The screen the program asked to start last, created from its intent and brought up. */
    public <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
