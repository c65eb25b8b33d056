/*
 * Process-wide holder of the HTTP clients and Retrofit instances the app calls through, plus the
 * callback that turns each call result into an event. init must run first: it records the
 * Application and caller interceptors, registers the named domains with RetrofitUrlManager, and
 * builds a main and a background client pair. getUSRetrofit and getInfoOkHttpClient build their
 * clients lazily from that stored state. Each certificate-backed builder loads a bundled
 * certificate asset through HttpsUtils and falls back to a plain builder when that yields nothing.
 * NetworkCallBack reports success and each failure kind on EventBus, stamping events with the
 * request's transaction so subscribers can match them.
 */
package com.dortevex.cambase.network;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.arasthel.asyncjob.AsyncJob;
import com.google.gson.Gson;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetWorkManager {
    private Retrofit mRetrofit;
    private Retrofit mBackRetrofit;
    private OkHttpClient mOkHttpClient;
    private OkHttpClient mBackOkHttpClient;
    private Retrofit mGeolocationRetrofit;//查询Geolocation的Retrofit
    /**
     * Built on first use of getUSRetrofit with the fixed US base URL instead of the one given to
     * init.
     */
    private Retrofit usRetrofit;
    /**
     * Built on first use without the caller interceptors or RetrofitUrlManager, keeping OkHttp's
     * default timeouts.
     */
    private OkHttpClient mInfoOkHttpClient;
    /**
     * Kept from init because createBuilder, getInfoOkHttpClient and getUSRetrofit read them later;
     * before init they are null and createBuilder fails on getAssets.
     */
    private Application mApplication;
    private List<Interceptor> interceptors;

    /**
     * Holder idiom: INSTANCE is created when NetWorkManagerHolder is first loaded on the first
     * call here, and class initialization runs exactly once even with concurrent callers.
     */
    public static final NetWorkManager getInstance() {
        return NetWorkManagerHolder.INSTANCE;
    }

    private static class NetWorkManagerHolder {
        private static final NetWorkManager INSTANCE = new NetWorkManager();
    }

    private NetWorkManager() {

    }

    /**
     * mApplication must be set before createBuilder opens the certificate asset. Main and
     * background clients get separate builders and dispatchers, so only the main one receives the
     * 64-request host limit.
     */
    public void init(String baseUrl, List<Interceptor> interceptors, Application application) {
        mApplication = application;
        this.interceptors = interceptors;

        RetrofitUrlManager.getInstance().putDomain(Api.QA_DOMAIN_NAME, Api.APP_QA_DOMAIN);
        RetrofitUrlManager.getInstance().putDomain(Api.CI_DOMAIN_NAME, Api.APP_CI_DOMAIN);
        RetrofitUrlManager.getInstance().putDomain(Api.PR_DOMAIN_NAME, Api.APP_PR_DOMAIN);
        RetrofitUrlManager.getInstance().putDomain(Api.EU_DOMAIN_NAME, Api.APP_EU_DOMAIN);
        RetrofitUrlManager.getInstance().putDomain(Api.US_DOMAIN_NAME, Api.APP_US_DOMAIN);
        RetrofitUrlManager.getInstance().putDomain(Api.SQA_DOMAIN_NAME, Api.APP_SQA_DOMAIN);
        mOkHttpClient = createOkHttpClient(createBuilder(interceptors));
        mRetrofit = createRetrofit(baseUrl, mOkHttpClient);
        //修改okhttp同時請求數(默認5條)
        mOkHttpClient.dispatcher().setMaxRequestsPerHost(64);


        // Same settings as the main client, but it keeps OkHttp's default per-host limit.
        mBackOkHttpClient = createOkHttpClient(createBuilder(interceptors));
        mBackRetrofit = createRetrofit(baseUrl, mBackOkHttpClient);
    }

    /**
     * Retrofit asks converter factories in the order added, and Gson's factory accepts any type,
     * so it must stay last or the no-body and scalar converters would never be reached.
     */
    private Retrofit createRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }


    /**
     * with() hooks the builder into RetrofitUrlManager so the domain names registered in init can
     * be applied to its requests; writes get 30 seconds, reads and connects 15.
     */
    private OkHttpClient createOkHttpClient(OkHttpClient.Builder builder) {
        return RetrofitUrlManager.getInstance()
                .with(builder)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A null builder, whether from an IOException on the asset or from getTrusClient, falls back
     * to the plain builder. Caller interceptors go in list order ahead of the logging one, so the
     * log shows requests as they changed them; a null or empty list adds only logging.
     */
    private OkHttpClient.Builder createBuilder(List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = null;
        InputStream certFile = null;
        try {
            certFile = new BufferedInputStream(mApplication.getAssets().open("eufy.crt"));
            builder = new HttpsUtils().getTrusClient(certFile);
            certFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null == builder) {
            builder = getUnsafeOkHttpBuilder();
        }

        if (!ListUtil.isEmpty(interceptors)) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        //log拦截器最后添加
        builder.addInterceptor(getHttpLoggingInterceptor());
        return builder;
    }

    /**
     * Same certificate and logging setup as createBuilder, but no caller interceptors, no domain
     * switching and no custom timeouts; resetConnectionPool can also trigger its creation.
     */
    public OkHttpClient getInfoOkHttpClient(){
        if (mInfoOkHttpClient == null) {

            InputStream certFile = null;
            OkHttpClient.Builder builder = null;
            try {
                certFile = new BufferedInputStream(mApplication.getAssets().open("eufy.crt"));
                builder = new HttpsUtils().getTrusClient(certFile);
                certFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null == builder){
                builder = getUnsafeOkHttpBuilder();
            }

            builder.addInterceptor(getHttpLoggingInterceptor());
            mInfoOkHttpClient= builder.build();
        }
        return mInfoOkHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 配置okhttp日志拦截器
     * @return log拦截器
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // In debuggable builds, BODY level logs headers and full request and response bodies;
        // otherwise nothing is logged.
        boolean debuggable = mApplication != null
                && (mApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // A null mApplication, as before init, counts as not debuggable, so logging stays off.
        httpLoggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    public OkHttpClient getBackOkHttpClient() {
        return mBackOkHttpClient;
    }

    public Retrofit getBackRetrofit() {
        return mBackRetrofit;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Its own client: no certificate asset, no caller interceptors, no domain switching, and only
     * the Gson converter, so every response type here must map from JSON.
     */
    public Retrofit getGeolocationRetrofit() {
        if (mGeolocationRetrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(getHttpLoggingInterceptor())
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();

            mGeolocationRetrofit = new Retrofit.Builder().baseUrl(BASE_URL_GEOLOCATION)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mGeolocationRetrofit;
    }

    /**
     * Reads interceptors and mApplication stored by init, so it needs init to have run; it gets
     * the same 64-per-host limit as the main client.
     */
    public Retrofit getUSRetrofit() {
        if (usRetrofit == null) {
            OkHttpClient okHttpClient = createOkHttpClient(createBuilder(interceptors));
            usRetrofit = createRetrofit(Api.APP_US_DOMAIN, okHttpClient);
            //修改okhttp同時請求數(默認5條)
            okHttpClient.dispatcher().setMaxRequestsPerHost(64);
        }
        return usRetrofit;
    }

    /**
     * 重置当前okhttp连接池内的所有引用
     */
    private static void resetConnectionPool(){

        // Runs off the calling thread through AsyncJob. evictAll closes the idle pooled
        // connections of the three clients so later calls open new ones; it relies on init having
        // run.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                getInstance().getOkHttpClient().connectionPool().evictAll();
                getInstance().getBackOkHttpClient().connectionPool().evictAll();
                getInstance().getInfoOkHttpClient().connectionPool().evictAll();
            }
        });
    }

    /**
     * 证书加载失败时使用系统默认的证书校验
     * @return okhttp builder
     */
    private OkHttpClient.Builder getUnsafeOkHttpBuilder() {
        return new OkHttpClient().newBuilder();
    }

    /**
     * Returns whatever was stored, or APP_DEFAULT_DOMAIN when the key is missing or empty.
     */
    public static String getCurrentDomain(Context context) {
        String domain = SharedPreferenceHelper.getString(context, Api.DOMAIN_TABLE, Api.CURRENT_DOMAIN);
        return TextUtils.isEmpty(domain) ? Api.APP_DEFAULT_DOMAIN : domain;
    }

    /**
     * Stores the value as given without checking it; getCurrentDomain returns it until
     * removeCurrentDomain clears the key.
     */
    public static void setCurrentDomain(Context context, String domain) {
        SharedPreferenceHelper.putString(context, Api.DOMAIN_TABLE, Api.CURRENT_DOMAIN, domain);
    }

    public static void removeCurrentDomain(Context context) {
        SharedPreferenceHelper.removeValue(context, Api.DOMAIN_TABLE, Api.CURRENT_DOMAIN);
    }

    /**
     * Retrofit callback that turns each outcome into at most one EventBus post: the caller's vo on
     * success, otherwise an ErrorVo with transaction and voClassName so subscribers can tell which
     * request failed. It is raw so one type fits any Call; success bodies must extend BaseResponse
     * for the cast in onResponse.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static class NetworkCallBack<T> implements Callback {

        private static final String TAG = NetworkCallBack.class.getSimpleName();

        protected ResponseHandle<T> responseHandle;
        protected String transaction;
        protected String requestName;
        protected String voClassName;
        protected long startTime;
        protected BaseVo vo;

        // voClassName falls back to the request's simple class name when vo is null.
        public NetworkCallBack(BaseRequest request, BaseVo vo) {
            this.transaction = request.transaction;
            this.requestName = request.getClass().getSimpleName();
            startTime = SystemClock.elapsedRealtime();
            this.vo = vo;
            this.voClassName = vo == null ? this.requestName : vo.getClass().getName();
        }

        // Adds a hook that runs on success before vo is posted.
        public NetworkCallBack(BaseRequest request, BaseVo vo, ResponseHandle<T> responseHandle) {
            this(request, vo);
            this.responseHandle = responseHandle;
        }

        @Override
        public void onResponse(Call call, Response response) {
            long endTime = SystemClock.elapsedRealtime();
            long dealTime = endTime - startTime;
            // HTTP-level success only; the body's own code still chooses between the vo event and
            // an ErrorVo.
            if (response != null && response.isSuccessful()) {
                T body = (T) response.body();
                BaseResponse baseResponse = (BaseResponse) body;
                // Stamps the transaction so subscribers reading vo.response can match it to its
                // request.
                baseResponse.transaction = this.transaction;
                if (baseResponse.isSuccess()) {
                    // The handler sees the body before any subscriber; with neither handler nor
                    // vo, a successful call posts no event.
                    if (responseHandle != null) {
                        responseHandle.onResponse(body);
                    }

                    if (vo != null) {
                        vo.response = baseResponse;
                        EventBus.getDefault().post(vo);
                    }
                } else {
                    // The server reported failure inside a 2xx reply, so the event carries the
                    // body's own code and msg, not a localized text.
                    EventBus.getDefault().post(new ErrorVo<>(this.transaction, voClassName, baseResponse.code, baseResponse.msg));
                }
            } else {

                //使用Gson解析401错误的response
                ErrorVo errorVo = null;
                // Only a 401 body is parsed, to read its banned flag; parse errors are swallowed
                // and banned then stays 0.
                if (response.code() == 401){
                    try {
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            String error = responseBody.string();
                            Gson gson = new Gson();
                            errorVo = gson.fromJson(error, ErrorVo.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (response != null) {
                    MLog.i(TAG, requestName + " Response Error :" + response);
                } else {
                    MLog.e(TAG, requestName + " Response is null");
                }

                // Picks the user text by the default locale's language: es, de, fr and it have
                // translations, and any other, such as "ja", keeps English.
                Locale locale = Locale.getDefault();
                String lang = "";
                String showMessages = "Unable to connect to the application server.";
                //国际化
                if (null != locale) {
                    lang = locale.getLanguage();
                    if (!TextUtils.isEmpty(lang)) {
                        lang = lang.toLowerCase();
                        if (lang.equals("es")) {//西班牙语
                            showMessages = "No se puede conectar con el servidor de aplicaciones.";
                        } else if (lang.equals("de")) {//德语
                            showMessages = "Verbindung zum Anwendungsserver kann nicht hergestellt werden.";
                        } else if (lang.equals("fr")) {//法语
                            showMessages = "Impossible de se connecter au serveur d'applications.";
                        } else if (lang.equals("it")) {//意大利语
                            showMessages = "Impossibile connettersi al server applicazioni.";
                        }
                    }
                }

                // The event carries the HTTP status, for example 500, plus the banned flag from a
                // parsed 401 body, else 0.
                ErrorVo responseErrorVo = new ErrorVo<>(transaction, voClassName, response != null ? response.code() : ErrorVo.CODE_SERVER_ERROR,
                        showMessages, errorVo != null ? errorVo.banned : 0);
                EventBus.getDefault().post(responseErrorVo);

            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            MLog.e(TAG, requestName + " Response Failure", t);
            Locale locale = Locale.getDefault();
            String lang = "";
            String showMessages = "Unable to connect to the application server.";
            //国际化
            if (null != locale) {
                lang = locale.getLanguage();
                if (!TextUtils.isEmpty(lang)) {
                    lang = lang.toLowerCase();
                    if (lang.equals("es")) {//西班牙语
                        showMessages = "No se puede conectar con el servidor de aplicaciones.";
                    } else if (lang.equals("de")) {//德语
                        showMessages = "Verbindung zum Anwendungsserver kann nicht hergestellt werden.";
                    } else if (lang.equals("fr")) {//法语
                        showMessages = "Impossible de se connecter au serveur d'applications.";
                    } else if (lang.equals("it")) {//意大利语
                        showMessages = "Impossibile connettersi al server applicazioni.";
                    }
                }
            }

            // A failed DNS lookup or refused connection means the server was not reached:
            // CODE_CONNECT_ERROR.
            if (t instanceof UnknownHostException || t instanceof ConnectException){
                MLog.e(TAG, showMessages);
                ErrorVo errorVo = new ErrorVo<>(this.transaction, voClassName, ErrorVo.CODE_CONNECT_ERROR, showMessages);
                EventBus.getDefault().post(errorVo);
            } else if (t instanceof  TimeoutException){
                MLog.e(TAG, showMessages);
                ErrorVo errorVo = new ErrorVo<>(this.transaction, voClassName, ErrorVo.CODE_NETWORK_ERROR, showMessages);
                EventBus.getDefault().post(errorVo);
            } else if (t instanceof SocketTimeoutException){
                MLog.e(TAG, "SocketTimeoutException");
                resetConnectionPool();
                ErrorVo errorVo = new ErrorVo<>(this.transaction, voClassName, ErrorVo.CODE_SERVER_ERROR, showMessages);
                EventBus.getDefault().post(errorVo);
            } else if (t != null && !TextUtils.isEmpty(t.getMessage())){
                MLog.e(TAG, "other error : "+showMessages);
                ErrorVo errorVo = new ErrorVo<>(this.transaction, voClassName, ErrorVo.CODE_SERVER_ERROR, showMessages);
                EventBus.getDefault().post(errorVo);
            } else {
                MLog.e(TAG, "unknown error.");
                ErrorVo errorVo = new ErrorVo<>(this.transaction, voClassName, ErrorVo.CODE_SERVER_ERROR, showMessages);
                EventBus.getDefault().post(errorVo);
            }
            long endTime = SystemClock.elapsedRealtime();
            long dealTime = endTime - startTime;
        }
    }

    /**
     * Success hook, called with the body only when its code equals RES_OK.
     */
    public interface ResponseHandle<T> {
        void onResponse(T t);
    }


    /**
     * Base URL used only by getGeolocationRetrofit.
     */
    private static final String BASE_URL_GEOLOCATION = "https://www.googleapis.com";
}
