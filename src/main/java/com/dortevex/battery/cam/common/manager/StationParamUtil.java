/*
 * Decides whether a station counts as online and whether a changed parameter type is one that
 * needs updating. Online status comes first from the station's parameter list and, failing that,
 * from a live P2P command through ZMediaJNI. The update check is a linear lookup in a fixed table
 * of parameter types.
 */
package com.dortevex.battery.cam.common.manager;

import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParam;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;

import java.util.List;

public class StationParamUtil {
    private static String TAG = "StationParamUtil";
    // 变更后需要更新的参数类型
    private static int[] update_params = {
            2111,
            1101,
            1138,
            1135,
            1201,
            1142,
            1134,
            1257,
            1151,
            1102,
            1400,
            1265,
            1266,
    };


    /**
     * Returns false straight away only for null input; otherwise the P2P probe still runs when
     * params are missing or the online parameter is not 1.
     */
    public static boolean isStationOnline(QueryStationData stationData) {


        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            return false;
        }

        boolean isOnline = false;
        List<StationParam> stationParamList = stationData.params;
        if (!ListUtil.isEmpty(stationParamList)) {
            for (StationParam stationParam : stationParamList) {

                // 只看第一个在线状态参数
                if (stationParam.param_type == 1140) {
                    MLog.i(TAG, "stationParam.param_value : " + stationParam.param_value);
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // value, and that exception reaches the caller.
                    if (Integer.parseInt(stationParam.param_value) == 1) {
                        isOnline = true;
                    }
                    break;
                }
            }
        } else {
            MLog.e(TAG, "params is empty");
        }

        MLog.i(TAG, " stationData HubSN:" + stationData.station_sn + "isOnline : " + isOnline);
        //服务器给的在线参数不为1时，需要判断P2P连接状态来判断是否在线
        if (!isOnline) {
            // Any positive return counts as connected; zero or negative keeps the station offline.
            // Example: a server value of "0" with ret 1 here gives true.
            int ret = ZMediaJNI.setCommandWithInt(stationData.station_sn, 0, 1130, 0, 0);
            MLog.i(TAG, "isStationOnline ret:" + ret);
            if (ret > 0) {
                MLog.i(TAG, "P2P connected update isOnline to true");
                isOnline = true;
            } else {
                MLog.i(TAG, "P2P disconnected");
            }
        }

        return isOnline;

    }


    /**
     * 属性变更
     */
    public static boolean isParamNeedUpdate(int param_type) {

        boolean needUpdate = false;

        // Stops at the first match, so a call makes at most one comparison per table entry.
        for (int i = 0, length = update_params.length; i < length; i++) {
            if(param_type == update_params[i]){
                needUpdate = true;
                break;
            }
        }

        MLog.i(TAG, "needUpdate : " + needUpdate + "  param_type: " + param_type);
        return needUpdate;
    }

}
