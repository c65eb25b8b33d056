/*
 * Wraps a station's raw parameter list, decoding chosen parameter types into typed state such as
 * mode lists, schedules, light schedules and integer or flag values. The constructor passes each
 * entry through setStationParam, which keeps recognised types in their own fields and puts every
 * other type in a map read by getParamValue. Each setter reuses its held parameter, or creates one
 * of the matching type and appends it to the shared list. It then writes the value back as a
 * decimal string, a "1"/"0" flag or Base64-encoded JSON, so the list's owner sees the change.
 */
package com.dortevex.battery.cam.binder.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.utils.Base64Util;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.floodlight.model.LightSchedule;
import com.dortevex.battery.cam.floodlight.model.LightScheduleData;
import com.dortevex.battery.cam.floodlight.model.LightScheduleRequest;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.ModeRequest;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.StationMode;
import com.dortevex.battery.cam.guard.model.StationSchedule;
import com.dortevex.battery.cam.guard.model.TimeInfo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * station 参数管理
 */

public class StationParams {

    private String TAG = StationParam.class.getSimpleName();

    /**
     * 下列参数是station特有的，只有唯一值
     * <p>
     * For the schedule mode
     */
    public StationParam modeParam;
    public StationParam scheduleParam;
    public StationParam defaultModeParam;

    public StationParam mLanguageparam;
    public StationParam mArmedModeParam;
    public StationParam mScheduleParam;// old schedule
    public StationParam mAIparam;
    /**
     * Only read by isStationUpgradeNow and only written by setStationUpgradeNow, which stores "1".
     */
    private StationParam mUpgradeParam;
    public StationParam mNotFacePushMsgParam;
    public StationParam mLightScheduleParam;

    /**
     * Holds only parameter types that setStationParam has no dedicated case for, keyed by
     * param_type; a later put for the same type replaces the earlier one.
     */
    private Map<Integer, StationParam> mStationParamMap = new HashMap<>();
    /**
     * Stays 63 until a parseable 1257 parameter is read or setScheduleModeDefault is called.
     */
    private int scheduleModeDefault = 63; // Default schedule value
    public ArrayList<Mode> modes = new ArrayList<>();
    public ArrayList<Schedule> schedules = new ArrayList<>();
    /**
     * Current mode from a 1151 parameter; stays 63 when that parameter is absent or its value is
     * not an integer.
     */
    private int currentMode = 63;
    public ArrayList<LightSchedule> lightSchedules = new ArrayList<>();
    public StationParam mTFCardStatusParam;
    public StationParam mAudioParam;

    public StationParam sdCardCapacityParam; //SD Card capacity info

    /**
     * 该station参数列表
     */
    private List<StationParam> mStationParamList;
    /**
     * 当前模式
     */
    public StationParam currentModeParam;
    /**
     * Decides whether 1256 parameters are decoded at all, and whether getModes appends a mode-63
     * entry when one is missing.
     */
    private boolean isSupportCustomMode;


    public StationParams(List<StationParam> stationParams, QueryStationData stationData) {
        // The remote flag is looked up by this key against the station's main software version;
        // the doorbell and floodlight checks below force it to true regardless.
        String envKey = "hb_mode_custom_support_version";
        isSupportCustomMode = RemoteConfig.getInstance().getSupportBoolean(envKey, stationData.main_sw_version);
        mStationParamMap.clear();
        if(stationData.isDoorBell()) {
            isSupportCustomMode = true;
        }
        if(stationData.isFloodLight()){
            isSupportCustomMode = true;
        }


        // The list is kept by reference, not copied, so every parameter a setter creates is
        // appended to the caller's list. When it is null, a fresh list is also assigned to
        // stationData.params so the station data shares it.
        this.mStationParamList = stationParams;
        if (mStationParamList == null) {
            mStationParamList = new ArrayList<>();
            stationData.params = mStationParamList;
        }
        // Walking from the last entry to the first means the entry nearest the front is applied
        // last, so with duplicates of one type the earliest wins; two 1224 entries at index 0 and
        // 3 leave mArmedModeParam pointing at index 0.
        for (int i = mStationParamList.size() - 1; i >= 0; i--) {
            setStationParam(mStationParamList.get(i));
        }
    }

    private void setStationParam(StationParam stationParam) {
        if (stationParam == null) {
            return;
        }
        // Each case either just stores the parameter in its field or also decodes its value;
        // decode failures are only logged and leave the previous decoded state in place.
        switch (stationParam.param_type) {
            case 1256: // APP_CMD_SET_CUSTOM_MODE
                try {
                    // When custom modes are unsupported the parameter is dropped entirely: it is
                    // neither held in modeParam nor put in the map.
                    if (isSupportCustomMode) {
                        MLog.i(TAG, "APP_CMD_SET_CUSTOM_MODE: " + stationParam.param_value);
                        // param_value holds Base64 of a JSON string; the decode or the parse can
                        // throw, and the catch turns that into a log line.
                        String value = StringUtils.byteArrayToStr(Base64Util.decode(stationParam.param_value));//RAW String
                        MLog.i(TAG, "APP_CMD_SET_CUSTOM_MODE: " + value);
                        Gson gson = new Gson();
                        StationMode stationMode = gson.fromJson(value, StationMode.class);
                        if (stationMode != null) {
                            modes = stationMode.modes;
                            if (modes == null) {
                                modes = new ArrayList<>();
                            }
                        }
                        // Assigned only after a successful parse, so a malformed value leaves
                        // modeParam unset, unlike the 1254 case, which keeps the parameter even
                        // when parsing fails.
                        this.modeParam = stationParam;
                    }

                } catch (Exception e) {
                    MLog.i(TAG, "APP_CMD_SET_CUSTOM_MODE parse exception:" + e.toString());
                }
                break;
            case 1254: // APP_CMD_SET_JSON_SCHEDULE
                try {
                    // Held before decoding, so setSchedules later overwrites this same parameter
                    // even if its current value failed to parse.
                    scheduleParam = stationParam;
                    MLog.i(TAG, "APP_CMD_SET_JSON_SCHEDULE: " + stationParam.param_value);
                    String value = StringUtils.byteArrayToStr(Base64Util.decode(stationParam.param_value));
                    MLog.i(TAG, "APP_CMD_SET_JSON_SCHEDULE: " + value);
                    Gson gson = new Gson();
                    StationSchedule stationSchedule = gson.fromJson(value, StationSchedule.class);
                    if (stationSchedule != null) {
                        // A missing schedules array in valid JSON becomes an empty list, but a
                        // value that parses to null leaves the previous list untouched.
                        schedules = stationSchedule.schedules;
                        if (schedules == null) {
                            schedules = new ArrayList<>();
                        }
                    }
                } catch (Exception e) {
                    MLog.i(TAG, "APP_CMD_SET_JSON_SCHEDULE parse exception:" + e.toString());
                }
                break;
            case 1257: // APP_CMD_SET_SCHEDULE_DEFAULT
                try {
                    this.defaultModeParam = stationParam;
                    // A non-numeric value throws here after defaultModeParam is already set, so
                    // isModeDefaultSet reports true while getScheduleModeDefault still returns 63.
                    scheduleModeDefault = Integer.parseInt(stationParam.param_value);
                    MLog.i(TAG, "scheduleModeDefault: " + scheduleModeDefault);
                } catch (Exception e) {
                    MLog.i(TAG, "APP_CMD_SET_SCHEDULE_DEFAULT parse exception:" + e.toString());
                }
                break;
            case 1102:
                this.sdCardCapacityParam = stationParam;
                break;
            case 1151: // APP_CMD_GET_ALARM_MODE
                try {
                    this.currentModeParam = stationParam;
                    // As with the default mode, currentModeParam is held even when this parse
                    // fails and currentMode keeps its previous value.
                    currentMode = Integer.parseInt(stationParam.param_value);
                    MLog.i(TAG, "currentMode: " + currentMode);
                } catch (Exception e) {
                    MLog.i(TAG, "APP_CMD_GET_ALARM_MODE parse exception:" + e.toString());
                }
                break;

            case 1200:
                this.mLanguageparam = stationParam;
                break;
            case 1224:
                this.mArmedModeParam = stationParam;
                break;
            case 1211:
                this.mScheduleParam = stationParam;
                break;
            case 1236:
                this.mAIparam = stationParam;
                break;
            case 1133:
                this.mUpgradeParam = stationParam;
                break;
            case 1248:
                this.mNotFacePushMsgParam = stationParam;
                break;
            case 1404: // APP_CMD_SET_FLOODLIGHT_LIGHT_SCHEDULE
                // Held before decoding, so getLightSchedule sees a parameter even if parsing fails
                // and then returns the field's last list.
                this.mLightScheduleParam = stationParam;
                try {
                    MLog.i(TAG, "APP_CMD_SET_FLOODLIGHT_LIGHT_SCHEDULE: " + stationParam.param_value);
                    String value = StringUtils.byteArrayToStr(Base64Util.decode(stationParam.param_value));
                    MLog.i(TAG, "APP_CMD_SET_FLOODLIGHT_LIGHT_SCHEDULE: " + value);
                    Gson gson = new Gson();
                    LightScheduleRequest lightScheduleRequest = gson.fromJson(value, LightScheduleRequest.class);
                    if (lightScheduleRequest != null) {
                        if (lightScheduleRequest.schedules != null) {
                            // Only the loop array is used; when the request has no schedules
                            // object, the previous lightSchedules value is kept.
                            lightSchedules = lightScheduleRequest.schedules.loop;
                            if (lightSchedules == null) {
                                lightSchedules = new ArrayList<>();
                            }
                        }
                    }
                } catch (Exception e) {
                    MLog.i(TAG, "APP_CMD_SET_FLOODLIGHT_LIGHT_SCHEDULE parse exception:" + e.toString());
                }
                break;
            case 1135:
                this.mTFCardStatusParam = stationParam;
                break;
            case 1235:
                this.mAudioParam = stationParam;
                break;
            default:
                MLog.d(TAG, "getModeOfRepeater + " + stationParam.param_type + " value: " + stationParam.param_value);
                // Every type without a dedicated case lands here for getParamValue.
                mStationParamMap.put(stationParam.param_type, stationParam);
                break;
        }

    }

    public int getScheduleModeDefault() {
        return scheduleModeDefault;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * True once a 1257 parameter exists, either read at construction or created by
     * setScheduleModeDefault, even if its value never parsed.
     */
    public boolean isModeDefaultSet() {
        return defaultModeParam != null;
    }


    /**
     * For the mode list
     */

    public void setModes(ArrayList<Mode> modes) {
        this.modes = modes;
        // new modes
        if (modeParam == null) {
            modeParam = new StationParam();
            modeParam.param_type = 1256;
            modeParam.param_value = "0";
            mStationParamList.add(modeParam);
        }

        // The payload is a ModeRequest with an empty account_id, operate_type 100 and mode_id 0
        // that wraps the whole mode list, serialised with Gson and Base64-encoded.
        ModeRequest request = new ModeRequest();
        request.account_id = "";
        request.operate_type = 100;
        request.mode_id = 0;
        request.modes = modes;
        modeParam.param_value = Base64Util.encode(new Gson().toJson(request));
    }


    /**
     * Returns the mode list after filling defaults in place. Entries with mode 63, 0 or 1 get
     * resource title and detail text where theirs are empty. Home (1) and away (0) entries are
     * appended when missing, and disarmed (63) only with custom-mode support. Starting from an
     * empty list with support, the result is home, away, disarmed in that order; without support
     * it is home and away. The same list is kept in the field, so repeated calls add nothing new.
     */
    public ArrayList<Mode> getModes() {
        if (ListUtil.isEmpty(modes)) {
            MLog.i(TAG, "getModes() modes is empty");
            modes = new ArrayList<>();
        }

        // default modes
        boolean hasHomeMode = false;
        boolean hasAwayMode = false;
        boolean hasDisarmedMode = false;
        // The continue after each match skips the remaining checks for that entry; entries with
        // any other mode value are left unchanged.
        for (Mode item : modes) {
            if (item.mode == 63) {
                if (TextUtils.isEmpty(item.title)) {
                    item.title = CamApplication.getContext().getString(R.string.mode_disarmed);
                }
                if (TextUtils.isEmpty(item.detail)) {
                    item.detail = CamApplication.getContext().getString(R.string.mode_disarmed_tip);
                }

                hasDisarmedMode = true;
                continue;

            }

            if (item.mode == 0) {
                if (TextUtils.isEmpty(item.title)) {
                    item.title = CamApplication.getContext().getString(R.string.mode_away);
                }
                if (TextUtils.isEmpty(item.detail)) {
                    item.detail = CamApplication.getContext().getString(R.string.mode_away_tip);
                }

                hasAwayMode = true;
                continue;
            }
            if (item.mode == 1) {
                if (TextUtils.isEmpty(item.title)) {
                    item.title = CamApplication.getContext().getString(R.string.mode_home);
                }
                if (TextUtils.isEmpty(item.detail)) {
                    item.detail = CamApplication.getContext().getString(R.string.mode_home_tip);
                }

                hasHomeMode = true;
                continue;
            }
        }

        if (!hasHomeMode) {
            Mode item = new Mode();
            item.mode = 1;

            item.title = CamApplication.getContext().getString(R.string.mode_home);
            item.detail = CamApplication.getContext().getString(R.string.mode_home_tip);
            item.iconType = 0;
            modes.add(item);
        }
        if (!hasAwayMode) {
            Mode item = new Mode();
            item.mode = 0;
            item.title = CamApplication.getContext().getString(R.string.mode_away);
            item.detail = CamApplication.getContext().getString(R.string.mode_away_tip);
            item.iconType = 1;
            modes.add(item);
        }
        if (!hasDisarmedMode) {
            // Without custom-mode support no disarmed entry is added, so the returned list can
            // lack mode 63.
            if (isSupportCustomMode) {
                Mode item = new Mode();
                item.mode = 63;
                item.title = CamApplication.getContext().getString(R.string.mode_disarmed);
                item.detail = CamApplication.getContext().getString(R.string.mode_disarmed_tip);
                item.iconType = 5;
                modes.add(item);
            }

        }

        return modes;
    }

    /**
     * New addSchedule locate modes logic
     *
     * @return
     */
    public ArrayList<Schedule> getSchedules() {
        // Returns the list left by the last decode, setSchedules or getOldSchedules call, without
        // filling defaults; it is null if setSchedules was given null.
        return schedules;
    }


    /**
     * Builds the schedules from the old TimeInfo schedule string
     *
     * @return
     */
    public ArrayList<Schedule> getOldSchedules() {
        // The legacy 1211 string is parsed into TimeInfo entries, and a null parse result becomes
        // an empty list.
        List<TimeInfo> mLoopTimeArrays = TimeInfo.toTimeInfoList(getSchedule());
        if (mLoopTimeArrays == null) {
            MLog.i(TAG, "timeInfos is null");
            mLoopTimeArrays = new ArrayList<>();
        }

        // Replaces the schedules field as a side effect, so a later getSchedules returns these
        // converted legacy schedules.
        schedules = TimeInfo2Schedule(mLoopTimeArrays);

        return schedules;
    }

    /**
     * Convert TimeInfo to schedule
     *
     * @param mLoopTimeArrays
     */
    private ArrayList<Schedule> TimeInfo2Schedule(List<TimeInfo> mLoopTimeArrays) {
        // Each TimeInfo becomes one Schedule per day it marks, with week 0 for Sunday through 6
        // for Saturday; an entry marking Monday and Friday yields two schedules, week 1 and week
        // 5, sharing its times.
        ArrayList<Schedule> stationScheduleArrayList = new ArrayList<>();

        if (!ListUtil.isEmpty(mLoopTimeArrays)) {
            for (TimeInfo item : mLoopTimeArrays) {

                boolean isRepeatSunday = item.checkMakType(TimeInfo.MakType.sun);
                boolean isRepeatMonday = item.checkMakType(TimeInfo.MakType.mon);
                boolean isRepeatTuesday = item.checkMakType(TimeInfo.MakType.tue);
                boolean isRepeatWednesday = item.checkMakType(TimeInfo.MakType.wed);
                boolean isRepeatThursday = item.checkMakType(TimeInfo.MakType.thu);
                boolean isRepeatFriday = item.checkMakType(TimeInfo.MakType.fri);
                boolean isRepeatSaturday = item.checkMakType(TimeInfo.MakType.sat);

                if (isRepeatSunday) {
                    Schedule schedule = getSchedule(0, item);
                    stationScheduleArrayList.add(schedule);
                }
                if (isRepeatMonday) {
                    Schedule schedule = getSchedule(1, item);
                    stationScheduleArrayList.add(schedule);
                }
                if (isRepeatTuesday) {
                    Schedule schedule = getSchedule(2, item);
                    stationScheduleArrayList.add(schedule);
                }
                if (isRepeatWednesday) {
                    Schedule schedule = getSchedule(3, item);
                    stationScheduleArrayList.add(schedule);
                }
                if (isRepeatThursday) {
                    Schedule schedule = getSchedule(4, item);
                    stationScheduleArrayList.add(schedule);
                }
                if (isRepeatFriday) {
                    Schedule schedule = getSchedule(5, item);
                    stationScheduleArrayList.add(schedule);
                }
                if (isRepeatSaturday) {
                    Schedule schedule = getSchedule(6, item);
                    stationScheduleArrayList.add(schedule);
                }
            }
        }

        return stationScheduleArrayList;
    }

    private Schedule getSchedule(int week, TimeInfo timeInfo) {
        Schedule schedule = new Schedule();
        // Times are stored as HHMM integers, so a start of 1830 splits into start_h 18 and start_m
        // 30; mode_id is always 0 for converted legacy entries.
        schedule.mode_id = 0;
        schedule.start_h = timeInfo.mStartTime / 100;
        schedule.start_m = timeInfo.mStartTime % 100;
        schedule.end_h = timeInfo.mOverTime / 100;
        schedule.end_m = timeInfo.mOverTime % 100;
        schedule.week = week;

        return schedule;
    }


    public void setScheduleModeDefault(int defaultSchedule) {
        this.scheduleModeDefault = defaultSchedule;

        // The created parameter's 63 is only a placeholder that the last line replaces with the
        // requested value in decimal form.
        if (this.defaultModeParam == null) {
            // Build a default mode param
            this.defaultModeParam = new StationParam();
            this.defaultModeParam.param_type = 1257;
            this.defaultModeParam.param_value = String.valueOf(63);

            mStationParamList.add(this.defaultModeParam);

        }
        this.defaultModeParam.param_value = String.valueOf(defaultSchedule);
    }


    public void setSchedules(ArrayList<Schedule> schedules) {
        this.schedules = schedules;
        // new addSchedule
        if (scheduleParam == null) {
            scheduleParam = new StationParam();
            scheduleParam.param_type = 1254;
            scheduleParam.param_value = "0";
            mStationParamList.add(scheduleParam);
        }
        // The list is wrapped in a StationSchedule, serialised with Gson and Base64-encoded, which
        // is the form the 1254 case decodes.
        StationSchedule stationSchedule = new StationSchedule();
        stationSchedule.schedules = schedules;
        String data = new Gson().toJson(stationSchedule);
        scheduleParam.param_value = Base64Util.encode(data);
    }

    public boolean isAiOpen() {
        // A missing AI parameter counts as on; an existing one is on only when its value is
        // exactly "1".
        if (mAIparam == null) {
            return true;
        }
        return "1".equals(mAIparam.param_value);
    }

    /**
     * Creates and appends a 1236 parameter if none is held, then stores "1" or "0";
     * setNotFacePushMsg follows the same pattern with type 1248.
     */
    public void setAiStatus(boolean isOpen) {
        if (mAIparam == null) {
            mAIparam = new StationParam();
            mAIparam.param_type = 1236;
            mStationParamList.add(mAIparam);
        }
        mAIparam.param_value = isOpen ? "1" : "0";
    }

    public boolean isNotFacePushMsgOpen() {
        // Unlike the AI flag, a missing parameter counts as off here.
        if (mNotFacePushMsgParam == null) {
            return false;
        }
        return "1".equals(mNotFacePushMsgParam.param_value);
    }

    public void setNotFacePushMsg(boolean isOpen) {
        if (mNotFacePushMsgParam == null) {
            mNotFacePushMsgParam = new StationParam();
            mNotFacePushMsgParam.param_type = 1248;
            mStationParamList.add(mNotFacePushMsgParam);
        }
        mNotFacePushMsgParam.param_value = isOpen ? "1" : "0";
    }

    public boolean isStationUpgradeNow() {
        if (mUpgradeParam == null) {
            return false;
        }
        return "1".equals(mUpgradeParam.param_value);
    }

    /**
     * Marks an upgrade as in progress by storing "1", first creating and appending a 1133
     * parameter if none is held.
     */
    public void setStationUpgradeNow() {
        if (mUpgradeParam == null) {
            mUpgradeParam = new StationParam();
            mUpgradeParam.param_type = 1133;
            mStationParamList.add(mUpgradeParam);
        }
        mUpgradeParam.param_value = "1";
    }



    /**
     * Stores the mode as a decimal string in the 1224 parameter and returns that string; the value
     * is not checked against the mode list.
     */
    public String switchGuardMode(int mode) {
        if (mArmedModeParam == null) {
            mArmedModeParam = new StationParam();
            mArmedModeParam.param_type = 1224;
            mArmedModeParam.param_value = "0";
            mStationParamList.add(mArmedModeParam);
        }
        mArmedModeParam.param_value = String.valueOf(mode);
        return mArmedModeParam.param_value;
    }

    /**
     * 获取当前的模式
     *
     * @return
     */
    public int getGuardState() {
        // Falls back to 1 both when no 1224 parameter is held and when its value is not an
        // integer.
        if (mArmedModeParam == null) {
            return 1;
        }
        try {
            return Integer.parseInt(mArmedModeParam.param_value);
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Matches getGuardState against the default-filled list from getModes and falls back to its
     * first entry; a state of 5 with no mode 5 returns the home entry when the list began empty.
     */
    public Mode getGuardMode() {
        Mode defaultDisarmedMode = null;
        int modeId = getGuardState();
        if (ListUtil.isEmpty(getModes())) {
            return null;
        }
        for (Mode item : modes) {
            if (item.mode == modeId) {
                defaultDisarmedMode = item;
                break;
            }
        }
        if (defaultDisarmedMode == null) {
            defaultDisarmedMode = modes.get(0);
        }
        return defaultDisarmedMode;
    }

    /**
     * Get old schedule data, use TimeInfo
     *
     * @return
     */

    public String getSchedule() {
        // A missing parameter and an empty value both give an empty string.
        if (mScheduleParam == null || TextUtils.isEmpty(mScheduleParam.param_value)) {
            return "";
        }
        return mScheduleParam.param_value;
    }

    public String setSchedule(String stationData) {
        if (mScheduleParam == null) {
            mScheduleParam = new StationParam();
            mScheduleParam.param_type = 1211;
            mScheduleParam.param_value = "";
            mStationParamList.add(mScheduleParam);
        }
        // Null or empty input is stored as an empty string, and the stored value is returned.
        mScheduleParam.param_value = TextUtils.isEmpty(stationData) ? "" : stationData;
        return mScheduleParam.param_value;
    }

    public ArrayList<LightSchedule> getLightSchedule() {
        // Without a stored light-schedule value, a fresh empty list is returned instead of the
        // field, so changes made to it are not kept.
        if (mLightScheduleParam == null || TextUtils.isEmpty(mLightScheduleParam.param_value)) {
            return new ArrayList<>();
        }
        return lightSchedules;
    }


    /**
     * 保存schedule数据
     *
     * @param mCurrentMode
     */
    public void setLightSchedule(ArrayList<LightSchedule> mCurrentMode) {
        // The field shares the caller's list; the encoded value wraps it as loop inside a
        // LightScheduleRequest with an empty account_id, the shape the 1404 case decodes.
        lightSchedules = mCurrentMode;

        if (mLightScheduleParam == null) {
            mLightScheduleParam = new StationParam();
            mLightScheduleParam.param_type = 1404;
            mLightScheduleParam.param_value = "";
            mStationParamList.add(mLightScheduleParam);
        }

        LightScheduleData lightScheduleData = new LightScheduleData();
        lightScheduleData.loop = mCurrentMode;

        LightScheduleRequest scheduleRequest = new LightScheduleRequest();
        scheduleRequest.account_id = "";
        scheduleRequest.schedules = lightScheduleData;

        mLightScheduleParam.param_value = Base64Util.encode(new Gson().toJson(scheduleRequest));

    }

    /**
     * getTFCardStatus, getHubVolume and getStationLanguage each return the parsed integer, or 0
     * when the parameter is missing or not numeric.
     */
    public int getTFCardStatus() {
        if (mTFCardStatusParam == null) {
            return 0;
        }
        try {
            return Integer.parseInt(mTFCardStatusParam.param_value);
        } catch (Exception e) {
        }
        return 0;
    }

    public int getHubVolume() {
        if (mAudioParam == null) {
            return 0;
        }
        try {
            return Integer.parseInt(mAudioParam.param_value);
        } catch (Exception e) {
        }
        return 0;
    }

    public int getStationLanguage() {
        if (mLanguageparam == null) {
            return 0;
        }
        try {
            return Integer.parseInt(mLanguageparam.param_value);
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * sdCard capacity full
     *
     * @return
     */
    public boolean isFullSccard() {
        if (null != sdCardCapacityParam) {
            try {
                MLog.d("isFullSccard", Integer.valueOf(Integer.parseInt(sdCardCapacityParam.param_value)));
                // Only values from 1 through 899 count as full: "500" gives true, while "0", "900"
                // and a missing parameter give false, and a non-numeric value is logged and gives
                // false.
                if (Integer.parseInt(sdCardCapacityParam.param_value) < 900 && Integer.parseInt(sdCardCapacityParam.param_value) > 0)
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public String getParamValue(int type) {
        // Only types without a dedicated field reach the map, so 1224, for example, always returns
        // an empty string here, as does any type never received.
        if (mStationParamMap.containsKey(type)) {
            return mStationParamMap.get(type).param_value;
        }
        return "";
    }
}
