/*
 * Finds the user's country code in two network stages driven by EventBus. First, a geolocation
 * request is built from the SIM operator, the first visible cell and up to five Wi-Fi scan
 * results. Then the resulting coordinates are reverse-geocoded, and the short name of the first
 * "country" address component is used. Requests carry transactions from mTransactions and go out
 * through GeolocationManager; the onVo handlers run on the main thread and ignore responses for
 * other transactions. A failure retries once through OkHttpCountryCodeHelper's IP lookup (tracked
 * by mRollbackToConsiderIp), after which the locale's country is used. Each outcome delivered
 * through the callback is also reported through LogReport.
 */
package com.dortevex.battery.cam.binder.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;

import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.event.UploadLogEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.ui.LocationEvent;
import com.dortevex.battery.cam.account.vo.UploadLogVo;
import com.dortevex.battery.cam.binder.event.GeocodeEvent;
import com.dortevex.battery.cam.binder.event.GeolocationEvent;
import com.dortevex.battery.cam.binder.manager.GeolocationManager;
import com.dortevex.battery.cam.binder.model.CellTower;
import com.dortevex.battery.cam.binder.model.GeocodeResult;
import com.dortevex.battery.cam.binder.model.LatLng;
import com.dortevex.battery.cam.binder.model.WifiAccessPoint;
import com.dortevex.battery.cam.binder.net.GeocodeResponse;
import com.dortevex.battery.cam.binder.net.GeolocationResponse;
import com.dortevex.battery.cam.binder.vo.GeocodeVo;
import com.dortevex.battery.cam.binder.vo.GeolocationVo;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  获取国家码
 *  步骤
 *       1. 根据wifi，cell tower(基站)，ip 获取经纬度
 *       2. 根据经纬度获取国家码
 */
public class CountryCodeHelper {
    private static final String TAG = CountryCodeHelper.class.getSimpleName();

    /**
     * google map key
     */
    private String APP_KEY = "YOUR_GOOGLE_API_KEY";

    // 是否回退到通过IP定位
    private boolean mRollbackToConsiderIp;
    /**
     * Tags each outgoing request. isMyTransaction lets this instance ignore bus responses meant
     * for other subscribers.
     */
    private Transactions mTransactions;

    /**
     * Cleared by recycle, so handlers that check it for null stop delivering results afterwards.
     */
    private OnCountryCodeCallback mOnCountryCodeCallback;

    /**
     * Reused across log uploads. Its current transaction lets the ErrorVo handler recognise
     * failures of the upload itself.
     */
    private UploadLogEvent mUploadLogEvent;
    private Context mContext;
    /**
     * Set only when the caller passed an Activity. It is used just for permission checks.
     */
    private Activity mActivity;

    private long startTime = 0;

    /**
     * A null or empty key keeps the default key. Registering here means the instance receives bus
     * events until recycle is called.
     */
    public CountryCodeHelper(String key) {
        if (!TextUtils.isEmpty(key)){
            APP_KEY = key;
        }
        mTransactions = new Transactions();

        EventBus.getDefault().register(this);
    }

    /**
     * The unregisterReceiver call throws IllegalArgumentException if the receiver is not
     * registered, for example after a scan result was already handled. That exception is swallowed
     * here.
     */
    public void recycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mOnCountryCodeCallback = null;
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mWifiScanResultReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
        }
    }

    public interface OnCountryCodeCallback {
        void onSuccess(String countryCode);
    }

    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void getCountryCode(Context context, OnCountryCodeCallback cb) {
        if (context == null || cb == null) {
            return;
        }

        mContext = context.getApplicationContext();
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mOnCountryCodeCallback = cb;

        startTime = System.currentTimeMillis();
        getLatlngByGoogleInterface(false);
    }


    /**
     * With true, the IP lookup through OkHttpCountryCodeHelper replaces the Google geolocation
     * request. With false, the request is built from SIM, cell and Wi-Fi data.
     */
    private void getLatlngByGoogleInterface(boolean rollbackToConsiderIp) {
        mRollbackToConsiderIp = rollbackToConsiderIp;
        if (rollbackToConsiderIp) {
            // 回退到okhttp通过IP定位
            OkHttpCountryCodeHelper okHttpHelper = new OkHttpCountryCodeHelper();
            okHttpHelper.getLatlng(APP_KEY, new OkHttpCountryCodeHelper.OnOkHttpCountryCodeListener() {
                @Override
                public void onSuccessfully(LatLng latLng) {
                    getGeoCode(latLng);
                }

                @Override
                public void onFailed(String why) {
                    // 定位失败，使用本地国家码
                    if (mOnCountryCodeCallback != null) {
                        // When the IP lookup also fails, the country comes from the resource
                        // configuration's locale.
                        String countryCode = mContext.getResources().getConfiguration().locale.getCountry();
                        MLog.i(TAG, "本地国家码：" + countryCode);

                        mOnCountryCodeCallback.onSuccess(countryCode);
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("error_code", LocationEvent.LOCATE_LAT_LNG_FAIL);
                        map.put("country_code", countryCode);
                        LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, map);
                    }
                }
            });
        } else {
            // 第一次，根据网络信息获取
            TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Kept in a field because, when a Wi-Fi scan is started, the broadcast receiver adds
            // access points to it and sends it later.
            mGeolocationEvent = new GeolocationEvent();

            mGeolocationEvent.key = APP_KEY;
            mGeolocationEvent.transaction = mTransactions.createTransaction();
            mGeolocationEvent.considerIp = true;
            if (telephonyManager != null) {
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    // The network operator string is MCC followed by MNC, and only the five-digit
                    // form is parsed: "31026" gives MCC 310 and MNC 26.
                    if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() == 5) {
                        String mccStr = networkOperator.substring(0, 3);
                        String mncStr = networkOperator.substring(3, 5);
                        mGeolocationEvent.homeMobileCountryCode = Integer.parseInt(mccStr);
                        mGeolocationEvent.homeMobileNetworkCode = Integer.parseInt(mncStr);
                    }
                    mGeolocationEvent.carrier = telephonyManager.getSimOperatorName();

                    // Cell tower and radio type are added only when both location permissions are
                    // granted, and only with a ready SIM.
                    if (isAccessLocationPermissionGranted()) {
                        CellTower towerInfo = getTowerInfo(mContext);
                        if (towerInfo != null) {
                            mGeolocationEvent.radioType = getRadioType(mContext);
                            mGeolocationEvent.cellTowers = Collections.singletonList(towerInfo);
                        }
                    }
                }
            }

            // 通过wifi获取
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The request is sent from exactly one place. If a scan can start,
            // mWifiScanResultReceiver sends it once results arrive; otherwise it is sent now
            // without Wi-Fi data.
            if (isAccessLocationPermissionGranted() && wifiManager != null && wifiManager.isWifiEnabled()) {
                MLog.i(TAG, "LoginProcess startScan wifi");
                mContext.registerReceiver(mWifiScanResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                wifiManager.startScan();
            } else {
                MLog.i(TAG, "LoginProcess getLatlngByGoogleInterface Geolocation");
                GeolocationManager.getInstance().onEvent(mGeolocationEvent);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GeolocationVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // Success moves on to reverse geocoding the location. A missing or unsuccessful response
        // falls through to the IP lookup.
        if (vo.response != null) {
            GeolocationResponse response = vo.getResponse();
            if (response.isSuccess()) {
                LatLng latLng = response.location;
                double accuracy = response.accuracy;

                getGeoCode(latLng);
                return;
            }
        }

        // 失败，回退到通过IP定位
        getLatlngByGoogleInterface(true);
    }

    /**
     * Shared between getLatlngByGoogleInterface and the Wi-Fi receiver. The receiver treats null
     * as a reason to switch to the IP lookup.
     */
    private GeolocationEvent mGeolocationEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GeocodeVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        String countryCode = null;
        if (vo.response != null) {
            GeocodeResponse response = vo.getResponse();
            if (response.isSuccess()) {
                // Only the first geocode result is examined for a country.
                if (response.results != null && response.results.size() > 0) {
                    GeocodeResult geocodeResult = response.results.get(0);
                    countryCode = findCountryCode(geocodeResult);
                }

                // A successful response that yields no country code goes straight to the locale
                // fallback, without an IP retry.
                if (!TextUtils.isEmpty(countryCode) && mOnCountryCodeCallback != null) {
                    mOnCountryCodeCallback.onSuccess(countryCode);
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("error_code", LocationEvent.LOCATE_SUCCESS);
                    map.put("country_code", countryCode);
                    LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, map);
                    return;
                }

                // 获取失败，使用本地化国家码
                // An empty country code from the geocode falls back to the default locale.
                reportLocaleCountryCode();
                return;
            }
        }

        // Reached when there is no response or it was not successful; retries through the IP
        // lookup once, then reports the default locale.
        if (mRollbackToConsiderIp) {
            reportLocaleCountryCode();
            return;
        }
        getLatlngByGoogleInterface(true);
    }

    /** Reports the default locale's country, as a failed geocode. */
    private void reportLocaleCountryCode() {
        String countryCode = Locale.getDefault().getCountry();
        if (mOnCountryCodeCallback != null) {
            mOnCountryCodeCallback.onSuccess(countryCode);
        }
        // The report is made even when no callback is set.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("error_code", LocationEvent.LOCATE_GEO_CODE_FAIL);
        map.put("country_code", countryCode);
        LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // Failures of the log upload share this handler. Without this return, each would start
        // another upload and send a second callback.
        if (mUploadLogEvent != null && mUploadLogEvent.transaction != null && vo.transaction != null) {
            if (vo.transaction.equals(mUploadLogEvent.transaction))
                // the response of upload log, do nothing
                return;
        }
        if (mOnCountryCodeCallback != null) {
            if (vo != null) {
                // geo code 网络获取失败,上传log到服务器
                uploadLog();

                // A server error skips any retry and delivers the default locale's country.
                if (vo.code == ErrorVo.CODE_SERVER_ERROR) {
                    // 获取本地化countrycode
                    Locale locale = Locale.getDefault();
                    mOnCountryCodeCallback.onSuccess(locale.getCountry());
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("error_code", LocationEvent.LOCATE_NET_ERROR_FAIL);
                    map.put("country_code", locale.getCountry());
                    LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, map);
                    return;
                }

                // A 4xx error during the first stage retries once through the IP lookup. Every
                // other error, or a 4xx after the retry, ends with the configuration locale below.
                if (!mRollbackToConsiderIp && 400 <= vo.code && vo.code < 500) {
                    getLatlngByGoogleInterface(true);
                    return;
                }
            }
            String countryCode = mContext.getResources().getConfiguration().locale.getCountry();
            MLog.i(TAG, "本地国家码：" + countryCode);

            mOnCountryCodeCallback.onSuccess(countryCode);

            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("error_code", LocationEvent.LOCATE_NET_ERROR_FAIL);
            map.put("country_code", countryCode);
            LogReport.report(LocationEvent.LOCATION_COUNTRY_CODE, map);
        }
    }


    @SuppressLint("MissingPermission")
    private String getRadioType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }

        // 获取所有的cellInfo信息判断具体属于那个radioType
        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
        if (cellInfoList != null && !cellInfoList.isEmpty()) {
            CellInfo info = cellInfoList.get(0);

            if (info instanceof CellInfoCdma) {
                return "cdma";
            }

            if (info instanceof CellInfoGsm) {
                return "gsm";
            }

            if (info instanceof CellInfoLte) {
                return "lte";
            }

            if (info instanceof CellInfoWcdma) {
                return "wcdma";
            }
        }

        return "";
    }

    @SuppressLint({"MissingPermission", "ObsoleteSdkInt"})
    private CellTower getTowerInfo(Context context) {
        CellTower cellTower = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }

        String networkOperator = telephonyManager.getNetworkOperator();
        int mcc = 0;
        if (!TextUtils.isEmpty(networkOperator)) {
            String mcc_str = networkOperator.substring(0, 3);
            mcc = Integer.parseInt(mcc_str);
        }

        List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
        if (cellInfoList != null && !cellInfoList.isEmpty()) {
            CellInfo cellInfo = cellInfoList.get(0);
            int sid = 0;
            int nid = 0;
            int cid = 0;
            int signal = 0;

            if (cellInfo instanceof CellInfoCdma) {
                // sid   系统ID
                // nid   网络ID
                // bsid  基站ID
                CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
                CellIdentityCdma identity = cellInfoCdma.getCellIdentity();

                sid = identity.getSystemId();
                nid = identity.getNetworkId();
                cid = identity.getBasestationId();
                signal = cellInfoCdma.getCellSignalStrength().getCdmaDbm();

            } else if (cellInfo instanceof CellInfoGsm) {
                // MNC mobile number code
                // LAC location area code
                // CID cell id

                CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                CellIdentityGsm gsm = cellInfoGsm.getCellIdentity();
                sid = gsm.getMnc();
                nid = gsm.getLac();
                cid = gsm.getCid();
                signal = cellInfoGsm.getCellSignalStrength().getDbm();

            } else if (cellInfo instanceof CellInfoLte) {
                // MNC Mobile Number Code移动网络码
                // TAC 跟踪区域码
                // CI  基站编号
                CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                CellIdentityLte lte = cellInfoLte.getCellIdentity();
                sid = lte.getMnc();
                nid = lte.getTac();
                cid = lte.getCi();
                signal = cellInfoLte.getCellSignalStrength().getDbm();

            } else if (cellInfo instanceof CellInfoWcdma) {
                // Below API 18 a WCDMA cell keeps all values at 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // MNC
                    // LAC
                    // CID
                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma identity = cellInfoWcdma.getCellIdentity();
                    sid = identity.getMnc();
                    nid = identity.getLac();
                    cid = identity.getCid();

                    signal = cellInfoWcdma.getCellSignalStrength().getDbm();
                }
            }

            cellTower = new CellTower.CellTowerBuilder()
                    .CellId(cid)
                    .LocationAreaCode(nid)
                    .MobileCountryCode(mcc)
                    .MobileNetworkCode(sid)
                    .Age(0)
                    .SignalStrength(signal)
                    .TimingAdvance(15)
                    .createCellTower();
        }

        return cellTower;
    }

    /**
     * Linear search of the channel table by frequency, so 2437 gives 6 and 5745 gives 149.
     * Frequencies not in the table give 0.
     */
    private int getChannel(int frequency) {
        SparseIntArray channelFrequency = genChannelFrequency();
        for (int i = 0; i < channelFrequency.size(); i++) {
            if (channelFrequency.valueAt(i) == frequency) {
                return channelFrequency.keyAt(i);
            }
        }
        return 0;
    }


    /**
     * 根据经纬度获取国家码
     */
    private void getGeoCode(LatLng latLng) {
        // Each geocode request gets a new transaction. The coordinates are sent as the text of
        // latLng.toString().
        MLog.i(TAG, "latlng = " + latLng.toString());
        GeocodeEvent event = new GeocodeEvent();
        event.transaction = mTransactions.createTransaction();
        event.key = APP_KEY;
        event.latlng = latLng.toString();
        GeolocationManager.getInstance().onEvent(event);
    }

    private BroadcastReceiver mWifiScanResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null request means the non-IP stage was not prepared, so the IP lookup is used
            // instead.
            if (mGeolocationEvent == null) {
                MLog.i(TAG, "LoginProcess  mGeolocationEvent is null getLatlngByGoogleInterface(true)");
                getLatlngByGoogleInterface(true);
                return;
            }
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                MLog.i(TAG, "LoginProcess  wifi scan success");
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                List<ScanResult> scanResults = wm == null ? null : wm.getScanResults();

                List<WifiAccessPoint> wifiAccessPoints = new ArrayList<>();
                if (scanResults != null) {
                    // At most five access points are taken, in the order the scan returned them.
                    int len = Math.min(scanResults.size(), 5);
                    for (int i = 0; i < len; i++) {
                        ScanResult sr = scanResults.get(i);

                        WifiAccessPoint ap = new WifiAccessPoint();
                        ap.macAddress = sr.BSSID;
                        ap.signalStrength = sr.level;
                        ap.age = 0;
                        ap.channel = getChannel(sr.frequency);
                        ap.signalToNoiseRatio = 0;

                        wifiAccessPoints.add(ap);
                    }
                }

                // Unregistered before sending, so a later scan broadcast cannot send the same
                // request again.
                context.unregisterReceiver(mWifiScanResultReceiver);

                mGeolocationEvent.wifiAccessPoints = wifiAccessPoints;
                MLog.i(TAG, "LoginProcess  Geolocation wifi");
                GeolocationManager.getInstance().onEvent(mGeolocationEvent);
            }
        }
    };
    /**
     * 构造wifi信道
     * @return SparseIntArray[channel, frequency]
     */
    private SparseIntArray genChannelFrequency() {
        SparseIntArray frequencyArray = new SparseIntArray();
        frequencyArray.put(1, 2412);
        frequencyArray.put(2, 2417);
        frequencyArray.put(3, 2422);
        frequencyArray.put(4, 2427);
        frequencyArray.put(5, 2432);
        frequencyArray.put(6, 2437);
        frequencyArray.put(7, 2442);
        frequencyArray.put(8, 2447);
        frequencyArray.put(9, 2452);
        frequencyArray.put(10, 2457);
        frequencyArray.put(11, 2462);
        frequencyArray.put(12, 2467);
        frequencyArray.put(13, 2472);
        frequencyArray.put(14, 2484);

        frequencyArray.put(36, 5180);
        frequencyArray.put(40, 5200);
        frequencyArray.put(44, 5220);
        frequencyArray.put(48, 5240);
        frequencyArray.put(52, 5260);
        frequencyArray.put(56, 5280);
        frequencyArray.put(60, 5300);
        frequencyArray.put(64, 5320);
        frequencyArray.put(100, 5500);
        frequencyArray.put(104, 5520);
        frequencyArray.put(108, 5540);
        frequencyArray.put(112, 5560);
        frequencyArray.put(116, 5580);
        frequencyArray.put(120, 5600);
        frequencyArray.put(124, 5620);
        frequencyArray.put(128, 5640);
        frequencyArray.put(132, 5660);
        frequencyArray.put(136, 5680);
        frequencyArray.put(140, 5700);
        frequencyArray.put(149, 5745);
        frequencyArray.put(153, 5765);
        frequencyArray.put(157, 5785);
        frequencyArray.put(161, 5805);

        return frequencyArray;
    }


    /**
     * Returns the short name of the first component tagged "country". It returns "" for a null
     * result or when no component has that tag.
     */
    private String findCountryCode(GeocodeResult result) {
        if (result == null) {
            return "";
        }
        List<GeocodeResult.AddressComponent> components = result.address_components;
        if (components != null && components.size() > 0) {
            for (GeocodeResult.AddressComponent component : components) {
                if (component.types != null && component.types.size() > 0) {
                    for (String type : component.types) {
                        if ("country".equals(type)) {
                            return component.short_name;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Both fine and coarse location must be granted; one alone gives false.
     */
    private boolean isAccessLocationPermissionGranted() {
        // 非Activity调用时使用application context检查权限
        Context context = mActivity != null ? mActivity : mContext;
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED;
    }

    /**
     * The upload id is the device's ANDROID_ID, an underscore, and the current time in
     * milliseconds.
     */
    private void uploadLog() {
        String deviceID = Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String sn = deviceID + "_" + (System.currentTimeMillis());
        uploadAppLog(sn);
    }

    /**
     * Only today's log is sent. It is copied to the same name with ".xlog" appended, after any
     * earlier copy is deleted. file[0] stays null when the source is missing, and file[1] is never
     * set here.
     */
    private void uploadAppLog(String snCode) {
        if (mUploadLogEvent == null) {
            mUploadLogEvent = new UploadLogEvent();
        }

        // 发送最新一天日志
        String fileName = MLog.dir() + MLog.today_log_file();

        File file[] = new File[2];

        if (!TextUtils.isEmpty(fileName)) {
            File fileXlogSrc = new File(fileName);
            if (fileXlogSrc.exists()) {

                //copy log file
                fileName += ".xlog";
                FileUtil.deleteFile(new File(fileName));
                File fileXlogDst = FileUtil.cpFile(fileXlogSrc, fileName);
                file[0] = fileXlogDst;
            }
        }

        // Each upload gets a new transaction, which onVo(ErrorVo) compares against to ignore the
        // upload's own failures.
        mUploadLogEvent.transaction = mTransactions.createTransaction();
        mUploadLogEvent.addFileParts(file, snCode);
        AccountNetManager.getInstance().onEvent(mUploadLogEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UploadLogVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        MLog.i(CountryCodeHelper.class.getSimpleName(), "--- upload geocode log successfully!! ---");
    }
}
