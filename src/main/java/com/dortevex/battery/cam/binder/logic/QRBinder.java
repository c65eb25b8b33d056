/*
 * Runs a QR-code hub bind as a status-driven loop: dispatch reads the current BindStatus and
 * starts the next step, and each step's asynchronous callback sets a new status and calls dispatch
 * again. The steps run in order: query the hub's connection data from the server SeverSelector
 * picked, connect to the hub, send the bind command, and switch the hub's server when it differs
 * from the account's. A failed query or connect moves on to the next server until the selector
 * runs out. The query result is kept in mQueryHubConnDatae and copied into the shared
 * MediaAccountInfo before each hub step.
 */
package com.dortevex.battery.cam.binder.logic;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryHubConnData;
import com.dortevex.battery.cam.binder.net.QueryHubConnResponse;
import com.dortevex.battery.cam.binder.ui.HbBindEvent;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.network.NetWorkManager;

import java.io.IOException;

import okhttp3.Response;

public class QRBinder {
    private static final String TAG = "QRBinder";

    /**
     * Hub serial given by the caller and sent in the server query; MediaAccountInfo later takes
     * the serial the server returns instead.
     */
    private String mCurSn;
    /**
     * Account's current domain; it is the first server tried, and it is passed to the bind and
     * switch steps as the hub's target server.
     */
    private String mCurDomain;
    private String mCurAbCode;

    private MediaAccountInfo mMediaAccountInfo;

    private BindStatus mBindStatus;//状态机

    private StationSwitcher mStationSwitcher;//服务器切换
    private StationBinder mStationBinder;//绑定hub
    private StationConnector mStationConnector;//connect hub
    private InfoInquirer mInfoInquirer;//服务器查询hub信息
    private SeverSelector mSeverSelector;//发现hub的服务器选择

    /**
     * Connection data from the last successful query; null until one succeeds, which is why each
     * hub step checks it first.
     */
    private QueryHubConnData mQueryHubConnDatae;

    public QRBinder(String defaultHb, BindStatus.OnStatusListener onStatusListener) {
        //1.初始化数据
        mCurSn = defaultHb;
        mCurDomain = NetWorkManager.getCurrentDomain(CamApplication.sCamApplication);
        mCurAbCode = AnkerAccountManager.getInstance().getABCode();
        if (TextUtils.isEmpty(mCurAbCode)) {
            mCurAbCode = "US";
        }

        mMediaAccountInfo = new MediaAccountInfo();
        mMediaAccountInfo.mHubSn = mCurSn;

        mStationSwitcher = new StationSwitcher();
        mStationBinder = new StationBinder();
        mStationConnector = new StationConnector();
        mInfoInquirer = new InfoInquirer();
        mBindStatus = new BindStatus(onStatusListener);
        // Calling selectServer here makes the account's own domain the first server, so start can
        // query it straight away.
        mSeverSelector = new SeverSelector(mCurDomain);
        //查找hub的服务器
        mSeverSelector.selectServer();
    }

    public MediaAccountInfo getMediaAccountInfo() {
        return this.mMediaAccountInfo;
    }

    public void start() {
        dispatch();
    }

    /**
     * Each station helper unregisters from EventBus, drops its listener and clears its
     * transactions here, so a late hub reply no longer reaches this binder.
     */
    public void release() {
        mBindStatus.release();
        mInfoInquirer.release();
        mStationConnector.release();
        mStationBinder.release();
        mStationSwitcher.release();
    }

    /**
     * Both failure statuses advance the selector; once selectServer returns null the bind ends as
     * BIND_STATUS_FAILED with code 0. After a bind-command success, a hub already on the account's
     * server finishes as BIND_STATUS_SUCCESS, otherwise switchStation runs. Statuses with no
     * branch, such as the checking states or BIND_STATUS_FAILED_DID_MISS, leave the flow where it
     * is.
     */
    private void dispatch() {
        //使用状态机控制逻辑流程
        int status = mBindStatus.getStatus();
        if (status == BindStatus.BIND_STATUS_READY) {
            //开始获取p2p信息
            getStationInfo();
        } else if (status == BindStatus.BIND_STATUS_SERVER_FAILED) {
            //获取p2p信息失败，先判断是否所有服务器都尝试过，如果尝试过直接返回失败
            if (TextUtils.isEmpty(mSeverSelector.selectServer())) {
                mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, 0);
            } else {
                //获取信息失败，就让它去找剩下的服务器去尝试请求
                getStationInfo();
            }
        } else if (status == BindStatus.BIND_STATUS_CONNECT_HUB_FAILED) {
            //连接hub失败，先判断是否所有服务器都尝试过，如果尝试过直接返回失败
            if (TextUtils.isEmpty(mSeverSelector.selectServer())) {
                mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, 0);
            } else {
                //去找剩下的服务器去尝试请求
                getStationInfo();
            }
        } else if (status == BindStatus.BIND_STATUS_SERVER_SUCCESS) {
            //p2p信息获取成功，开始连接hub
            connectStation();
        } else if (status == BindStatus.BIND_STATUS_CONNECT_HUB_SUCCESS) {
            //连接hub成功，绑定hub
            bindStation();
        } else if (status == BindStatus.BIND_STATUS_BIND_HUB_SUCCESS) {
            //hub所处的服务器与当前账号的服务器不一致时，需要先切换hub的服务器
            if (mSeverSelector.isSeverEqual()) {
                //如果二者相等，则绑定完成
                mBindStatus.setStatus(BindStatus.BIND_STATUS_SUCCESS, 0);
            } else {
                //如果不相同，则切换
                switchStation();
            }
        }
    }

    /**
     * @param result    reported as the bind result
     * @param errorCode reported as the error code
     */
    private void reportBindEvent(int result, int errorCode, String station_sn, String version) {
        // Sends one analytics event under HOMEBASE_BIND, marked as a QR-code bind; before a query
        // succeeds, callers pass empty serial and version.
        ArrayMap<String, Object> udpMap = new ArrayMap<>();
        udpMap.put(HbBindEvent.HOMEBASE_TYPE, HbBindEvent.HOMEBASE_1);
        udpMap.put(HbBindEvent.BIND_TYPE, HbBindEvent.BIND_TYPE_QR_CODE);
        udpMap.put("result", result);
        udpMap.put("error_code", errorCode);
        udpMap.put("station_sn", station_sn);
        udpMap.put("version", version);
        LogReport.report(HbBindEvent.HOMEBASE_BIND, udpMap);
    }

    /**
     * 步骤一：获取hub信息
     */
    private void getStationInfo() {
        //设置状态-->正在获取
        mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_CHEKING, 0);
        //从服务器选择器里获取服务，去服务器查询hub信息
        mInfoInquirer.getHubConn(mCurSn, mSeverSelector.getServer(), new InfoInquirer.OnCallbackListener() {
            @Override
            public void onResponse(Response httpRes) {
                // Only 2xx responses are parsed; anything else, like a transport failure in
                // onFailure, counts as this server failing, and dispatch then tries the next
                // server.
                if (httpRes.isSuccessful()) {
                    try {
                        // string reads and closes the body; an IOException, malformed JSON or a
                        // null result from Gson on an empty body all fall into the catch below as
                        // a server failure.
                        String json = httpRes.body().string();
                        QueryHubConnResponse queryHubConnResponse = new Gson().fromJson(json, QueryHubConnResponse.class);
                        if (!queryHubConnResponse.isSuccess() || queryHubConnResponse.data == null) {
                            //不成功获取信息
                            mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_FAILED, 0);
                            reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                        } else {
                            //成功
                            mQueryHubConnDatae = queryHubConnResponse.data;
                            // The connect step needs all three of app_conn, p2p_did and
                            // station_sn, so one empty value makes the data unusable.
                            if (TextUtils.isEmpty(mQueryHubConnDatae.app_conn) ||
                                    TextUtils.isEmpty(mQueryHubConnDatae.p2p_did) || TextUtils.isEmpty(mQueryHubConnDatae.station_sn)) {
                                //服务器返回的p2p信息不全
                                if (RemoteConfig.getInstance().getBelowSupportBoolean("bind_did_miss_fail_tip_version", mQueryHubConnDatae.main_sw_version)) {
                                    // When the remote-config check on the hub's firmware version
                                    // is true, the bind stops here: dispatch has no branch for
                                    // this status, so no other server is tried.
                                    mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED_DID_MISS, 0);
                                    reportBindEvent(HbBindEvent.DID_GET_FAIL, 0, "", "");
                                } else {
                                    mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_FAILED, 0);
                                    reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                                }
                            } else {
                                //成功获取p2p信息
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_SUCCESS, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_FAILED, 0);
                        reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                    }
                } else {
                    httpRes.close();
                    mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_FAILED, 0);
                    reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                }
                // Runs after every outcome above, so the loop moves on to connectStation or to the
                // next server.
                dispatch();
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                mBindStatus.setStatus(BindStatus.BIND_STATUS_SERVER_FAILED, 0);
                reportBindEvent(HbBindEvent.P2P_CONNECT_INFO_GET_FAIL, 0, "", "");
                dispatch();
            }
        });
    }

    /**
     * mHubSn is replaced by the serial the server returned, and the firmware version fills both
     * version fields.
     */
    private void initMediaAccountInfo() {
        mMediaAccountInfo.mHubSn = mQueryHubConnDatae.station_sn;
        mMediaAccountInfo.mDeviceName = mQueryHubConnDatae.station_name;
        mMediaAccountInfo.mDidStr = mQueryHubConnDatae.p2p_did;
        mMediaAccountInfo.mInitStr = mQueryHubConnDatae.app_conn;
        mMediaAccountInfo.mVersionName = mQueryHubConnDatae.main_sw_version;
        mMediaAccountInfo.mReceiveVersion = mQueryHubConnDatae.main_sw_version;
    }

    /**
     * 连接hub
     */
    private void connectStation() {
        // Reached without a successful query, the bind ends as failed without calling dispatch.
        if (mQueryHubConnDatae == null) {
            mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, 0);
            return;
        }

        initMediaAccountInfo();

        mBindStatus.setStatus(BindStatus.BIND_STATUS_CONNECT_HUB_CHEKING, 0);

        mStationConnector.connectHub(mMediaAccountInfo, new StationConnector.OnCallbackListener() {
            @Override
            public void onResponse(ZMediaResponse zMediaResponse) {
                if (zMediaResponse.isSuccess()) {
                    mBindStatus.setStatus(BindStatus.BIND_STATUS_CONNECT_HUB_SUCCESS, 0);
                } else {
                    mBindStatus.setStatus(BindStatus.BIND_STATUS_CONNECT_HUB_FAILED, 0);
                    // Reports the hub's return code and the serial in the reply; dispatch then
                    // handles this like a query failure and moves to the next server.
                    reportBindEvent(HbBindEvent.CONNECT_P2P_FAIL, zMediaResponse.mIntRet, zMediaResponse.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                }
                dispatch();
            }
        });
    }

    /**
     * 绑定
     */
    private void bindStation() {
        if (mQueryHubConnDatae == null) {
            mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, 0);
            return;
        }

        initMediaAccountInfo();

        mBindStatus.setStatus(BindStatus.BIND_STATUS_BIND_HUB_CHEKING, 0);

        mStationBinder.bindHub(mMediaAccountInfo, mCurDomain, mCurAbCode,
                new StationBinder.OnCallbackListener() {

                    @Override
                    public void onResponse(ZMediaResponse response) {
                        // 绑定hub流程，涉及到处理多个消息
                        if (response.mZMediaCom.mCommandType == 1001) {
                            // 绑定命令的回复；20020 也视为可以继续
                            if (!response.isSuccess() && response.mIntRet != 20020) {
                                // A rejected command ends the bind with the hub's code; dispatch
                                // is not called, so no other server is tried.
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, response.mIntRet);
                                reportBindEvent(HbBindEvent.BIND_COMMAND_FAIL, response.mIntRet, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                            } else {
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_BIND_HUB_SUCCESS, 0);
                                dispatch();
                            }
                        } else if (response.mZMediaCom.msgType == FunctionType.P2P_BIND_HUB_TYPE) {
                            // 绑定结果消息
                            if (response.mIntRet == 0) {
                                // A bind-result message, matched by msgType, sets the final status
                                // directly without dispatch; 0 and 20020 both end as
                                // BIND_STATUS_SUCCESS, and 1 as
                                // BIND_STATUS_NEW_VERSION_SWITCH_SUCCESS.
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_SUCCESS, 0);
                                reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                            } else if (response.mIntRet == 1) {
                                // 绑定成功的情况下报 1
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_NEW_VERSION_SWITCH_SUCCESS, 0);
                                reportBindEvent(HbBindEvent.BIND_SUCCESS, 1, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                            } else if (response.mIntRet == 20020) {
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_SUCCESS, 0);
                                reportBindEvent(HbBindEvent.BIND_SUCCESS, 0, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                            } else {
                                // Any other result code ends the bind as failed with that code.
                                mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, response.mIntRet);
                                reportBindEvent(HbBindEvent.BIND_COMMAND_FAIL, response.mIntRet, response.mZMediaCom.mHubSn, mMediaAccountInfo.mReceiveVersion);
                            }
                        }
                    }
                });
    }

    /**
     * 切换服务器
     */
    private void switchStation() {
        if (mQueryHubConnDatae == null) {
            mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, 0);
            return;
        }

        initMediaAccountInfo();

        mBindStatus.setStatus(BindStatus.BIND_STATUS_SWITCH_HUB_CHEKING, 0);
        // mCurDomain is the account's domain, so the hub is moved to the account's server; the
        // callback sets a final status and does not call dispatch.
        mStationSwitcher.switchStation(mMediaAccountInfo, mCurDomain, new StationSwitcher.OnCallbackListener() {
            @Override
            public void onResponse(ZMediaResponse response) {
                if (response.isSuccess()) {
                    mBindStatus.setStatus(BindStatus.BIND_STATUS_OLD_VERSION_SWITCH_SUCCESS, 0);
                } else {
                    mBindStatus.setStatus(BindStatus.BIND_STATUS_FAILED, 0);
                }
            }
        });
    }
}
