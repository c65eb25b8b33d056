/*
 * Routes each ZMediaCom request to the matching native ZMediaJNI call and wraps the outcome in a
 * ZMediaResponse. Most message types first pass through P2PStatusManager.isP2PReady, which
 * initialises the client and connects to the hub. The types listed in the exclusion check, and
 * command type 1044, skip that gate. A gate result other than 0 or 1 ends the request early with
 * that code. After the switch, the final code becomes an error message on the request and is
 * stored in mIntRet. For cases flagged with isReport, the code is also passed to
 * P2PStatusManager.reportP2PLog.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.logging.LogReport;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.video.ZVManager;

/**
 * description ： p2p发送命令前置判断P2P是否连接，连接失败上报日志
 *
 */
public class P2PSender {

    private String TAG = P2PSender.class.getSimpleName();

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object to other threads.
     */
    private static volatile P2PSender instance;
    /**
     * Process-wide status manager, fetched once at construction; every init, connect and report
     * step below goes through it.
     */
    private P2PStatusManager p2PStatusManager;

    private P2PSender() {
        p2PStatusManager = P2PStatusManager.getInstance();
    }

    /**
     * The outer null test avoids taking the class lock after the first call. The inner test stops
     * two threads that both saw null from creating two instances.
     */
    public static P2PSender getInstance() {
        if (instance == null) {
            synchronized (P2PSender.class) {
                if (instance == null) {
                    instance = new P2PSender();
                }
            }
        }

        return instance;
    }

    /**
     * 发送命令前置P2P判断
     */
    public ZMediaResponse sendP2PRequest(ZMediaCom request) {

        // A null request yields null rather than a response, so callers must check for null as
        // well as mIntRet.
        if (request == null) {
            VDBP2PLog.e(TAG + " -> request is null");
            return null;
        }

        // ret starts at -1. A msgType matched by no switch case keeps this value, or the gate's 0
        // or 1, as the final result.
        int ret = -1;
        // For command type 1700 the log shows mValueStr instead of msgType; the same split is
        // repeated for the result log at the end.
        if (request.mCommandType == 1700) {
            VDBP2PLog.i(TAG + " -> send CommandType = " + request.mCommandType
                    + ",mHubSn = " + request.mHubSn + ",request.mValueStr = " + request.mValueStr);

        } else {
            VDBP2PLog.i(TAG + " -> send CommandType = " + request.mCommandType
                    + ",mHubSn = " + request.mHubSn + ",request.msgType = " + request.msgType);
        }

        // The response holds the request itself, so errorMsg written later through
        // response.mZMediaCom lands on the caller's request object.
        ZMediaResponse response = new ZMediaResponse();
        response.mZMediaCom = request;

        // 判断当前命令是否需要P2P是否连接成功
        if (request.msgType != FunctionType.INIT_P2P_CLIENT_TYPE &&
                request.msgType != FunctionType.CONNECT_P2P_TYPE &&
                request.msgType != FunctionType.DEINIT_P2P_CLIENT_TYPE &&
                request.msgType != FunctionType.GET_COMMAND_WITH_INT_TYPE &&
                request.msgType != FunctionType.CHECK_HUB_STATE &&
                request.msgType != FunctionType.BIND_HUB_TYPE &&
                request.msgType != FunctionType.GET_COMMAND_WITH_STRING_TYPE &&
                request.msgType != FunctionType.SET_REC_BROADCAT_STATE_TYPE) {

            if (request.mCommandType == 1044) {
                VDBP2PLog.i(TAG + " -> APP_CMD_P2P_DISCONNECT 命令不需要判断P2P是否连接");
                //note: 主动断开连接，不需要去判断是否连接
            } else {
                // isP2PReady may block while it initialises and connects, so its duration is
                // measured for the log. It also writes connectTime and errorMsg onto the request.
                long startTime = System.currentTimeMillis();
                ret = p2PStatusManager.isP2PReady(request);
                long endTime = System.currentTimeMillis();
                VDBP2PLog.i(TAG + " -> check connect ret = " + ret
                        + ",CommandType = " + request.mCommandType + ",request.msgType = " + request.msgType
                        + ",isP2PReady 花费时间：" + (endTime - startTime));
                // Both 0 and 1 count as connected. Any other value, such as
                // ERROR_NETWORK_NOT_AVAILABLE from connectP2P, is returned at once and no native
                // command is sent.
                if (ret != 0 && ret != 1) {
                    response.mIntRet = ret;
                    return response;
                }
            }
        }

        // isReport marks cases whose outcome is also logged as a P2P Command through reportP2PLog.
        // The init, hub check, deinit and string-get cases leave it false, and connect sets it
        // only when init fails.
        boolean isReport = false;
        switch (request.msgType) {
            case FunctionType.SET_REC_BROADCAT_STATE_TYPE:
                ret = ZMediaJNI.SetRecBroadcastState(request.mCommandType);
                VDBP2PLog.i(TAG + " -> ==SET_REC_BROADCAT_STATE_TYPE==ret = " + ret
                        + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;
            case FunctionType.INIT_P2P_CLIENT_TYPE:
                ret = p2PStatusManager.initP2P(request.mInitStr, request.mHubSn);
                if (ret != 0) {
                    request.errorMsg = "Init P2P error";
                } else {
                    request.errorMsg = "init P2P success";
                }
                VDBP2PLog.i(TAG + " -> ==INIT_P2P_CLIENT_TYPE==ret = " + ret);
                // An already-initialised client is treated as success here, so the caller sees 0
                // for it.
                if (ret == MediaErrorCode.ERROR_PPCS_ALREADY_INITIALIZED) {
                    ret = 0;
                }

                break;

            case FunctionType.CONNECT_P2P_TYPE:
                //初始化成功,获取连接状态
                ret = p2PStatusManager.initP2P(request.mInitStr, request.mHubSn);
                if (ret == 0) {
                    ret = p2PStatusManager.connectP2P(request);
                    VDBP2PLog.i(TAG + " -> ==CONNECT_P2P_TYPE==ret = " + ret);
                    request.errorMsg = MediaErrorCode.getDeviceErrorInfo(CamApplication.context, ret, MediaErrorCode.TYPE_STATION);
                } else {
                    request.errorMsg = "Init P2P error";
                    isReport = true;
                }
                break;

            case FunctionType.CHECK_HUB_STATE:
                // On init failure this case returns early, so neither the error-text lookup nor
                // reporting at the end runs for it.
                ret = p2PStatusManager.initP2P(request.mInitStr, request.mHubSn);
                if (ret != 0) {
                    response.mIntRet = ret;
                    return response;
                }
                ret = ZMediaJNI.CheckHUbState(request.mInitStr, request.mDidStr);
                break;

            case FunctionType.BIND_HUB_TYPE:
                ret = ZMediaJNI.bindhub(request.schedule);
                VDBP2PLog.i(TAG + " -> ==BIND_HUB_TYPE==ret = " + ret);
                isReport = true;
                break;

            case FunctionType.P2P_BIND_HUB_TYPE:
                ret = ZMediaJNI.p2p_bindhub(request.schedule);
                VDBP2PLog.i(TAG + " -> ==P2P_BIND_HUB_TYPE==ret = " + ret);
                isReport = true;
                break;

            case FunctionType.DEINIT_P2P_CLIENT_TYPE:
                ret = ZMediaJNI.deinitP2PClient();
                // Deinit is logged directly as a P2P Connect operation with the hub serial,
                // instead of through isReport.
                AppOperateData appOperateData = new AppOperateData("P2P Connect",
                        "DEINIT_P2P_CLIENT_TYPE", ret);
                appOperateData.station_sn = request.mHubSn;
                LogReport.report(appOperateData);
                VDBP2PLog.i(TAG + " -> ==DEINIT_P2P_CLIENT_TYPE==ret = " + ret);
                break;

            case FunctionType.GET_COMMAND_WITH_INT_TYPE:
                ret = ZMediaJNI.getCommandWithInt(request.mHubSn, request.mChannel, request.mCommandType);
                isReport = true;
                break;

            case FunctionType.SET_COMMAND_WITH_INT_TYPE:
                ret = ZMediaJNI.setCommandWithInt(request.mHubSn, request.mChannel, request.mCommandType, request.mValue, request.mValueSub);
                VDBP2PLog.i(TAG + " -> ==SET_COMMAND_WITH_INT_TYPE==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;

            case FunctionType.GET_COMMAND_WITH_STRING_TYPE:
                // Only whether a string came back is kept: null maps to -1 and any string to 0,
                // and the string itself is discarded.
                ret = ZMediaJNI.getCommandWithString(request.mHubSn, request.mChannel, request.mCommandType) == null ? -1 : 0;
                break;

            case FunctionType.SET_COMMAND_WITH_STRING_TYPE:
                ret = ZMediaJNI.setCommandWithString(request.mHubSn, request.mChannel, request.mCommandType, request.mValueStr, request.mValueStrSub);
                VDBP2PLog.i(TAG + " -> ==SET_COMMAND_WITH_STRING_TYPE ==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;

            case FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE: {
                // For command 1003 with isCrypt set, mValueStr is overwritten before sending with
                // the key from ZVManager, so the caller's value is replaced on the request.
                if (request.mCommandType == 1003 && request.isCrypt) {
                    request.mValueStr = ZVManager.getInstance().getRSAKey(true);
                }
                // commandTime first holds a start stamp and is then turned into elapsed
                // milliseconds; for example, start 1000 and end 1250 leave 250.
                request.commandTime = System.currentTimeMillis();
                ret = ZMediaJNI.setCommandWithIntString(request.mHubSn, request.mChannel, request.mCommandType, request.mValue, request.mValueStr);
                request.commandTime = System.currentTimeMillis() - request.commandTime;
                VDBP2PLog.i(TAG + " -> ==SET_COMMAND_WITH_INT_STRING_TYPE==ret = " + ret + "==CommandType==" + request.mCommandType + " commandTime:" + request.commandTime);
                // A failed send records commandTime as 0, so only successful calls carry a
                // duration.
                if (ret != 0) {
                    request.commandTime = 0;
                }
                isReport = true;
                break;
            }

            case FunctionType.SET_SCHEDULE_TYPE:
                // The last argument is the length of request.schedule, so this case needs a
                // non-null schedule array.
                ret = ZMediaJNI.SetSchedule(request.mHubSn, request.mChannel, request.mCommandType, request.mValueStrSub, request.mValueStr, request.schedule, request.schedule.length);
                VDBP2PLog.i(TAG + " -> ==SET_SCHEDULE_TYPE==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;

            case FunctionType.BATCH_DEL_EVENT_TYPE:
                ret = ZMediaJNI.BatchDelEvent(request.mHubSn, request.mChannel, request.mCommandType, request.mValueStrSub, request.schedule, request.mValue);
                VDBP2PLog.i(TAG + " -> ==BATCH_DEL_EVENT_TYPE==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;
            case FunctionType.ADD_AI_FACE_INFO_TYPE:
                ret = ZMediaJNI.AddAIFaceINfo(request.mHubSn, request.mChannel, request.mCommandType, request.mValueStrSub, request.schedule);
                VDBP2PLog.i(TAG + " -> ==ADD_AI_FACE_INFO_TYPE==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;
            case FunctionType.SET_COMMAND_WITH_M_STRING:
                ret = ZMediaJNI.setCommandWithMString(request.mHubSn, request.mChannel, request.mCommandType, request.mValue, request.mValueStr, request.mValueStrSub);
                VDBP2PLog.i(TAG + " -> ==SET_COMMAND_WITH_M_STRING==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;
            case FunctionType.SET_COMMAND_WITH_2INT_MSTRING:
                ret = ZMediaJNI.setCommandWith2intMString(request.mHubSn, request.mChannel, request.mCommandType, request.mValue, request.mValueSub, request.mValueStr);
                VDBP2PLog.i(TAG + " -> ==SET_COMMAND_WITH_2INT_MSTRING==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;
            case FunctionType.SET_COMMAND_WITH_2STR_INT:
                ret = ZMediaJNI.setCommandWith2StrInt(request.mHubSn, request.mChannel, request.mCommandType, request.mValueStr, request.mValueStrSub, request.mValue);
                VDBP2PLog.i(TAG + " -> ==SET_COMMAND_WITH_2STR_INT==ret = " + ret + "==CommandType==" + request.mCommandType);
                isReport = true;
                break;
        }

        // Every path reaching here rewrites errorMsg from the final ret. The text set in the init
        // and connect cases above is therefore replaced by the lookup for that code.
        response.mZMediaCom.errorMsg = MediaErrorCode.getDeviceErrorInfo(CamApplication.context, ret, MediaErrorCode.TYPE_STATION);
        response.mIntRet = ret;
        // Reporting runs after mIntRet is set and uses the same final ret, so the logged result
        // matches what the caller receives.
        if (isReport) {
            p2PStatusManager.reportP2PLog(request, ret);
        }

        if (request.mCommandType == 1700) {
            VDBP2PLog.i(TAG + " -> ret = " + ret
                    + ",CommandType = " + request.mCommandType + ",request.mValueStr = " + request.mValueStr);

        } else {
            VDBP2PLog.i(TAG + " -> ret = " + ret
                    + ",CommandType = " + request.mCommandType + ",request.msgType = " + request.msgType);
        }
        return response;
    }

}
