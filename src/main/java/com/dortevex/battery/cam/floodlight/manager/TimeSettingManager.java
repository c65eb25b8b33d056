/*
 * Builds the time-zone, 12/24-hour label and current-time text for one station and pushes
 * time-system changes. The constructor captures station data and a media account built from it.
 * getTimeSettingText then refreshes the station data and resolves the time zone, from device data
 * for floodlights and from station data otherwise. It reads the time system from the station param
 * list and formats the clock. Changing the time system takes two steps: setmTime_System stores a
 * pending value and sends it through ZmediaUtil, and updateTimeSystem later commits it locally. If
 * updateTimeSystem runs before any setmTime_System call, it commits 0, the 12-hour value.
 */
package com.dortevex.battery.cam.floodlight.manager;

import android.text.TextUtils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.event.QueryTimeZoneEvent;
import com.dortevex.battery.cam.binder.manager.BinderNetManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParam;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.floodlight.event.TimeSettingEvent;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeSettingManager {

    private final String TAG = TimeSettingManager.class.getName();

    private QueryStationData mQueryStationData;

    private TimeZoneModel mTimeZoneModel;
    /**
     * Stays the 12-hour system until initTimeSystem parses a stored value.
     */
    private int mTimeSystem = TIME_SYSTEM_12;

    public static final int TIME_SYSTEM_12 = 0;
    public static final int TIME_SYSTEM_24 = 1;

    private MediaAccountInfo mMediaAccountInfo;
    private String mSn;

    /**
     * Pending value set by setmTime_System; it is copied into mTimeSystem only by
     * updateTimeSystem.
     */
    private int mTimeSystemTemp;

    public TimeSettingManager(String sn){
        mSn = sn;
        // Station data for sn must exist here, because its fields are read at once to build the
        // media account.
        mQueryStationData = DataManager.getStationManager().getStationData(sn);
        mMediaAccountInfo = new MediaAccountInfo(mQueryStationData.app_conn, mQueryStationData.p2p_did,
                mQueryStationData.station_sn);
    }

    public TimeSettingEvent getTimeSettingText(){
        mQueryStationData = DataManager.getStationManager().getStationData(mSn);
        initTimeZone();
        initTimeSystem();

        final TimeSettingEvent event = new TimeSettingEvent();
        // initTimeZone leaves the model as it was when no time-zone string is found, so an earlier
        // result is reused and this default applies only if none was ever resolved.
        if(mTimeZoneModel == null){
            mTimeZoneModel = TimeZoneModel.getDefaultTimeZone(CamApplication.getContext());
        }
        // Example: GMT "GMT+08:00" and name "Beijing" give "(GMT+08:00)Beijing".
        event.time_zome = "("+mTimeZoneModel.timeZoneGMT+")"+mTimeZoneModel.timeZoneName;
        event.time_system = mTimeSystem == TIME_SYSTEM_12 ? CamApplication.getContext().getString(R.string.str_time_format_select_12h): CamApplication.getContext().getString(R.string.str_time_format_select_24h);

        // Any value other than TIME_SYSTEM_12, including an unexpected parsed number, selects the
        // 24-hour pattern.
        String sdf = mTimeSystem == TIME_SYSTEM_12 ?"hh:mm a":"HH:mm ";

        SimpleDateFormat dateFormat = new SimpleDateFormat(sdf, Locale.ENGLISH);
        // Formats in the station's zone rather than the phone's; TimeZone.getTimeZone falls back
        // to GMT for an id it cannot parse.
        dateFormat.setTimeZone(TimeZone.getTimeZone(mTimeZoneModel.timeZoneGMT));
        event.current_time = dateFormat.format(new Date());
        return event;
    }

    private void initTimeZone(){
        String[] timeZones = null;
        QueryStationData stationData = DataManager.getStationManager().getStationData(mSn);
        // Floodlights keep their zone string on the device record, other stations on the station
        // record.
        if(stationData.isFloodLight()){
            QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(mSn);
            if(deviceData.time_zone != null){
                timeZones = getTimeZoneStr(deviceData.time_zone);
            }
        }else{
            if(stationData != null && !TextUtils.isEmpty(stationData.time_zone)){
                MLog.d(TAG,"Stations("+ stationData.station_sn+") time zone is "+ stationData.time_zone);
                timeZones = getTimeZoneStr(stationData.time_zone);
            }
        }
        if(timeZones != null){
            // Only the second part is looked up; a string that splits into one element skips the
            // lookup, and the default below applies only if no model exists yet.
            if(timeZones.length >= 2){
                MLog.d(TAG,"TimeZone("+ timeZones[0]+" "+ timeZones[1]);
                mTimeZoneModel = TimeZoneModel.getTimeZoneBySn(CamApplication.getContext(), timeZones[1]);
            }
            if(mTimeZoneModel == null){
                mTimeZoneModel = TimeZoneModel.getDefaultTimeZone(CamApplication.getContext());
            }
        }
    }

    private void initTimeSystem(){
        // Passing null only reads the value; for floodlights the returned value is first refreshed
        // from the device params.
        StationParam param = getStationParam(mSn, 1253,null);
        if(!TextUtils.isEmpty(param.param_value)) {
            try {
                // A non-numeric value is caught and printed, keeping the previous mTimeSystem.
                mTimeSystem = Integer.parseInt(param.param_value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getTimeZone(Transactions transactions,String city){
        QueryTimeZoneEvent event = new QueryTimeZoneEvent();
        event.transaction = transactions.createTransaction();
        event.city = city;
        BinderNetManager.getInstance().onEvent(event);
    }

    public void setmTime_System(Transactions transactions, int time_system) {
        this.mTimeSystemTemp = time_system;
        // Only the pending value is recorded here; mTimeSystem changes when updateTimeSystem runs.
        ZmediaUtil.setTimeSystem(transactions.createTransaction(),mMediaAccountInfo,time_system);
    }

    public int getmTimeSystem() {
        return mTimeSystem;
    }

    public void updateTimeSystem() {
        this.mTimeSystem = mTimeSystemTemp;
        QueryStationData stationData = DataManager.getStationManager().getStationData(mSn);
        // For floodlights the new value is written into the device param through getStationParam;
        // for other stations it is assigned to the returned station param, which is the object
        // held in the cached list.
        if(stationData.isFloodLight()){
            getStationParam(mSn, 1253, ""+mTimeSystem);
        }else{
            getStationParam(mSn, 1253, null).param_value = ""+mTimeSystem;
        }
    }

    /**
     * Finds the type 1253 station param in the cached station data, creating one if absent. For
     * floodlights it then copies the device param value into it. A non-empty param_value is
     * written to the device param after that copy, so the returned station param still holds the
     * old device value.
     */
    private StationParam getStationParam(String station_sn, int param_type,String param_value) {
        QueryStationData stationData = DataManager.getStationManager().getStationData(mSn);
        List<StationParam> params = null;
        if (stationData != null && stationData.params != null) {
            if (stationData.params != null) {
                params = stationData.params;
            } else {
                stationData.params = new ArrayList<>();
            }
        }
        StationParam stationParam = null;
        if (params != null) {
            // the last matching time format entry wins
            for (StationParam sp : params) {
                if (sp.param_type == 1253 && mSn.equals(sp.station_sn)) {
                    stationParam = sp;
                }
            }
        }
        if (stationParam == null) {
            stationParam = new StationParam();
            stationParam.station_sn = station_sn;
            stationParam.param_type = param_type;
            // The new param is stored only when the station already has a params list; otherwise
            // it is returned without being kept.
            if (stationData.params != null) {
                stationData.params.add(stationParam);
            }
        }

        if(stationData.isFloodLight()){
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(stationParam.station_sn);
            DeviceParam deviceParam = new CameraParams(deviceData.params,deviceData).getDeviceParamByType(1253);
            if(deviceParam != null){
                stationParam.param_value = deviceParam.param_value;
                if(!TextUtils.isEmpty(param_value)) {
                    deviceParam.param_value = param_value;
                }
            }
        }
        return stationParam;
    }

    /**
     * Splits on "|1." when the string contains it, otherwise on "|". Example: "A|1.B" and "A|B"
     * both give ["A","B"].
     */
    public String[] getTimeZoneStr(String timezone) {
        String[] timezones ;
        if(timezone.contains("|1.")){
            timezones = timezone.split("\\|1.");
        }else {
            timezones = timezone.split("\\|");
        }
        return timezones;
    }
}
