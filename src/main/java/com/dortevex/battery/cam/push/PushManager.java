/*
 * Keeps this app's push-notification subscriptions in sync for a set of device DIDs, using the NDT
 * P2P library and an FCM token. Public callers turn device or station data into a DID list and a
 * connection init string, then post a start message to a private HandlerThread. On that thread,
 * initializeAll runs the whole chain: it finds query servers, gets the token, re-initialises NDT,
 * asks a query server for the subscribe servers, checks what is already subscribed, unsubscribes
 * DIDs no longer wanted and subscribes missing ones. Any failed step goes through initializeError,
 * which retries up to MAX_RETRY_NUM times with a delay. The shared fields (DID lists, server
 * lists, clock offsets) are mostly read and written on that handler thread.
 */
package com.dortevex.battery.cam.push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.ndt.ppcs_api.NDT_API;
import com.ndt.ppcs_api.st_NDT_NetInfo;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryPushServerData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.net.QueryPushServersRequest;
import com.dortevex.battery.cam.binder.net.QueryPushServersResponse;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.push.utils.WiPN_StringEncDec;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PushManager {
    private static final String TAG = "PushManager";
    /**
     * Content type for the JSON body posted by getServerDids.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Handler message codes. INIT_ALL runs one full subscription pass, START_REG resets the retry
     * count and stores the DID list, and CHECK_STATUS restarts registration once the retries have
     * run out.
     */
    private static final int MSG_INIT_ALL = 0x01;
    private static final int MSG_START_REG = 0x02;
    private static final int MSG_CHECK_STATUS = 0x03;

    private static String gAPP_Name = "BatteryCam";
    private static PushManager instance;

    /**
     * Passed as the last argument of every NDT_PPCS_SendTo call in this class.
     */
    private int mode = 1;
    /**
     * Key given to NDT_PPCS_Initialize together with initString. initString is empty until
     * registerDIDs receives a non-empty app_conn.
     */
    private String aes128key = "AES128_KEY_HERE!";
    private String initString = "";

    private WiPN_StringEncDec iPNStringEncDec = new WiPN_StringEncDec();

    /**
     * Key used by WiPN_StringEncDec to encrypt each outgoing command and decrypt each reply.
     */
    private String gEncDecKey = "AES128_KEY_HERE!";
    private String AG_Name = "FCM";
    private String FCM_Token = "";

    /**
     * Channel number sent as CH= in every command, and compared by isChannel against the channels
     * the server reports.
     */
    private long gEventCH = 0;
    /**
     * gRecvTime is the local time in ms of the last good reply, and UTCTServerTime is the server
     * clock in seconds taken from that reply. Together they let each command carry an estimated
     * server time.
     */
    private long gRecvTime;
    private long UTCTServerTime;
    /**
     * DID to channel string, rebuilt by WiPN_ChkSubscribe from the server's List= field.
     */
    private Map<String, String> gSubscribed_DID_CH = new HashMap<>();
    private String gDID;
    private int QueryHandle = -1;
    private int SubHandle = -1;
    private String QSResponse = "";
    private String SubServerResponse = "";
    /**
     * Subscribe server DIDs and their usable count, both filled by Split_String. The three WiPN_*
     * commands refuse to run while SubNum is 0 or SubDID is null.
     */
    private String[] SubDID = null;
    private int SubNum = 0;
    private String QueryDID_QA[];
    private String QueryDID_US[];
    private String QueryDID_EU[];
    /**
     * Query server DIDs used by WiPN_Query. It is reset by initQueryDID and can be filled from the
     * server by getServerDids. The per-domain arrays cache the server answer.
     */
    private String QueryDID[] = null;
    /**
     * Wanted DIDs for the current pass. It is written only when MSG_START_REG is handled, and null
     * means every subscribed DID gets unsubscribed.
     */
    private List<String> mSubDIDList;
    /**
     * p2p DID to station serial number, used only to tag failure reports. It is filled only on the
     * station-list path of registerDIDs.
     */
    private Map<String, String> mDidSnMap = new HashMap<>();

    private OkHttpClient client;
    private boolean ndtInitSuccess;
    /**
     * Counts failed passes since the last MSG_START_REG. Reaching MAX_RETRY_NUM stops the
     * automatic retries.
     */
    private int mRetryNum;
    private final int MAX_RETRY_NUM = 60;
    private HandlerThread mHandlerThread;
    private Handler mSubHandler;



    /**
     * Runs on mHandlerThread, so the blocking HTTP and NDT calls made from initializeAll never run
     * on the caller's thread. Returning false has no effect here, because the Handler has no
     * handleMessage override to fall through to.
     */
    private Handler.Callback mSubCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_ALL:
                    initializeAll();
                    break;

                case MSG_START_REG:
                    if (msg.obj == null) {
                        mSubDIDList = null;
                    } else {
                        // The list object comes from msg.obj, set by the private registerDIDs.
                        mSubDIDList = (List<String>) msg.obj;
                    }
                    // A new registration always starts with a full retry budget.
                    mRetryNum = 0;
                    mSubHandler.sendEmptyMessage(MSG_INIT_ALL);
                    break;

                case MSG_CHECK_STATUS:
                    // Re-registers only when the retries have run out. Any earlier status check
                    // does nothing, because a retry is still pending.
                    if (mRetryNum >= MAX_RETRY_NUM) {
                        registerDIDs(mSubDIDList, initString);
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * The handler thread is started in the constructor and never quit, so it lives as long as the
     * singleton.
     */
    private PushManager() {
        initQueryDID();
        client = NetWorkManager.getInstance().getBackOkHttpClient();

        mHandlerThread = new HandlerThread("PushManager");
        mHandlerThread.start();
        mSubHandler = new Handler(mHandlerThread.getLooper(), mSubCallback);
    }

    /**
     * Lazy singleton with double-checked locking on the class object.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) instance = new PushManager();
            }
        }

        return instance;
    }

    /**
     * 优先使用基站返回的 query server did，否则按当前域名使用已缓存的列表
     */
    public void initQueryDID() {
        // The station's own list wins when the first station has query_server_did. Otherwise the
        // cached array for the current domain is used, and it may still be null; initializeAll
        // then fetches it with getServerDids.
        this.QueryDID = null;
        List<QueryStationData> stations = DataManager.getStationManager().getStationDataList();
        if (stations != null && stations.size() > 0 && !TextUtils.isEmpty(stations.get(0).query_server_did)) {
            // The list is ';'-separated. For example, "A;B" gives {"A","B"}.
            this.QueryDID = stations.get(0).query_server_did.split(";");
        }
        if (this.QueryDID == null) {
            String domain = NetWorkManager.getCurrentDomain(CamApplication.sCamApplication);
            if (TextUtils.equals("https://security-app-eu.vendor.example/v1/", domain)) {
                this.QueryDID = QueryDID_EU;
            } else if (TextUtils.equals("https://security-app-qa.vendor.example/v1/", domain)) {
                this.QueryDID = QueryDID_QA;
            } else {
                this.QueryDID = QueryDID_US;
            }
        }
    }


    /**
     * Re-runs registration 3 s later with the last DID list and init string. This is posted on the
     * handler thread, so the registerDIDs call's removeCallbacksAndMessages can drop other pending
     * work queued there.
     */
    public void refreshFCM() {
        mSubHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerDIDs(mSubDIDList, initString);
            }
        }, 3000);
    }

    /**
     * When the caller is not logged in, this returns early, unless isSwitch is set. Guest-member
     * entries are skipped and each DID is added once. If several entries have app_conn, the last
     * non-empty one is used as the init string.
     */
    public synchronized void registerDIDs(List<QueryDeviceData> deviceList, boolean isSwitch){
        if (!AnkerAccountManager.getInstance().isLogin() && !isSwitch) {
            return;
        }
        // Clears pending retries and delayed refreshes before a new DID list replaces the old one.
        mSubHandler.removeCallbacksAndMessages(null);
        List<String> did_list = new ArrayList<>();
        String app_conn = null;
        if (deviceList != null && deviceList.size() > 0) {
            for (QueryDeviceData station_data : deviceList) {
                if (station_data.member == null || station_data.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                    if (station_data.station_conn != null) {
                        if (!TextUtils.isEmpty(station_data.station_conn.p2p_did) && !did_list.contains(station_data.station_conn.p2p_did)) {
                            did_list.add(station_data.station_conn.p2p_did);
                        }
                        if (!TextUtils.isEmpty(station_data.station_conn.app_conn)) {
                            app_conn = station_data.station_conn.app_conn;
                        }
                    }
                }
            }
            registerDIDs(did_list, app_conn);
        } else {
            // With no device list, it falls back to the cached stations. This branch also records
            // DID to serial number for failure reports. With isSwitch set or no stations, it
            // passes (null, null), which continues only if an earlier init string and gDID exist.
            // The pass then unsubscribes everything and subscribes nothing.
            List<QueryStationData> stations = DataManager.getStationManager().getStationDataList();
            if (stations != null && stations.size() > 0 && !isSwitch) {
                for (QueryStationData stationData : stations) {
                    if (stationData.member == null || stationData.member.member_type != QueryRelatedMemberData.MEMBER_TYPE_GUEST) {
                        if (!TextUtils.isEmpty(stationData.p2p_did) && !did_list.contains(stationData.p2p_did)) {
                            did_list.add(stationData.p2p_did);
                            mDidSnMap.put(stationData.p2p_did, stationData.station_sn);
                        }
                        if (!TextUtils.isEmpty(stationData.app_conn)) {
                            app_conn = stationData.app_conn;
                        }
                    }
                }
                registerDIDs(did_list, app_conn);
            } else {
                registerDIDs(null, null);
            }
        }
    }

    /**
     * Schedules a restart 1 s later, only after automatic retries have stopped. Before that, it
     * does nothing.
     */
    public void checkStatus() {
        if (mRetryNum >= MAX_RETRY_NUM) {
            mSubHandler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, 1000);
        }
    }

    public synchronized boolean isPushMsgAvailable(String did, String sn) {
        return false;
    }


    /**
     * This validates the input and posts MSG_START_REG, and the real work happens later on the
     * handler thread. It needs an init string, either a new app_conn or one kept from before. It
     * also needs a DID, either from didList or the earlier gDID. If either is missing, it returns
     * after logging.
     */
    private void registerDIDs(List<String> didList, String app_conn) {
        mSubHandler.removeCallbacksAndMessages(null);
        initQueryDID();
        if (TextUtils.isEmpty(this.initString) && TextUtils.isEmpty(app_conn)) {
            MLog.e(TAG, "==initString is null!==");
            return;
        }

        if (TextUtils.isEmpty(gDID) && (didList == null || didList.size() <= 0)) {
            MLog.e(TAG, "==did is null!==");
            return;
        }

        if (!TextUtils.isEmpty(app_conn)) {
            // A non-empty app_conn replaces the stored init string for later NDT initialisation.
            this.initString = app_conn;
        }

        if (didList != null && didList.size() > 0) {
            // The first DID of the list is the one sent to the query server and used for
            // ChkSubscribe.
            gDID = didList.get(0);
        }

        // post msg
        Message msg = mSubHandler.obtainMessage(MSG_START_REG);
        msg.obj = didList;
        msg.sendToTarget();
    }

    /**
     * Releases NDT only if this class initialised it, so a second call does nothing.
     */
    private void deInitializeNDT() {
        if (ndtInitSuccess) {
            NDT_API.NDT_PPCS_DeInitialize();
            ndtInitSuccess = false;
        }
    }

    private boolean initNDT() {
        if (!ndtInitSuccess) {
            // NDT is initialised with the current initString. Both 0 and -1 are treated as success
            // here, and any other code is logged and leaves ndtInitSuccess false.
            int ret = NDT_API.NDT_PPCS_Initialize(initString,0,null,aes128key);
            if(ret != 0) {
                if (ret == -1) {
                    MLog.i(TAG, "NDT_PPCS_Initialize Success");
                    ndtInitSuccess = true;
                } else {
                    MLog.i(TAG, "NDT_PPCS_Initialize fail, ret:" + ret + ", 请查看 NDT 错误码");
                }
            } else {
                MLog.i(TAG, "NDT_PPCS_Initialize Success");
                ndtInitSuccess = true;
            }
        }

        return ndtInitSuccess;
    }

    /**
     * Each failure uses up one retry. It retries the whole pass after 1.5 s while mRetryNum < 60,
     * so at most about 90 s of retries follow a start. After that, one failure report is logged,
     * but only if cmd is non-empty and the user is logged in.
     */
    private void initializeError(String cmd, final int err_code, String errMsg, String sn) {
        MLog.i(TAG, "initializeError cmd = " + cmd + ", code = " + err_code + ", message = " + errMsg + ", stationSn = " + sn);
        mRetryNum++;
        if (mRetryNum < MAX_RETRY_NUM) {
            mSubHandler.sendEmptyMessageDelayed(MSG_INIT_ALL, 1500);
        } else {
            if (!TextUtils.isEmpty(cmd) && AnkerAccountManager.getInstance().isLogin()) {
                LogReport.report(new AppOperateData("Push Subscribe", "BC_PUSH_SUBSCRIBE_FAIL_AFTERRETRY", err_code, cmd, sn));
            }
        }
    }

    /**
     * Synchronous POST, run on the handler thread, that asks the backend for push servers. The
     * first result's ';'-separated query_server_did becomes QueryDID and is cached for the current
     * domain. HTTP failures, parse errors and empty results are only logged, and QueryDID stays as
     * it was.
     */
    private void getServerDids() {
        QueryPushServersRequest request = new QueryPushServersRequest("", 15, 0);
        RequestBody requestBody = RequestBody.create(JSON, JsonUtil.toJson(request));
        String domain = NetWorkManager.getCurrentDomain(CamApplication.sCamApplication);
        Request httpRequest = new Request.Builder()
                .url(domain+"app/get_push_servers")
                .post(requestBody)
                .build();

        try {
            Response response = client.newCall(httpRequest).execute();
            String json;
            if (response.isSuccessful()) {
                try {
                    json = response.body().string();
                    QueryPushServersResponse result = new Gson().fromJson(json, QueryPushServersResponse.class);
                    if (result.isSuccess() && result.data != null && result.data.size() > 0) {
                        QueryPushServerData data = result.data.get(0);
                        if (!TextUtils.isEmpty(data.query_server_did)) {
                            this.QueryDID = data.query_server_did.split(";");
                            if (TextUtils.equals(domain, "https://security-app-qa.vendor.example/v1/")) {
                                this.QueryDID_QA = this.QueryDID;
                            } else if (TextUtils.equals(domain, "https://security-app-eu.vendor.example/v1/")) {
                                this.QueryDID_EU = this.QueryDID;
                            } else {
                                this.QueryDID_US = this.QueryDID;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The response is closed whether or not it succeeded. An IOException from execute
            // skips it, because no response exists then.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One full subscription pass, always run on the handler thread. Every early return goes
     * through initializeError, and that schedules the next attempt. A pass that reaches the end
     * leaves nothing scheduled.
     */
    private void initializeAll() {
        if (QueryDID == null) {
            getServerDids();
        }
        // The reply is cleared first, so a failed query cannot be parsed from a previous pass's
        // text.
        QSResponse = "";
        FCM_Token = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(FCM_Token)) {
            MLog.e(TAG, "==get token fail!==");
            initializeError("FCM_Token", -1, "==get token fail!==", "");
            return;
        }
        // NDT is torn down and set up again on every pass, so a changed initString takes effect.
        deInitializeNDT();
        if (!initNDT()) {
            initializeError("Query", -3, "", "");
            return;
        }

        if (gDID == null || gDID.length() <= 0) {
            initializeError("Query", -3, "", "");
            return;
        }
        if (QueryDID == null) {
            initializeError("Query", -3, "", "");
            return;
        }
        if (WiPN_Query(gDID, QueryDID) == true) {
            // The reply must contain "Subs=" after its first character. A reply where it sits at
            // index 0 is also treated as a failure.
            if (QSResponse.indexOf("Subs=") <= 0) {
                initializeError("Query", -1, "", "");
                return;
            }

            Split_String(QSResponse);
            if (WiPN_ChkSubscribe(gDID, FCM_Token) == true) {
                // The first loop unsubscribes every DID the server lists that is not in
                // mSubDIDList. With a null list, that is all of them. The first failure aborts the
                // pass.
                Iterator iterator = gSubscribed_DID_CH.keySet().iterator();
                while (iterator.hasNext()) {
                    String tmp_did = (String) iterator.next();
                    if (!(isDidContains(tmp_did))) {
                        if (WiPN_UnSubscribe(tmp_did, FCM_Token) == false) {
                            initializeError("UnSubscribe", -1, "", mDidSnMap.get(tmp_did));
                            return;
                        }
                    }
                }

                if (mSubDIDList != null && mSubDIDList.size() > 0) {
                    for (String did : mSubDIDList) {
                        // A DID is skipped only if the server already reports it on gEventCH. For
                        // example, with gEventCH 0, an entry "A":"0" is skipped, while "A":"1" or
                        // a missing "A" is subscribed again.
                        if (gSubscribed_DID_CH.containsKey(did) && isChannel(gSubscribed_DID_CH.get(did), gEventCH)) {
                            // 已订阅该通道，无需重复订阅
                        } else {
                            if (WiPN_Subscribe(did, FCM_Token) == false) {
                                MLog.i(TAG, "WiPN_Subscribe fail, ret:" + 0 + ", 请查看 NDT 错误码");
                                String sn = mDidSnMap.get(did) != null ? mDidSnMap.get(did) : "";
                                initializeError("Subscribe", 0, "WiPN_Subscribe fail", sn);
                                return;
                            }
                        }
                    }
                }
            } else {
                initializeError("ChkSubscribe", -1, "", "");
                return;
            }
        } else {
            initializeError("Query", -2, "", "");
            return;
        }
    }

    /**
     * False for null or non-numeric values, so an unparseable channel counts as not subscribed.
     */
    private static boolean isChannel(String value, long channel) {
        try {
            return value != null && Integer.parseInt(value) == channel;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * False for an empty DID or a null wanted list, so initializeAll unsubscribes that DID.
     */
    private boolean isDidContains(String did) {
        boolean result = false;
        if (!TextUtils.isEmpty(did) && mSubDIDList != null) {
            result = mSubDIDList.contains(did);
        }
        return result;
    }
    
    private void showApi(){
        int apiver[] = new int[1];
        apiver[0] = 0;
        String sApi = NDT_API.NDT_PPCS_GetAPIVersion(apiver);
        Log.i(TAG,sApi);
    }

    /**
     * Parses the query reply, which looks like "...Subs=N,d1,d2,...,UTCT=0xHEX&". For example,
     * "Subs=2,A,B,UTCT=0x5F&" gives SubNum 2, SubDID {"A","B"} and a server time of 95 s. The
     * end-1 bound drops the comma before UTCT=.
     */
    private void Split_String(String resp) {
        Log.v("Main", "Split_String:" + resp);

        try {
            String SubscribeServerString = resp.substring(resp.indexOf("Subs="));
            Log.i(TAG, "SubscribeServerString = " + SubscribeServerString);

            int first = SubscribeServerString.indexOf("=");
            int last = SubscribeServerString.indexOf(",");
            SubNum = Integer.valueOf(SubscribeServerString.substring(first+1, last));
            Log.i(TAG, "SubNum = " + SubNum);

            int end = SubscribeServerString.indexOf("UTCT=");
            String subDIDString = SubscribeServerString.substring(last+1, end-1);
            Log.i(TAG, "subDIDString = " + subDIDString);

            SubDID = subDIDString.split(",");
            // SubNum is capped at the number of DIDs actually listed, so the index loops cannot go
            // past SubDID.
            if (SubNum > SubDID.length) {
                SubNum = SubDID.length;
            }

            // The UTCT value runs up to the last '&' of the whole reply, which drops the zero
            // padding left over from the decode buffer. The substring(2) drops the "0x" prefix
            // before hex parsing.
            String UTCTString = resp.substring(resp.indexOf("UTCT=")+5, resp.lastIndexOf("&"));
            Log.i(TAG, "UTCT:" + UTCTString);
            UTCTServerTime = Long.parseLong(UTCTString.substring(2), 16);
        } catch (RuntimeException e) {
            MLog.e(TAG, "Split_String error: " + e.getMessage());
            SubNum = 0;
            SubDID = null;
        }
    }

    /**
     * Sends the encrypted "DID=<did>&" to one query server and waits up to 10 s for a reply. The
     * reply is stored in QSResponse. It returns true only when a send got a handle and the receive
     * returned 0.
     */
    private boolean WiPN_Query(String did, String[] QueryDID_String) {
        boolean ret = false;
        QueryHandle = -1;
        byte[] sendBuf = new byte[256];
        Arrays.fill(sendBuf, (byte)0);
        String EAMCmdStr = "";
        String DID = "DID=" + did + "&";
        EAMCmdStr = DID;

        iPNStringEncDec.iPN_StringEnc(gEncDecKey.getBytes(), EAMCmdStr.getBytes(), sendBuf, sendBuf.length);

        if (QueryDID_String == null || QueryDID_String.length == 0) {
            return false;
        }
        Random rand=new Random();
        rand.setSeed(System.currentTimeMillis());
        int tNum = rand.nextInt()&0x7FFFFFFF;
        // Starts at a random server and walks the list once, stopping at the first send that gets
        // a handle. With 3 servers and tNum % 3 == 2, the tries go to 0, 1, 2, since the index is
        // advanced before each use.
        int mseed = tNum%QueryDID_String.length;
        for (int j = 0; j < QueryDID_String.length; j++) {
            mseed = (mseed + 1)% QueryDID_String.length;
            QueryHandle = NDT_API.NDT_PPCS_SendTo(QueryDID_String[mseed],sendBuf, sendBuf.length, mode);
            MLog.i(TAG, "QueryHandle:" + QueryHandle);
            if (QueryHandle >= 0) {
                break;
            }
        }
        if (QueryHandle >= 0) {
            MLog.i(TAG,"查询中...");
            MLog.i(TAG, "NDT_PPCS_SendTo() ret = " + QueryHandle);
            byte[] recvBuf = new byte[1280];
            byte[] decBuf= new byte[1280];
            Arrays.fill(recvBuf, (byte)0);
            int[] recvLen1 = new int[1];
            recvLen1[0] = recvBuf.length;
            int timeout = 10000;
            ret = true;
            int cur_ret = NDT_API.NDT_PPCS_RecvFrom(QueryHandle,recvBuf,recvLen1,timeout);
            if (cur_ret == 0) {
                // Marks when the server reply came, so later commands can estimate the server's
                // current time.
                gRecvTime = System.currentTimeMillis();
                iPNStringEncDec.iPN_StringDnc(gEncDecKey.getBytes(), recvBuf, decBuf, decBuf.length);
                QSResponse = (new String(decBuf));
                MLog.i(TAG,"WiPN Query Success");
            } else {
                ret = false;
                if ((cur_ret == -27) ||
                        (cur_ret == -29) ||
                        (cur_ret == -3)) {
                    MLog.i(TAG, "Query Fail! ret = " + cur_ret);
                } else if (cur_ret == -36) {
                    MLog.i(TAG, "QueryServer already call CloseHandle().");
                } else {
                    MLog.i(TAG, "Query Fail! ret = " + cur_ret);
                }
            }

            // The handle is closed whether or not the receive succeeded.
            NDT_API.NDT_PPCS_CloseHandle(QueryHandle);
        }
        return ret;
    }

    /**
     * Sends a Subscribe command for one DID on gEventCH, with this app's name and FCM token, to
     * one subscribe server. It returns true only if the reply decodes and its RET= field is "OK".
     * The reply's UTCT value also updates the stored server time.
     */
    private boolean WiPN_Subscribe(String did, String FCMToken) {
        boolean ret = false;
        byte[] sendBuf = new byte[1280];
        byte[] recvBuf = new byte[1280];
        byte[] decBuf = new byte[1280];
        Arrays.fill(sendBuf, (byte)0);
        Arrays.fill(recvBuf, (byte)0);
        Arrays.fill(decBuf, (byte)0);
        int[] sendLen = new int[1];
        int[] recvLen = new int[1];
        sendLen[0] = sendBuf.length;
        recvLen[0] = recvBuf.length;
        String cmdString = "";
        String DID = "DID=" + did + "&";
        String CH = "CH=" + gEventCH + "&";
        String AG = "AG=" + AG_Name + "&";
        String APP = "APP=" + gAPP_Name + "&";
        String INFO = "INFO=" + FCMToken + "&";
        String ACT = "ACT=Subscribe&";

        cmdString = DID + CH +AG + APP + INFO + ACT;

        Log.v("Main", cmdString);
        if (SubNum <= 0 || SubDID == null) {
            return false;
        }
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        int tNum = rand.nextInt()&0x7FFFFFFF;
        int mseed = tNum % SubNum;
        int i = 0;
        int timeout = 5000;	//5sec
        for (i = 0; i < SubNum; i++) {
            long systime = System.currentTimeMillis();
            Log.i(TAG, UTCTServerTime+ "   " + gRecvTime);
            // Server time estimate, in whole seconds. For example, with a server value of 256 and
            // a last reply 2,500 ms ago, the command carries "UTCT=0x102&" (258).
            long UTCT = UTCTServerTime + (systime - gRecvTime)/1000;

            String sendCmd = cmdString + "UTCT=0x" + Long.toHexString(UTCT) + "&" ;
            Log.i(TAG, "" + sendCmd);
            iPNStringEncDec.iPN_StringEnc(gEncDecKey.getBytes(), sendCmd.getBytes(), sendBuf, sendLen[0]);

            // Same rotation as WiPN_Query, but over the first SubNum subscribe servers.
            mseed = (mseed + 1) % SubNum;
            SubHandle = NDT_API.NDT_PPCS_SendTo(SubDID[mseed], sendBuf, sendBuf.length, mode);
            if (SubHandle >= 0) {
                break;
            }
        }
        if (SubHandle >= 0) {
            int cur_ret = NDT_API.NDT_PPCS_RecvFrom(SubHandle, recvBuf, recvLen,timeout);
            if (cur_ret == 0) {
                ret = true;
                gRecvTime = System.currentTimeMillis();
                iPNStringEncDec.iPN_StringDnc(gEncDecKey.getBytes(), recvBuf, decBuf, decBuf.length);
                SubServerResponse = new String(decBuf);
                Log.i(TAG, SubServerResponse);

                try {
                    // The reply is expected as "RET=...&...UTCT=0xHEX&". RET= must come before the
                    // first '&', and UTCT= runs up to the last '&'. If either is missing or out of
                    // place, a RuntimeException is thrown, caught below, and the result is false.
                    int start = SubServerResponse.indexOf("UTCT=");
                    int last = SubServerResponse.lastIndexOf("&");
                    String UTCTstr = SubServerResponse.substring(start+5, last);
                    Log.i(TAG, UTCTstr);
                    UTCTServerTime = Long.parseLong(UTCTstr.substring(2), 16);

                    String strRet = "RET=";
                    int n = SubServerResponse.indexOf(strRet);
                    int m = SubServerResponse.indexOf("&");
                    String str = SubServerResponse.substring(n + strRet.length(), m);
                    Log.i(TAG, "str = " + str);
                    if (str.equals("OK") == false) {
                        MLog.i(TAG, "DID:" + did + ", EventCH:" + gEventCH + " 订阅失败！请看下面错误原因.");
                        ret = false;
                    }
                } catch (RuntimeException e) {
                    MLog.e(TAG, "==Subscribe== parse error: " + e.getMessage());
                    ret = false;
                }
            } else {
                ret = false;
                if ((cur_ret == -27) ||
                        (cur_ret == -29) ||
                        (cur_ret == -3)) {
                    MLog.e(TAG, "==Subscribe== error ret = " + cur_ret);

                } else {
                    MLog.e(TAG, "==Subscribe== error ret = " + cur_ret);
                }
            }
            NDT_API.NDT_PPCS_CloseHandle(SubHandle);
        }
        // The loop counter reaches SubNum only when no send produced a handle, so every server
        // failed.
        if (i == SubNum) {
            MLog.i(TAG, gDID + "订阅失败！");
            ret = false;
        }
        return ret;
    }

    /**
     * Same exchange as WiPN_Subscribe, with ACT=UnSubscribe placed after the UTCT field instead of
     * before it. A reply that is not "OK" is logged and returns false. initializeAll then aborts
     * the pass and retries.
     */
    private boolean WiPN_UnSubscribe(String did, String FCMToken) {
        boolean ret = false;
        byte[] sendBuf = new byte[1280];
        byte[] recvBuf = new byte[1280];
        byte[] decBuf = new byte[1280];
        Arrays.fill(sendBuf, (byte)0);
        Arrays.fill(recvBuf, (byte)0);
        Arrays.fill(decBuf, (byte)0);
        int[] sendLen = new int[1];
        int[] recvLen = new int[1];
        sendLen[0] = sendBuf.length;
        recvLen[0] = recvBuf.length;
        String cmdString = "";
        String DID = "DID=" + did + "&";
        String CH = "CH=" + gEventCH + "&";
        String AG = "AG=" + AG_Name + "&";
        String APP = "APP=" + gAPP_Name + "&";
        String INFO = "INFO=" + FCMToken + "&";

        cmdString = DID + CH + AG + APP + INFO;

        Log.v("DPS","WiPN_UnSubscribe, Cmd:"+cmdString);
        if (SubNum <= 0 || SubDID == null) {
            return false;
        }
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        int tNum = rand.nextInt()&0x7FFFFFFF;
        int mseed = tNum % SubNum;
        int i=0;
        int timeout=5000;
        for (i = 0; i < SubNum; i++) {
            long systime = System.currentTimeMillis();
            long UTCT = UTCTServerTime + (systime - gRecvTime)/1000;
            String sendCmd = cmdString + "UTCT=0x" + Long.toHexString(UTCT) + "&" + "ACT=UnSubscribe&" ;
            iPNStringEncDec.iPN_StringEnc(gEncDecKey.getBytes(), sendCmd.getBytes(), sendBuf, sendLen[0]);
            mseed = (mseed + 1) % SubNum;
            SubHandle = NDT_API.NDT_PPCS_SendTo(SubDID[mseed], sendBuf, sendBuf.length, mode);
            if (SubHandle >= 0) {
                break;
            }
        }
        if (SubHandle >= 0) {
            int cur_ret = NDT_API.NDT_PPCS_RecvFrom(SubHandle, recvBuf, recvLen,timeout);
            if (cur_ret == 0) {
                ret = true;
                gRecvTime = System.currentTimeMillis();
                iPNStringEncDec.iPN_StringDnc(gEncDecKey.getBytes(), recvBuf, decBuf, decBuf.length);
                SubServerResponse = new String(decBuf);
                Log.i(TAG, SubServerResponse);

                try {
                    int start = SubServerResponse.indexOf("UTCT=");
                    int last = SubServerResponse.lastIndexOf("&");
                    String UTCTstr = SubServerResponse.substring(start+5, last);
                    Log.i(TAG, UTCTstr);
                    UTCTServerTime = Long.parseLong(UTCTstr.substring(2), 16);

                    String strRet = "RET=";
                    int n = SubServerResponse.indexOf(strRet);
                    int m = SubServerResponse.indexOf("&");
                    Log.i(TAG,""+n);
                    Log.i(TAG,""+m);
                    String str = SubServerResponse.substring(n+strRet.length(), m);
                    MLog.i(TAG, "str = " +str);
                    if(str.equals("OK")){
                        MLog.i(TAG, "DID:" + did + ", EventCH:" + gEventCH + " 取消订阅成功.");
                    }else{
                        MLog.i(TAG, "DID:" + did + ", EventCH:" + gEventCH + " 取消订阅失败.");
                        ret = false;
                    }
                } catch (RuntimeException e) {
                    MLog.e(TAG, "==UnSubscribe== parse error: " + e.getMessage());
                    ret = false;
                }
            }else{
                ret = false;
                if ((cur_ret == -27) ||
                        (cur_ret == -29) ||
                        (cur_ret == -3)) {
                    MLog.e(TAG, "==UnSubscribe== error ret = " + cur_ret);

                } else {
                    MLog.e(TAG, "==UnSubscribe== error ret = " + cur_ret);
                }
            }
            NDT_API.NDT_PPCS_CloseHandle(SubHandle);
        }
        if(i == SubNum){
            MLog.i(TAG, "取消订阅失败！");
            ret = false;
        }
        return ret;
    }

    /**
     * Asks one subscribe server which DIDs this token is subscribed to. On success, it replaces
     * gSubscribed_DID_CH with the reply's List= entries. Unlike the other two commands, it does
     * not read a RET= field; a parsed reply is enough for true.
     */
    private boolean WiPN_ChkSubscribe(String did, String FCMToken){
        boolean ret = false;
        byte[] sendBuf = new byte[1280];
        byte[] recvBuf = new byte[1280];
        byte[] decBuf = new byte[1280];
        Arrays.fill(sendBuf, (byte)0);
        Arrays.fill(recvBuf, (byte)0);
        Arrays.fill(decBuf, (byte)0);
        int[] sendLen = new int[1];
        int[] recvLen = new int[1];
        sendLen[0] = sendBuf.length;
        recvLen[0] = recvBuf.length;
        String cmdString = "";
        String DID = "DID=" + did + "&";
        String CH = "CH=" + gEventCH + "&";
        String AG = "AG=" + AG_Name + "&";
        String APP = "APP=" + gAPP_Name + "&";
        String INFO = "INFO=" + FCMToken + "&";
        String ACT = "ACT=ChkSubscribe&";

        cmdString = DID + CH + AG + APP + INFO + ACT;
        Log.v("Main",cmdString);
        if (SubNum <= 0 || SubDID == null) {
            return false;
        }
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        int tNum = rand.nextInt()&0x7FFFFFFF;
        int mseed = tNum % SubNum;
        int i=0;
        int timeout=5000;
        for (i = 0; i < SubNum; i++) {
            long systime = System.currentTimeMillis();
            long UTCT = UTCTServerTime + (systime - gRecvTime)/1000;
            String sendCmd = cmdString + "UTCT=0x" + Long.toHexString(UTCT) + "&" ;
            Log.i(TAG, "" + sendCmd);
            iPNStringEncDec.iPN_StringEnc(gEncDecKey.getBytes(), sendCmd.getBytes(), sendBuf, sendLen[0]);

            mseed = (mseed + 1) % SubNum;
            SubHandle = NDT_API.NDT_PPCS_SendTo(SubDID[mseed], sendBuf, sendBuf.length, mode);
            if (SubHandle >= 0) {
                break;
            }
        }
        if (SubHandle >= 0) {
            int cur_ret = NDT_API.NDT_PPCS_RecvFrom(SubHandle, recvBuf, recvLen,timeout);
            if (cur_ret == 0) {
                gRecvTime = System.currentTimeMillis();
                iPNStringEncDec.iPN_StringDnc(gEncDecKey.getBytes(), recvBuf, decBuf, decBuf.length);
                SubServerResponse = new String(decBuf);
                Log.i(TAG, "resp:" + SubServerResponse);

                try {
                    int start = SubServerResponse.indexOf("UTCT=");
                    int last = SubServerResponse.lastIndexOf("&");
                    String UTCTstr = SubServerResponse.substring(start+5, last);
                    UTCTServerTime = Long.parseLong(UTCTstr.substring(2), 16);

                    // The List= value runs from its start to the first '&' of the reply, as
                    // "did:ch,did:ch". For example, "List=A:0,B:1&" maps A to "0" and B to "1".
                    String strOffLine = "List=";
                    int n = SubServerResponse.indexOf(strOffLine);
                    int m = SubServerResponse.indexOf("&");
                    String str = SubServerResponse.substring(n + strOffLine.length(), m);
                    Log.i(TAG, "str = " + str);

                    String[] OfflineStr = str.split(",");
                    // The map is cleared only after the reply's UTCT field has parsed. If the
                    // List= parse then fails, the map is left empty and the result is false.
                    gSubscribed_DID_CH.clear();
                    for (String value : OfflineStr) {
                        String[] DID_CH = value.split(":");
                        // Entries without a ':' are skipped, including the single empty entry
                        // produced when nothing is subscribed.
                        if (DID_CH.length <= 1)
                            continue;
                        gSubscribed_DID_CH.put(DID_CH[0], DID_CH[1]);
                        Log.i(TAG, DID_CH[0] + ":" + DID_CH[1]);
                    }
                    ret = true;
                } catch (RuntimeException e) {
                    MLog.e(TAG, "==ChkSubscribe== parse error: " + e.getMessage());
                    ret = false;
                }
            } else {
                ret = false;
                if ((cur_ret == -27) ||
                        (cur_ret == -29) ||
                        (cur_ret == -3)) {
                    MLog.e(TAG, "==ChkSubscribe== error ret = " + cur_ret);
                } else {
                    MLog.e(TAG, "==ChkSubscribe== error ret = " + cur_ret);
                }
            }
            NDT_API.NDT_PPCS_CloseHandle(SubHandle);
        }
        // The loop counter reaches SubNum only when every send failed, and that forces false.
        if (i == SubNum) {
            MLog.e(TAG, "ChkSubscribe 失败！");
            ret = false;
        }
        return ret;
    }

    private void NetworkDetect(){
        st_NDT_NetInfo NDTNetInfo = new st_NDT_NetInfo();
        NDT_API.NDT_PPCS_NetworkDetect(NDTNetInfo,3000);
    }
}
