/*
 * Signs up, signs in and is refused through AccountNetManager against a CloudServer started for
 * each test. Setup points the app's domain settings at the server and subscribes the test to
 * EventBus. The manager's answers come back as bus events, and both subscribers put those whose
 * transaction starts with "backend-" into one queue. reply() takes one answer from that queue for
 * each request, in the order the test sends them.
 */
package com.dortevex.battery.cam.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dortevex.battery.cam.account.event.LoginEvent;
import com.dortevex.battery.cam.account.event.RegisterEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.account.vo.RegisterVo;
import com.dortevex.cambase.network.NetErrorCodeUtil;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.CloudServer;

/**
 * The app's own account network manager signs up and signs in against the cloud stand-in, which
 * the app reaches through its domain setting, and a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBackendTest {

    private CloudServer server;
    private final BlockingQueue<Object> replies = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtServer() throws Exception {
        // The address is read back with baseUrl() from whatever server start(0) opened, so nothing
        // below relies on a fixed port.
        server = CloudServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // What the app's own server switch does (SelectServerActivity, LoginActivity).
        NetWorkManager.setCurrentDomain(context, server.baseUrl());
        // RetrofitUrlManager rewrites the host of outgoing Retrofit requests; both the advanced
        // base URL and the global domain are set to the server.
        RetrofitUrlManager.getInstance().startAdvancedModel(server.baseUrl());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.baseUrl());
        DomainUtil.setTestMode(context, true);
        // The test subscribes only after every address points at the server; EventBus.getDefault()
        // is shared by the whole process, hence the unregister in stop().
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onVo(BaseVo vo) {
        // The prefix check drops anything else posted on the shared bus.
        if (vo.transaction().startsWith("backend-")) replies.add(vo);
    }

    @Subscribe
    public void onError(ErrorVo vo) {
        // An ErrorVo with no transaction is skipped instead of failing on startsWith.
        if (vo.transaction != null && vo.transaction.startsWith("backend-")) replies.add(vo);
    }

    private Object reply() throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and then polling for 10 ms, about ten
        // seconds in all, so work the app posts to the main thread can run between polls.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object reply = replies.poll(10, TimeUnit.MILLISECONDS);
            if (reply != null) return reply;
        }
        throw new AssertionError("no reply from the server");
    }

    private Object login(String email, String password) throws InterruptedException {
        LoginEvent login = new LoginEvent();
        // The password goes into the transaction so the two sign-ins can be told apart in their
        // replies.
        login.transaction = "backend-login-" + password;
        login.email = email;
        login.password = password;
        AccountNetManager.getInstance().onEvent(login);
        return reply();
    }

    @Test
    public void signUpThenSignInAndWrongPasswordIsRefused() throws Exception {
        RegisterEvent register = new RegisterEvent();
        register.transaction = "backend-register";
        register.email = "owner@home.test";
        register.password = "Secret123";
        register.nick_name = "Owner";
        AccountNetManager.getInstance().onEvent(register);
        RegisterVo registered = (RegisterVo) reply();
        assertEquals("owner@home.test", registered.getResponse().data.email);

        LoginVo signedIn = (LoginVo) login("owner@home.test", "Secret123");
        assertEquals("backend-login-Secret123", signedIn.getResponse().transaction);
        // Equal user ids show that the sign-in found the account the registration made.
        assertEquals(registered.getResponse().data.user_id, signedIn.getResponse().data.user_id);
        assertFalse(signedIn.getResponse().data.auth_token.isEmpty());

        ErrorVo refused = (ErrorVo) login("owner@home.test", "wrong");
        assertEquals(NetErrorCodeUtil.MULTIPLE_EMAIL_PASSWORD_ERROR, refused.code);
        assertEquals(LoginVo.class.getName(), refused.vo_class);

        // The same event is sent again under a new transaction; its email is already taken, so the
        // answer is the registration error.
        register.transaction = "backend-again";
        AccountNetManager.getInstance().onEvent(register);
        ErrorVo taken = (ErrorVo) reply();
        assertEquals(NetErrorCodeUtil.MULTIPLE_REGISTRATION_ERROR, taken.code);
    }
}
