/*
 * Attaches a fixed set of device and app headers plus an auth token to every request, and connects
 * that header step and a disk-backed response cache to the shared network manager.
 * createCommonHeaders fills the static commonHeaders map on first use and hands out copies after
 * that. refreshCommonHeaders empties the map, so the next request reads every value again. Both
 * are synchronized on the class, so a refresh and a rebuild never interleave. initNetwork must run
 * once at startup before either interceptor has any effect.
 */
package com.dortevex.battery.cam.base.network;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.base.NetworkCache;
import com.dortevex.battery.cam.base.NetworkCacheInterceptor;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络层管理
 */
public class NetworkConfigManager {
    private static String TAG = "NetworkConfigManager";

    /**
     * Shared cache of header values, filled lazily and cleared by refreshCommonHeaders; an empty
     * map is the signal to rebuild it.
     */
    private static Map<String, String> commonHeaders = new ArrayMap<>(15);

    private static String HEADER_APP_VER = "app_version";
    private static String HEADER_OS_TYPE = "os_type";
    private static String HEADER_OS_VERSION = "os_version";
    private static String HEADER_PHONE_MODEL = "phone_model";
    private static String HEADER_COUNTRY = "country";
    private static String HEADER_LANGUAGE = "language";
    private static String HEADER_OPEN_UDID = "openudid";
    private static String HEADER_UID = "uid";
    private static String HEADER_SN = "sn";
    private static String HEADER_NET_TYPE = "net_type";
    private static String HEADER_MNC = "mnc";
    private static String HEADER_MCC = "mcc";
    private static String HEADER_TIMEZONE = "timezone";

    private static String ANDROID = "android";

    private static String CACHE_PATH = "network_response";
    /**
     * 10 × 1024 × 1024 bytes.
     */
    private static long MAX_CACHE_SIZE = 10485760;//10M


    /**
     * Builds the header map once and returns a copy of the cached map while it is non-empty, so values such
     * as net_type keep their first reading until refreshCommonHeaders clears them.
     */
    private static synchronized Map<String, String> createCommonHeaders(Context context) {
        // Returning a copy keeps callers from changing the cached values outside the lock.
        if (commonHeaders != null && commonHeaders.size() > 0) {
            return new HashMap<>(commonHeaders);
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator string is the MCC followed by the MNC, so "310260" gives mcc "310" and mnc
        // "260"; a string of exactly three characters gives an empty mnc.
        String operator = tm.getNetworkOperator();
        int length = operator == null ? 0 : operator.length();

        commonHeaders.put(HEADER_APP_VER, AndroidUtil.getVersionName(context));
        commonHeaders.put(HEADER_OS_TYPE, ANDROID);
        commonHeaders.put(HEADER_OS_VERSION, String.valueOf(+android.os.Build.VERSION.SDK_INT));
        commonHeaders.put(HEADER_PHONE_MODEL, android.os.Build.MODEL);
        commonHeaders.put(HEADER_COUNTRY, Locale.getDefault().getCountry());
        commonHeaders.put(HEADER_LANGUAGE, Locale.getDefault().getLanguage());
        TimeZoneModel model = TimeZoneModel.getDefaultTimeZone(context);
        // With no default time zone the key is never stored, and the interceptor then sends an
        // empty timezone header.
        if(model!=null){
            commonHeaders.put(HEADER_TIMEZONE, model.timeZoneGMT);
        }
        commonHeaders.put(HEADER_OPEN_UDID, Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // uid is always sent empty from here.
        commonHeaders.put(HEADER_UID, "");

        commonHeaders.put(HEADER_SN, "" + Build.SERIAL);
        commonHeaders.put(HEADER_NET_TYPE, NetworkUtil.getNetworkType(context));
        // A null or shorter operator string has length below 3 and sends the literal text "null"
        // for both codes.
        commonHeaders.put(HEADER_MNC, length < 3 ? "null" : operator.substring(3));
        commonHeaders.put(HEADER_MCC, length < 3 ? "null" : operator.substring(0, 3));
        return new HashMap<>(commonHeaders);
    }

    public static synchronized void refreshCommonHeaders() {
        // Clearing instead of rebuilding moves the work to the next request, which then reads
        // network type, locale and operator again.
        commonHeaders.clear();
    }

    /**
     * Missing, null and empty values all become "", so addHeader is never given a null value.
     */
    private static String getMapsValue(Map<String, String> maps, String key) {
        String str = "";
        if (!TextUtils.isEmpty(maps.get(key))) {
            str = maps.get(key);
        }
        return str;
    }

    /**
     * Runs for every request in the chain and reads the cached headers each time.
     */
    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // addHeader appends, so a header of the same name already on the request is kept next
            // to the new one.
            Request.Builder requestBuilder = chain.request().newBuilder();
            try {
                Map<String, String> headers = createCommonHeaders(CamApplication.getContext());
                if (headers != null) {
                    requestBuilder.addHeader(HEADER_APP_VER, getMapsValue(headers, HEADER_APP_VER));
                    requestBuilder.addHeader(HEADER_OS_TYPE, getMapsValue(headers, HEADER_OS_TYPE));
                    requestBuilder.addHeader(HEADER_OS_VERSION, getMapsValue(headers, HEADER_OS_VERSION));
                    requestBuilder.addHeader(HEADER_PHONE_MODEL, getMapsValue(headers, HEADER_PHONE_MODEL));
                    requestBuilder.addHeader(HEADER_COUNTRY, getMapsValue(headers, HEADER_COUNTRY));
                    requestBuilder.addHeader(HEADER_LANGUAGE, getMapsValue(headers, HEADER_LANGUAGE));
                    requestBuilder.addHeader(HEADER_OPEN_UDID, getMapsValue(headers, HEADER_OPEN_UDID));
                    requestBuilder.addHeader(HEADER_UID, getMapsValue(headers, HEADER_UID));
                    requestBuilder.addHeader(HEADER_NET_TYPE, getMapsValue(headers, HEADER_NET_TYPE));
                    requestBuilder.addHeader(HEADER_MNC, getMapsValue(headers, HEADER_MNC));
                    requestBuilder.addHeader(HEADER_MCC, getMapsValue(headers, HEADER_MCC));
                    requestBuilder.addHeader(HEADER_SN, getMapsValue(headers, HEADER_SN));
                    requestBuilder.addHeader("Cache-Control", "no-cache");
                    requestBuilder.addHeader(HEADER_TIMEZONE, getMapsValue(headers, HEADER_TIMEZONE));
                }
            } catch (Exception e) {
                // If building the headers fails, the request still goes out with whatever was
                // added before the failure, plus the token below.
                MLog.e(TAG, "createCommonHeaders exception:" + e.toString());
            }
            // This sits outside the try block, so the token header is still tried when the common
            // headers could not be built.
            requestBuilder.addHeader("X-Auth-Token", AnkerAccountManager.getInstance().getToken());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };

    private static NetworkCacheInterceptor getNetworkCacheInterceptor(Context context) {
        // Each call creates a new NetworkCache in a subdirectory of the app cache dir, limited to
        // MAX_CACHE_SIZE.
        File cacheFile = new File(context.getCacheDir(), CACHE_PATH);
        NetworkCache cache = new NetworkCache(cacheFile, MAX_CACHE_SIZE);
        return new NetworkCacheInterceptor(cache.internalCache);
    }

    //初始化 Network Module
    public static void initNetwork(Application application){
        List<Interceptor> interceptors = new ArrayList<>();
        // The header interceptor is listed before the cache interceptor. Both go to NetWorkManager
        // in this order, together with the domain that it reports as current.
        interceptors.add(headerInterceptor);
        interceptors.add(getNetworkCacheInterceptor(application));
        NetWorkManager.getInstance().init(NetWorkManager.getCurrentDomain(application), interceptors,application);
    }

}
