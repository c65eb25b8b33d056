/*
 * Sends a light schedule to a device. The loop entries are wrapped in a LightScheduleData, placed
 * with the account id in a LightScheduleRequest, serialised to JSON with Gson and queued on
 * ZMediaManager as a string-valued command of type 1404.
 */
package com.dortevex.battery.cam.floodlight.logic;

import com.google.gson.Gson;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.floodlight.model.LightSchedule;
import com.dortevex.battery.cam.floodlight.model.LightScheduleData;
import com.dortevex.battery.cam.floodlight.model.LightScheduleRequest;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

public class LightScheduleLogic {
    public String TAG = LightScheduleLogic.class.getSimpleName();

    /**
     * The caller's transaction is carried on the command as given. The account id is looked up by
     * hub serial and sent twice, inside the JSON and as mValueStrSub. Gson omits null fields by
     * default, so a null loops list leaves loop out of the JSON.
     */
    public void setLightSchedule(String transaction , MediaAccountInfo accountInfo, ArrayList<LightSchedule> loops){
        String account_id = AnkerAccountManager.getInstance().getUserId(accountInfo.mHubSn);

        LightScheduleData scheduleData = new LightScheduleData();
        scheduleData.loop = loops;

        LightScheduleRequest lightScheduleRequest = new LightScheduleRequest();
        lightScheduleRequest.account_id =account_id;
        lightScheduleRequest.schedules = scheduleData;


        ZMediaCom zMediaCom = new ZMediaCom(accountInfo.mInitStr,accountInfo.mDidStr,accountInfo.mHubSn);
        zMediaCom.transaction = transaction;
        zMediaCom.mCommandType = 1404;
        zMediaCom.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        //设置值
        zMediaCom.mValueStr = new Gson().toJson(lightScheduleRequest);;
        //账号ID
        zMediaCom.mValueStrSub =account_id;

        MLog.i(TAG,"setModeAction data:" + zMediaCom.mValueStr);
        ZMediaManager.getInstance().putMsg(zMediaCom);
    }
}
