/*
 * Turns account events into asynchronous HTTP calls. Each onEvent overload takes the request
 * object or fields from its event and calls the matching method on a Retrofit-generated
 * IAccountNet client. It then enqueues that call with a NetworkCallBack that pairs the request
 * with a new, empty result VO of the reply type. The private constructor builds three clients
 * once, from NetWorkManager's main, US and back Retrofit instances. Most events use the main
 * client; registration picks a client by test mode, and onEvent(UploadLogEvent) uses the back
 * client. No field changes after construction, so events can arrive in any order.
 */
package com.dortevex.battery.cam.account.manager;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.event.ActiveEmailEvent;
import com.dortevex.battery.cam.account.event.ActiviteEvent;
import com.dortevex.battery.cam.account.event.AutoLoginEvent;
import com.dortevex.battery.cam.account.event.ChangePasswordEvent;
import com.dortevex.battery.cam.account.event.DestoryUserEvent;
import com.dortevex.battery.cam.account.event.EditAvatarEvent;
import com.dortevex.battery.cam.account.event.EstimateDomainEvent;
import com.dortevex.battery.cam.account.event.FeedbackEvent;
import com.dortevex.battery.cam.account.event.ForgetPasswordEvent;
import com.dortevex.battery.cam.account.event.GetCiphersEvent;
import com.dortevex.battery.cam.account.event.GetCountriesEvent;
import com.dortevex.battery.cam.account.event.GetPassportParamsEvent;
import com.dortevex.battery.cam.account.event.GetProfileEvent;
import com.dortevex.battery.cam.account.event.GetStatesEvent;
import com.dortevex.battery.cam.account.event.LoginEvent;
import com.dortevex.battery.cam.account.event.ModifyPassportParamsEvent;
import com.dortevex.battery.cam.account.event.QueryContactsEvent;
import com.dortevex.battery.cam.account.event.QueryNewsEvent;
import com.dortevex.battery.cam.account.event.QueryNewsNumEvent;
import com.dortevex.battery.cam.account.event.QueryQuestionsEvent;
import com.dortevex.battery.cam.account.event.RegisterEvent;
import com.dortevex.battery.cam.account.event.SubscribeEmailsEvent;
import com.dortevex.battery.cam.account.event.ThirdLoginEvent;
import com.dortevex.battery.cam.account.event.UpdateProfileEvent;
import com.dortevex.battery.cam.account.event.UploadLogEvent;
import com.dortevex.battery.cam.account.event.ValidateEmailEvent;
import com.dortevex.battery.cam.account.event.ValidateTokenEvent;
import com.dortevex.battery.cam.account.net.ActivateRequest;
import com.dortevex.battery.cam.account.net.AppLogRequest;
import com.dortevex.battery.cam.account.net.ChangePasswordRequest;
import com.dortevex.battery.cam.account.net.EmailRequest;
import com.dortevex.battery.cam.account.net.EstimateDomainRequest;
import com.dortevex.battery.cam.account.net.FeedbackRequest;
import com.dortevex.battery.cam.account.net.GetCiphersRequest;
import com.dortevex.battery.cam.account.net.IAccountNet;
import com.dortevex.battery.cam.account.net.LoginRequest;
import com.dortevex.battery.cam.account.net.ProfileRequest;
import com.dortevex.battery.cam.account.net.QueryContactsRequest;
import com.dortevex.battery.cam.account.net.QueryNewsRequest;
import com.dortevex.battery.cam.account.net.QueryQuestionsRequest;
import com.dortevex.battery.cam.account.net.RegisterRequest;
import com.dortevex.battery.cam.account.net.ThirdPartyLoginRequest;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.account.vo.ActiviteVo;
import com.dortevex.battery.cam.account.vo.AutoLoginVo;
import com.dortevex.battery.cam.account.vo.ChangePasswordVo;
import com.dortevex.battery.cam.account.vo.DestoryUserVo;
import com.dortevex.battery.cam.account.vo.EditAvatarVo;
import com.dortevex.battery.cam.account.vo.EstimateDomainVo;
import com.dortevex.battery.cam.account.vo.FeedbackVo;
import com.dortevex.battery.cam.account.vo.ForgetPasswordVo;
import com.dortevex.battery.cam.account.vo.GetCiphersVo;
import com.dortevex.battery.cam.account.vo.GetCountriesVo;
import com.dortevex.battery.cam.account.vo.GetPassportParamsVo;
import com.dortevex.battery.cam.account.vo.GetProfileVo;
import com.dortevex.battery.cam.account.vo.GetStatesVo;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.account.vo.ModifyPassportParamsVo;
import com.dortevex.battery.cam.account.vo.QueryContactsVo;
import com.dortevex.battery.cam.account.vo.QueryNewsNumVo;
import com.dortevex.battery.cam.account.vo.QueryNewsVo;
import com.dortevex.battery.cam.account.vo.QueryQuestionsVo;
import com.dortevex.battery.cam.account.vo.ReActiveEmailVo;
import com.dortevex.battery.cam.account.vo.RegisterVo;
import com.dortevex.battery.cam.account.vo.SubscribeEmailsVo;
import com.dortevex.battery.cam.account.vo.ThirdLoginVo;
import com.dortevex.battery.cam.account.vo.UpdateProfileVo;
import com.dortevex.battery.cam.account.vo.UploadLogVo;
import com.dortevex.battery.cam.account.vo.ValidateEmailVo;
import com.dortevex.battery.cam.account.vo.ValidateTokenVo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseRequest;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.network.NetWorkManager.NetworkCallBack;

/**
 * desc  : 账户网络接口管理类
 */

public class AccountNetManager implements IAccountNetManager {

    /**
     * Log tag, used only by the two branches of onEvent(RegisterEvent).
     */
    private String TAG = AccountNetManager.class.getSimpleName();
    /**
     * Client on the main Retrofit instance; it serves every event except registration outside test
     * mode and onEvent(UploadLogEvent).
     */
    private IAccountNet mIAccountNet;
    /**
     * Client from getUSRetrofit(); only onEvent(RegisterEvent) uses it, and only when test mode is
     * off.
     */
    private IAccountNet mIRegisterAccountNet;
    /**
     * Client from getBackRetrofit(); only onEvent(UploadLogEvent) uses it, while onNewUploadLog
     * sends the same data through the main client.
     */
    private IAccountNet mIBackAccountNet;

    /**
     * Private, so the holder's instance is the only one; Retrofit's create() returns a proxy whose
     * methods build calls against that Retrofit's own base URL and converters.
     */
    private AccountNetManager() {
        mIAccountNet = NetWorkManager.getInstance().getRetrofit().create(IAccountNet.class);
        // 注册使用专用接口
        mIRegisterAccountNet = NetWorkManager.getInstance().getUSRetrofit().create(IAccountNet.class);
        // 后台上传日志接口
        mIBackAccountNet = NetWorkManager.getInstance().getBackRetrofit().create(IAccountNet.class);
    }

    /**
     * Lazy, thread-safe singleton: the JVM initializes the holder class, and with it the instance
     * and its three clients, on the first call only.
     */
    public static AccountNetManager getInstance() {
        return AccountNetManagerHolder.instance;
    }


    static class AccountNetManagerHolder {
        static AccountNetManager instance = new AccountNetManager();
    }

    @Override
    public void onEvent(ActiviteEvent event) {
        // This request object is both the call's argument and the callback's first argument, so
        // the reply is paired with the same object that was sent.
        ActivateRequest request = event.request();
        mIAccountNet.activite(request)
                .enqueue(new NetworkCallBack<ActiviteVo>(request, new ActiviteVo()));
    }

    @Override
    public void onEvent(AutoLoginEvent event) {
        // The call sends no body; the request from event.request() goes only to the callback.
        mIAccountNet.autoLogin()
                .enqueue(new NetworkCallBack<AutoLoginVo>(event.request(), new AutoLoginVo()));
    }

    @Override
    public void onEvent(ChangePasswordEvent event) {
        ChangePasswordRequest request = event.request();
        mIAccountNet.changePassword(request)
                .enqueue(new NetworkCallBack<ChangePasswordVo>(request, new ChangePasswordVo()));
    }

    @Override
    public void onEvent(ForgetPasswordEvent event) {
        // EmailRequest is shared with subscribeEmails and resendActiveEmail; only the reply VO
        // type tells these calls apart.
        EmailRequest request = event.request();
        mIAccountNet.forgetPassword(request)
                .enqueue(new NetworkCallBack<ForgetPasswordVo>(request, new ForgetPasswordVo()));
    }

    @Override
    public void onEvent(GetCountriesEvent event) {
        // No arguments are sent; event.request() exists only to hand the callback a transaction.
        mIAccountNet.getCountries()
                .enqueue(new NetworkCallBack<GetCountriesVo>(event.request(), new GetCountriesVo()));
    }

    @Override
    public void onEvent(GetPassportParamsEvent event) {
        // Like getCountries, this call takes no arguments and the request is built only for the
        // callback.
        mIAccountNet.
                getParams().
                enqueue(new NetworkCallBack<GetPassportParamsVo>(event.request(), new GetPassportParamsVo()));
    }

    @Override
    public void onEvent(ModifyPassportParamsEvent event) {
        // event.request() runs twice here, once for the call and once for the callback, so the two
        // get separate objects rather than one shared instance.
        mIAccountNet.modifyParams(event.request())
                .enqueue(new NetworkCallBack<ModifyPassportParamsVo>(event.request(), new ModifyPassportParamsVo()));
    }

    @Override
    public void onEvent(GetProfileEvent event) {
        // The profile is fetched with no arguments; the callback gets the event's request.
        mIAccountNet.getProfile()
                .enqueue(new NetworkCallBack<GetProfileVo>(event.request(), new GetProfileVo()));
    }

    @Override
    public void onEvent(GetStatesEvent event) {
        // Only the event's country_id is sent; the request built by event.request() is used just
        // by the callback.
        mIAccountNet.getStates(event.country_id)
                .enqueue(new NetworkCallBack<GetStatesVo>(event.request(), new GetStatesVo()));
    }

    @Override
    public void onEvent(LoginEvent event) {
        // The LoginRequest built from the event is both sent and handed to the callback.
        LoginRequest request = event.request();
        mIAccountNet.login(request)
                .enqueue(new NetworkCallBack<LoginVo>(request, new LoginVo()));
    }

    @Override
    public void onEvent(RegisterEvent event) {
        RegisterRequest request = event.request();

        // Test mode keeps registration on the main client; otherwise it goes to the US client. The
        // log lines record which path ran, and both paths share the same request and reply type.
        if (DomainUtil.isTestMode(CamApplication.getContext())) {
            MLog.i(TAG, "register isTestMode true");
            mIAccountNet.register(request)
                    .enqueue(new NetworkCallBack<RegisterVo>(request, new RegisterVo()));
        } else {
            MLog.i(TAG, "register us");
            mIRegisterAccountNet.register(request)
                    .enqueue(new NetworkCallBack<RegisterVo>(request, new RegisterVo()));
        }
    }

    @Override
    public void onEvent(SubscribeEmailsEvent event) {
        EmailRequest request = event.request();
        // Same request type as forgetPassword, but the reply is read as a SubscribeEmailsVo.
        mIAccountNet.subscribeEmails(request)
                .enqueue(new NetworkCallBack<SubscribeEmailsVo>(request, new SubscribeEmailsVo()));
    }

    @Override
    public void onEvent(ThirdLoginEvent event) {
        ThirdPartyLoginRequest request = event.request();
        // Third-party login has its own request type and reply VO, separate from
        // onEvent(LoginEvent).
        mIAccountNet.thirdLogin(request)
                .enqueue(new NetworkCallBack<ThirdLoginVo>(request, new ThirdLoginVo()));
    }

    @Override
    public void onEvent(UpdateProfileEvent event) {
        ProfileRequest request = event.request();
        // The ProfileRequest is sent as the update and then passed to the callback.
        mIAccountNet.updateProfile(request)
                .enqueue(new NetworkCallBack<UpdateProfileVo>(request, new UpdateProfileVo()));
    }

    @Override
    public void onEvent(ValidateEmailEvent event) {
        // The raw email string is the only call argument; the callback receives a BaseRequest
        // holding just the transaction.
        mIAccountNet.validateEmail(event.email)
                .enqueue(new NetworkCallBack<ValidateEmailVo>(event.request(), new ValidateEmailVo()));
    }

    @Override
    public void onEvent(ValidateTokenEvent event) {
        // Sends nothing beyond what the client adds itself; the callback gets a transaction-only
        // BaseRequest.
        mIAccountNet.validateToken()
                .enqueue(new NetworkCallBack<ValidateTokenVo>(event.request(), new ValidateTokenVo()));
    }

    @Override
    public void onEvent(EditAvatarEvent event) {
        // The event's filePart is sent as the upload; event.request() is used only for the
        // callback.
        mIAccountNet.uploadAvatar(event.filePart)
                .enqueue(new NetworkCallBack<EditAvatarVo>(event.request(), new EditAvatarVo()));
    }

    @Override
    public void onEvent(FeedbackEvent event) {
        FeedbackRequest request = event.request();
        // The request's body and parts fields go to generalCreate as two separate arguments rather
        // than as one object.
        mIAccountNet.generalCreate(request.body, request.parts)
                .enqueue(new NetworkCallBack<FeedbackVo>(event.request(), new FeedbackVo()));
    }

    @Override
    public void onEvent(QueryContactsEvent event) {
        QueryContactsRequest request = event.request();
        // The QueryContactsRequest is the call argument and is also handed to the callback.
        mIAccountNet.getContacts(request)
                .enqueue(new NetworkCallBack<QueryContactsVo>(request, new QueryContactsVo()));
    }

    @Override
    public void onEvent(QueryQuestionsEvent event) {
        QueryQuestionsRequest request = event.request();
        // Works the same way as the contacts query, with its own request and VO types.
        mIAccountNet.getQuestions(request)
                .enqueue(new NetworkCallBack<QueryQuestionsVo>(request, new QueryQuestionsVo()));
    }

    @Override
    public void onEvent(ActiveEmailEvent event) {
        EmailRequest request = event.request();
        // Reuses EmailRequest, as forgetPassword and subscribeEmails do, but expects a
        // ReActiveEmailVo reply.
        mIAccountNet.resendActiveEmail(request)
                .enqueue(new NetworkCallBack<ReActiveEmailVo>(request, new ReActiveEmailVo()));
    }

    @Override
    public void onEvent(DestoryUserEvent event) {
        BaseRequest request = event.request();
        // Takes a plain BaseRequest, so the call carries only what BaseRequest itself holds.
        mIAccountNet.destroyUser(request)
                .enqueue(new NetworkCallBack<DestoryUserVo>(request, new DestoryUserVo()));
    }

    @Override
    public void onEvent(GetCiphersEvent event) {
        GetCiphersRequest request = event.request();
        // The GetCiphersRequest from the event is both sent and passed to the callback.
        mIAccountNet.getCiphers(request)
                .enqueue(new NetworkCallBack<GetCiphersVo>(request, new GetCiphersVo()));
    }

    @Override
    public void onEvent(QueryNewsEvent event) {
        QueryNewsRequest request = event.request();
        // The news list takes a QueryNewsRequest, while the count below needs only a plain
        // BaseRequest.
        mIAccountNet.getNews(request)
                .enqueue(new NetworkCallBack<QueryNewsVo>(request, new QueryNewsVo()));
    }

    @Override
    public void onEvent(QueryNewsNumEvent event) {
        BaseRequest request = event.request();
        // A plain BaseRequest is enough to ask for the news count.
        mIAccountNet.getNewsNum(request)
                .enqueue(new NetworkCallBack<QueryNewsNumVo>(request, new QueryNewsNumVo()));
    }

    @Override
    public void onEvent(UploadLogEvent event) {
        AppLogRequest request = event.request();
        // Body and parts come straight from the event and go through the back client; the
        // AppLogRequest from event.request() goes only to the callback.
        mIBackAccountNet.uploadLog(event.body, event.parts)
                .enqueue(new NetWorkManager.NetworkCallBack<UploadLogVo>(request, new UploadLogVo()));
    }

    @Override
    public void onNewUploadLog(UploadLogEvent event) {
        AppLogRequest request = event.request();
        // Same inputs and reply type as onEvent(UploadLogEvent), but it goes through the main
        // client and newUploadLog, so the method a caller picks decides the endpoint.
        mIAccountNet.newUploadLog(event.body, event.parts)
                .enqueue(new NetWorkManager.NetworkCallBack<UploadLogVo>(request, new UploadLogVo()));
    }

    @Override
    public void onEvent(EstimateDomainEvent event) {
        EstimateDomainRequest request = event.request();
        // The EstimateDomainRequest is sent on the main client, and the reply is read as an
        // EstimateDomainVo.
        mIAccountNet.estimateDomain(request)
                .enqueue(new NetworkCallBack<EstimateDomainVo>(request, new EstimateDomainVo()));
    }
}
