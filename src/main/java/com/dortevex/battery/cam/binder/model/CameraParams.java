/*
 * Wraps one device's list of DeviceParam entries, each a numeric param_type with a string
 * param_value, and offers typed getters and setters over it. The constructor shares the list with
 * the QueryDeviceData it receives and walks it once, putting every entry into a type-keyed map and
 * each known type into its own named field. Getters read a field and fall back to a default for
 * that setting when the entry is absent or, in many of them, unparsable. Setters create the entry
 * on first use, append it to the shared list and then overwrite its value, so the query data's
 * params see the change. Guard-mode methods pick one of five mode entries by currentGuardType and
 * pass its value to static helpers on DeviceParam to read or rewrite it.
 */
package com.dortevex.battery.cam.binder.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.setting.model.SDCardStateParam;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraParams {

    /**
     * Log tag for the MLog calls in setDeviceParam, isDeviceOnline and getBatteryLev.
     */
    private String TAG = CameraParams.class.getSimpleName();

    /**
     * These param_type codes are matched in setDeviceParam and stamped on the entries that setters
     * create, so each code must stay equal to the type the device list carries for that setting.
     */
    public static final int PARAM_TYPE_NIGHT_VISUAL = 2002;
    public static final int PARAM_TYPE_VOLUME = 2003;
    public static final int PARAM_TYPE_DETECT_ZONE = 2006;
    public static final int PARAM_TYPE_SDCARD = 2010;
    public static final int PARAM_TYPE_CHIME_STATE = 2015;
    public static final int PARAM_TYPE_OPEN_DEVICE = 2001;
    public static final int PARAM_TYPE_DETECT_SWITCH = 2027;
    public static final int PARAM_TYPE_RINGING_VOLUME = 2022;
    public static final int PARAM_TYPE_DETECT_EXPOSURE = 2023;
    public static final int PARAM_TYPE_DETECT_SCENARIO = 2028;
    public static final int PARAM_TYPE_DOORBELL_HDR = 2029;
    public static final int PARAM_TYPE_DOORBELL_IR_MODE = 2030;
    public static final int PARAM_TYPE_DOORBELL_VIDEO_QUALITY = 2031;
    public static final int PARAM_TYPE_DOORBELL_BRIGHTNESS = 2032;
    public static final int PARAM_TYPE_DOORBELL_DISTORTION = 2033;
    public static final int PARAM_TYPE_DOORBELL_RECORD_QUALITY = 2034;
    public static final int PARAM_TYPE_DOORBELL_MOTION_NOTIFICATION = 2035;
    public static final int PARAM_TYPE_DOORBELL_NOTIFICATION_OPEN = 2036;
    public static final int PARAM_TYPE_DETECT_MOTION_SENSITIVE = 2005;
    public static final int PARAM_TYPE_DETECT_MODE = 2004;

    /**
     * Among these, MOTION_DETECTION_MEDIUM_NUM (30) and MOTION_DETECTION_MEDIUM_NUM_FLOODLIGHT
     * (80) are the values that getSensitivity and getFloodlightSensitivity return when the
     * sensitivity entry is missing.
     */
    public static final int MOTION_DETECTION_LOW_NUM = 200;
    public static final int MOTION_DETECTION_MEDIUM_NUM = 30;
    public static final int MOTION_DETECTION_MEDIUM_NUM_FLOODLIGHT = 80;
    public static final int MOTION_DETECTION_HIGH_NUM = 2;
    public static final float F_MOTION_DETECTION_UNIT = 0.75f;

    /**
     * Home (type 1225) and away (type 1239) guard-mode entries; the guard-mode methods choose
     * between these and the three custom entries by currentGuardType, and callers may also read or
     * replace these two directly.
     */
    public  DeviceParam deployHomeParam;
    public  DeviceParam deployAwayParam;

    /**
     * Custom guard-mode entries of types 1148, 1149 and 1150, used when currentGuardType is 3, 4
     * or 5.
     */
    private DeviceParam deployCustom1Param;
    private DeviceParam deployCustom2Param;
    private DeviceParam deployCustom3Param;
    
    /**
     * Each named field below caches the single entry for one param_type. It is set in
     * setDeviceParam or lazily by a setter, and it references the same object that
     * mDeviceParamList holds, so writing its param_value also changes the list.
     */
    private DeviceParam mAUDDECparam;
    private DeviceParam mPIRparam;
    private DeviceParam mIRCUTparam;
    private DeviceParam mEASparam;
    private DeviceParam mLEDparam;
    private DeviceParam mTempparam;//camera temp
    private DeviceParam mBatteryparam;
    private DeviceParam mInOutdoorparam;
    private DeviceParam mMirrorparam;
    private DeviceParam mStatusparam;
    private DeviceParam mUpgradeparam;
    private DeviceParam mSub1gParam;
    private DeviceParam mWifiParam;
    private DeviceParam mNasparam;
    private DeviceParam mSENparam;
    private DeviceParam mSpeakerparam;
    private DeviceParam mMuteParam;
    private DeviceParam mMicMuteParam;

    private DeviceParam mDetectParam;
    private DeviceParam mResParam;

    /**
     * The same List object as the QueryDeviceData params given to the constructor. It is never
     * null after construction, and setters append new entries to it.
     */
    private List<DeviceParam> mDeviceParamList;

    private DeviceParam mPrivateparam;
    private DeviceParam mSensorEnableparam;
    private DeviceParam mSensorStatusparam;
    private DeviceParam mSensorTime;
    private DeviceParam mSensorPower;

    private DeviceParam mPowerMode;

    private DeviceParam mPushMsgModeParam;

    private DeviceParam mRecordTimeOutParam;
    private DeviceParam mRecordIntervalParam;
    private DeviceParam mRecordAutoStopParam;
    private DeviceParam mDevUpgradeparam;
    private DeviceParam mChargeStatusParam;
    private DeviceParam mFloodlightManualSwitch;
    private DeviceParam mFloodlightBrightValueParam;
    private DeviceParam mFloodlightStreetLampParam;
    private DeviceParam mFlTotalSwitchParam;
    private DeviceParam mLightCtrlLampValueParam;
    private DeviceParam mLightCtrlPirTimeParam;
    private DeviceParam mLightCtrlPirSwitchParam;
    /**
     * Public entries for the 2xxx-type settings, also assignable from outside. Replacing one from
     * outside does not update mDeviceParamList or mStationParamMap.
     */
    public DeviceParam mSpeakVolumeParam;
    public DeviceParam mRingtoneVolumeParam;

    public DeviceParam mDetectExposureParam;
    public DeviceParam mDetectZoneParam;
    public DeviceParam mSDCardParam;
    public DeviceParam mChimeStateParam;
    public DeviceParam mOpenParam;
    private DeviceParam mDoorbellHdrParam;
    private DeviceParam mDoorbellVideoQualityParam;
    private DeviceParam mDoorbellDistortionParam;
    private DeviceParam mDoorbellRecordQualityParam;

    public DeviceParam mDoorbellIrModeParam;
    public DeviceParam mDoorbellMotionNotificationParam;
    public DeviceParam mDoorbellNotificationOpenParam;
    
    public DeviceParam mDetectSensitivityParam;
    public DeviceParam mNightVisualParam;
    public DeviceParam mDetectScenario;
    public DeviceParam mDetectModeSwitchParam;
    public DeviceParam mDetectModeParam;

    // 0 = away, 1 = home, 3..5 = custom modes
    private int currentGuardType = 0;

    public int getCurrentGuardType() {
        return currentGuardType;
    }

    /**
     * currentGuardType is not derived from the params; only this setter changes it. Every
     * guard-mode getter and setter reads it on each call, so set it before toggling mode settings.
     * Values other than 0, 1, 3, 4 and 5 match no case, so those methods return their defaults and
     * touch no entry.
     */
    public void setCurrentGuardType(int currentGuardType) {
        this.currentGuardType = currentGuardType;
    }

    /**
     * Maps param_type to an entry. It is filled by the constructor and updateParam only. The lazy
     * creators in the typed setters do not add to it, so getParamValue returns "" for a type that
     * first appeared through such a setter.
     */
    private Map<Integer,DeviceParam> mStationParamMap = new HashMap<>();

    /**
     * Builds the typed view over the device list and makes mData.params point at the same list, so
     * later setter writes and appends are seen through mData as well.
     */
    public CameraParams(List<DeviceParam> mDeviceParamList, QueryDeviceData mData) {
        this.mDeviceParamList = mDeviceParamList;
        mStationParamMap.clear();
        // A null list is replaced by an empty one, so every later add and loop can assume a
        // non-null list; all fields then stay null and the getters return their defaults.
        if (this.mDeviceParamList == null) {
            this.mDeviceParamList = new ArrayList<>();
        }
        // mData must be non-null, or this assignment throws a NullPointerException. After this
        // line both objects share one list instance.
        mData.params = this.mDeviceParamList;

        // The loop walks from the last index down to 0, so for a duplicated type the entry nearest
        // the front is filed last and wins. For example, with [X(1011,"1"), Y(1011,"0")], Y is
        // filed first and then X, leaving mPIRparam = X and the map holding X. This matches what
        // getDeviceParamByType's forward scan returns.
        for (int i = this.mDeviceParamList.size() -1 ; i >=0; i--) {
            DeviceParam data = this.mDeviceParamList.get(i);
            setDeviceParam(data);
        }
    }

    /**
     * Files one entry into the map and, if its type is one of the switch cases, into the matching
     * field. Unknown types stay reachable through getParamValue and getDeviceParamByType only.
     * Null entries are skipped entirely.
     */
    private void setDeviceParam(DeviceParam data) {
        if (data == null) {
            return;
        }
        // A second entry of the same type overwrites the first in the map, which is why the walk
        // order in the constructor decides the winner.
        mStationParamMap.put(data.param_type,data);
        switch (data.param_type) {
            case 1017:
                mAUDDECparam = data;
                break;
            case 1011:
                mPIRparam = data;
                break;
            case 1013:
                mIRCUTparam = data;
                break;
            case 1015:
                mEASparam = data;
                break;
            case 1210:
                mSENparam = data;
                break;
            case 1138:
                mTempparam = data;
                break;
            case 1045:
                mLEDparam = data;
                break;
            case 1101:
                mBatteryparam = data;
                break;
            case 1131:
                mStatusparam = data;
                break;
            case 1246:
                mPowerMode = data;
                break;
            case 1133:
                mUpgradeparam = data;
                break;
            case 1134:
                mDevUpgradeparam = data;
                break;
            case 1141:
                mSub1gParam = data;
                break;
            case 99901:
                mInOutdoorparam = data;
                break;
            case 1142:
                mWifiParam = data;
                break;
            case 1230:
                mSpeakerparam = data;
                break;
            case 1205:
                mResParam = data;
                break;
            case 1145:
                mNasparam = data;
                break;

            case 1204:
                mDetectParam = data;
                break;
            case 1225:
                deployHomeParam = data;
                break;
            case 1239:
                deployAwayParam = data;
                break;
            case 1241:
                mMuteParam = data;
                break;
            case 1240:
                mMicMuteParam = data;
                break;

            case 99904:
                mPrivateparam = data;
                break;
            case 1506:
                mSensorEnableparam = data;
                break;
            case 2111:
                mChargeStatusParam = data;
                break;
            case 1550:
                mSensorStatusparam = data;
                break;
            case 1551:
                mSensorTime = data;
                break;
            case 1552:
                mSensorPower = data;
                break;
            case 1249:
                mRecordTimeOutParam = data;
                break;
            case 1250:
                mRecordIntervalParam = data;
                break;
            case 1251:
                mRecordAutoStopParam = data;
                break;
            case 1252:
                mPushMsgModeParam = data;
                break;
            // The custom guard-mode entries are logged as they are filed, with their raw
            // param_value, at info level.
            case 1148:
                MLog.i(TAG, "APP_CMD_GET_CUSTOM1_ACTION : " + data.param_value);
                deployCustom1Param = data;
                break;
            case 1149:
                MLog.i(TAG, "APP_CMD_GET_CUSTOM2_ACTION : " + data.param_value);
                deployCustom2Param = data;
                break;
            case 1150:
                MLog.i(TAG, "APP_CMD_GET_CUSTOM3_ACTION : " + data.param_value);
                deployCustom3Param = data;
                break;
            case 1400:
                mFloodlightManualSwitch = data;
                break;
            case 1401:
                mFloodlightBrightValueParam = data;
                break;
            case 1402:
                mFloodlightStreetLampParam = data;
                break;
            case 1403:
                mFlTotalSwitchParam = data;
                break;
            // From here the cases use the PARAM_TYPE_ constants instead of literals; each value is
            // distinct, as the switch requires.
            case PARAM_TYPE_RINGING_VOLUME:
                mRingtoneVolumeParam = data;
                break;
            case PARAM_TYPE_DETECT_EXPOSURE:
                mDetectExposureParam = data;
                break;
            case PARAM_TYPE_SDCARD:
                mSDCardParam = data;
                break;
            case PARAM_TYPE_CHIME_STATE:
                mChimeStateParam = data;
                break;
            case PARAM_TYPE_OPEN_DEVICE:
                mOpenParam = data;
                break;
            case 1410:
                mLightCtrlLampValueParam = data;
                break;
            case 1409:
                mLightCtrlPirTimeParam = data;
                break;
            case 1408:
                mLightCtrlPirSwitchParam = data;
                break;

            case PARAM_TYPE_DETECT_SWITCH:
                mDetectModeSwitchParam = data;
                break;
            case PARAM_TYPE_DETECT_MODE:
                mDetectModeParam = data;
                break;
            case PARAM_TYPE_DETECT_ZONE:
                mDetectZoneParam = data;
                break;
            case PARAM_TYPE_DETECT_SCENARIO:
                mDetectScenario = data;
                break;
            case PARAM_TYPE_DETECT_MOTION_SENSITIVE:
                mDetectSensitivityParam= data;
                break;
            case PARAM_TYPE_NIGHT_VISUAL:
                mNightVisualParam = data;
                break;
            case PARAM_TYPE_VOLUME:
                mSpeakVolumeParam = data;
                break;

            case PARAM_TYPE_DOORBELL_HDR:
                mDoorbellHdrParam = data;
                break;
            case PARAM_TYPE_DOORBELL_IR_MODE :
                mDoorbellIrModeParam = data;
                break;
            case PARAM_TYPE_DOORBELL_MOTION_NOTIFICATION :
                mDoorbellMotionNotificationParam = data;
                break;
            case PARAM_TYPE_DOORBELL_NOTIFICATION_OPEN:
                mDoorbellNotificationOpenParam = data;
                break;

            case PARAM_TYPE_DOORBELL_DISTORTION:
                mDoorbellDistortionParam = data;
                break;
            case PARAM_TYPE_DOORBELL_RECORD_QUALITY:
                mDoorbellRecordQualityParam = data;
                break;
            case PARAM_TYPE_DOORBELL_VIDEO_QUALITY:
                mDoorbellVideoQualityParam = data;
                break;
        }
    }

    /**
     * Returns the raw entry of type 1204. When set through setDetectParam, its value holds the
     * Base64 text of the detect info, not the plain text.
     */
    public DeviceParam getDetectParam(){
        return mDetectParam;
    }

    /**
     * Stores detect info Base64-encoded in the type-1204 entry, creating and appending the entry
     * on first use. A null argument throws a NullPointerException at getBytes.
     */
    public void setDetectParam(String mDetectInfo) {
        if(mDetectParam == null){
            mDetectParam = new DeviceParam();
            mDetectParam.param_type = 1204;
            mDetectParam.param_value = "";
            mDeviceParamList.add(mDetectParam);
        }

        // getBytes uses the platform default charset. NO_PADDING drops the trailing '='
        // characters, so the four bytes of "abcd" encode to YWJjZA instead of YWJjZA==. Because
        // NO_WRAP is not passed, the platform encoder's line-break rules still apply.
        String detectBase64 = StringUtils.byteArrayToStr(Base64.encode(mDetectInfo.getBytes(), Base64.NO_PADDING));
        mDetectParam.param_value = detectBase64;
    }
    
    /**
     * Reports an upgrade only when the type-1133 value is exactly "1"; a missing entry, a null
     * value or any other text gives false.
     */
    public boolean isCameraUpgradeNow(){
        if (null == mUpgradeparam){
            return false;
        }

        return "1".equals(mUpgradeparam.param_value);
    }
    
    /**
     * Returns 0 when the entry or its value is null. Other text is parsed directly.
     */
    public int getPowerMode(){
        if (mPowerMode == null || mPowerMode.param_value == null){
            return 0;
        }

        // Integer.valueOf throws a NumberFormatException for an empty or non-numeric value; unlike
        // the volume getters, nothing here catches it.
        return Integer.valueOf(mPowerMode.param_value);
    }

    /**
     * The "1" given to a new entry is only a placeholder, overwritten on the next line; the same
     * create-then-overwrite pattern is used by every setter below, so only the appended entry and
     * its type matter.
     */
    public void setPowerMode(int mode){
        if(mPowerMode == null){
            mPowerMode = new DeviceParam();
            mPowerMode.param_type = 1246;
            mPowerMode.param_value = "1";
            mDeviceParamList.add(mPowerMode);
        }

        mPowerMode.param_value = String.valueOf(mode);
    }

    /**
     * Same parsing rules as getPowerMode: null gives 0, while an empty or non-numeric value
     * throws.
     */
    public int getPushMsgMode(){
        if (mPushMsgModeParam == null || mPushMsgModeParam.param_value == null){
            return 0;
        }

        return Integer.valueOf(mPushMsgModeParam.param_value);
    }

    public void setPushMsgMode(int mode){
        if(mPushMsgModeParam == null){
            mPushMsgModeParam = new DeviceParam();
            mPushMsgModeParam.param_type = 1252;
            mPushMsgModeParam.param_value = "0";
            mDeviceParamList.add(mPushMsgModeParam);
        }

        mPushMsgModeParam.param_value = String.valueOf(mode);
    }

    /**
     * A new entry starts at "60", matching the getter's default, before the caller's timeout
     * replaces it.
     */
    public void setRecordTimeOut(int timeout){
        if(mRecordTimeOutParam == null){
            mRecordTimeOutParam = new DeviceParam();
            mRecordTimeOutParam.param_type = 1249;
            mRecordTimeOutParam.param_value = "60";
            mDeviceParamList.add(mRecordTimeOutParam);
        }

        mRecordTimeOutParam.param_value = String.valueOf(timeout);
    }

    /**
     * A missing entry, a null value or an empty value all give 60, because TextUtils.isEmpty
     * treats null as empty. A value such as "abc" still throws from Integer.valueOf.
     */
    public int getRecordTimeOut(){
        if (mRecordTimeOutParam == null || TextUtils.isEmpty(mRecordTimeOutParam.param_value)){
            return 60;
        }

        return Integer.valueOf(mRecordTimeOutParam.param_value);
    }

    public void setRecordInterval(int interval){
        if(mRecordIntervalParam == null){
            mRecordIntervalParam = new DeviceParam();
            mRecordIntervalParam.param_type = 1250;
            mRecordIntervalParam.param_value = "0";
            mDeviceParamList.add(mRecordIntervalParam);
        }

        mRecordIntervalParam.param_value = String.valueOf(interval);
    }

    /**
     * A missing, null or empty value gives 0; non-numeric text throws as in getRecordTimeOut.
     */
    public int getRecordInterval(){
        if (mRecordIntervalParam == null || TextUtils.isEmpty(mRecordIntervalParam.param_value)){
            return 0;
        }

        return Integer.valueOf(mRecordIntervalParam.param_value);
    }

    /**
     * The encoding is inverted: "0" means auto-stop is on. A missing entry counts as on, while a
     * present entry with a null value or any text other than "0" counts as off.
     */
    public boolean isRecordAutoStop() {
        if (mRecordAutoStopParam == null){
            return true;
        }

        return "0".equals(mRecordAutoStopParam.param_value);
    }

    public void setRecordAutoStop(boolean isAutoStop) {
        if(mRecordAutoStopParam == null){
            mRecordAutoStopParam = new DeviceParam();
            mRecordAutoStopParam.param_type = 1251;
            mRecordAutoStopParam.param_value = "0";
            mDeviceParamList.add(mRecordAutoStopParam);
        }

        // true is stored as "0" and false as "1", the inverse of most switches in this class;
        // isRecordAutoStop reads it back the same way.
        mRecordAutoStopParam.param_value = isAutoStop ? "0" : "1";
    }

    /**
     * Returns 30 when the type-1210 entry or its value is null, and parses otherwise; non-numeric
     * text throws a NumberFormatException.
     */
    public int getSensitivity() {
        if (mSENparam == null || mSENparam.param_value == null){
            return MOTION_DETECTION_MEDIUM_NUM;
        }

        return Integer.valueOf(mSENparam.param_value);
    }

    /**
     * Reads the same type-1210 entry as getSensitivity and differs only in its fallback, 80
     * instead of 30, so both getters agree whenever the entry has a value.
     */
    public int getFloodlightSensitivity() {
        if (mSENparam == null || mSENparam.param_value == null){
            return MOTION_DETECTION_MEDIUM_NUM_FLOODLIGHT;
        }

        return Integer.valueOf(mSENparam.param_value);
    }

    /**
     * Writes the single entry that both sensitivity getters read; there is no separate floodlight
     * entry.
     */
    public void setSensitivity(int sensitivity){
        if(mSENparam == null){
            mSENparam = new DeviceParam();
            mSENparam.param_type = 1210;
            mSENparam.param_value = "1";
            mDeviceParamList.add(mSENparam);
        }

        mSENparam.param_value = String.valueOf(sensitivity);
    }

    /**
     * 摄像头温度是否高于60
     * @return
     */
    public boolean isHighTemp(){
        // No reading, or an empty one, counts as not hot.
        if (mTempparam == null || TextUtils.isEmpty(mTempparam.param_value)){
            return false;
        }

        // Integer.valueOf throws on non-numeric text such as "45.5", since only whole numbers
        // parse.
        int temp = Integer.valueOf(mTempparam.param_value);
        // The bound is inclusive: a reading of 60 gives true and 59 gives false.
        if (temp >= 60){
            return true;
        }

        return false;
    }

    /**
     * 摄像头温度是否低于-20
     * @return
     */
    public boolean isLowTemp(){
        // No reading, or an empty one, counts as not cold.
        if (mTempparam == null || TextUtils.isEmpty(mTempparam.param_value)){
            return false;
        }

        int temp = Integer.valueOf(mTempparam.param_value);
        // The bound is inclusive: -20 gives true and -19 gives false.
        if (temp <= -20){
            return true;
        }

        return false;
    }

    /**
     * Unlike the two checks above, a missing or empty reading counts as within range, so callers
     * treat unknown temperature as allowing charging.
     */
    public boolean isInChargeTemp(){
        if (mTempparam == null || TextUtils.isEmpty(mTempparam.param_value)){
            return true;
        }

        int temp = Integer.valueOf(mTempparam.param_value);
        // Both bounds are exclusive: 44 and 1 give true, while 45 and 0 give false.
        if (temp < 45 && temp > 0){
            return true;
        }

        return false;
    }

    /**
     * The encoding is inverted: "0" means muted. A missing entry counts as not muted.
     */
    public boolean isMicMute(){
        if(mMicMuteParam == null){
            return false;
        }

        return "0".equals(mMicMuteParam.param_value);
    }

    public void setMicMute(boolean isMute){
        if(mMicMuteParam == null){
            mMicMuteParam = new DeviceParam();
            mMicMuteParam.param_type = 1240;
            mMicMuteParam.param_value = "0";
            mDeviceParamList.add(mMicMuteParam);
        }

        // Muted is stored as "0" and unmuted as "1", matching isMicMute.
        mMicMuteParam.param_value = isMute ? "0" : "1";
    }

    /**
     * Uses the same inverted encoding as the microphone, on the type-1241 entry: "0" means muted,
     * and a missing entry means not muted.
     */
    public boolean isSpeakerMute(){
        if(mMuteParam == null){
            return false;
        }

        return "0".equals(mMuteParam.param_value);
    }

    public void setSpeakerMute(boolean isMute){
        if(mMuteParam == null){
            mMuteParam = new DeviceParam();
            mMuteParam.param_type = 1241;
            mMuteParam.param_value = "0";
            mDeviceParamList.add(mMuteParam);
        }

        // Muted is stored as "0" and unmuted as "1".
        mMuteParam.param_value = isMute ? "0" : "1";
    }

    /**
     * Stores "1" for enabled and "0" for disabled in the type-1506 entry that isSensorEnable
     * reads.
     */
    public void setSensorEnable(boolean isOpen) {
        if(mSensorEnableparam == null){
            mSensorEnableparam = new DeviceParam();
            mSensorEnableparam.param_type = 1506;
            mSensorEnableparam.param_value = "0";
            mDeviceParamList.add(mSensorEnableparam);
        }

        mSensorEnableparam.param_value = isOpen ? "1" : "0";

    }

    /**
     * True only when the type-1134 value is exactly "1"; this is a different entry from
     * isCameraUpgradeNow's type 1133.
     */
    public boolean isDeviceUpgradeNow() {
        if(mDevUpgradeparam == null){
            return false;
        }

        return "1".equals(mDevUpgradeparam.param_value);
    }

    /**
     * True only when the type-2111 value is exactly "1"; a missing entry means not charging.
     */
    public boolean isChargeNow() {
        if(mChargeStatusParam == null){
            return false;
        }

        return "1".equals(mChargeStatusParam.param_value);
    }
    
    /**
     * True only for exactly "1"; a missing entry counts as disabled.
     */
    public boolean isSensorEnable(){
        if(mSensorEnableparam == null){
            return false;
        }

        return "1".equals(mSensorEnableparam.param_value);
    }

    /**
     * True only when the type-1552 value is exactly "1".
     */
    public boolean isSensorLowPower() {
        if(mSensorPower == null){
            return false;
        }

        return "1".equals(mSensorPower.param_value);
    }

    /**
     * Returns "" when the entry is missing, but a present entry can still return null if its value
     * was never set.
     */
    public String getSensorTime(){
        if(mSensorTime == null){
            return "";
        }

        return mSensorTime.param_value;
    }

    /**
     * Empty or null input is ignored, leaving any earlier time in place. A new entry gets no
     * default value, because it is filled on the next step.
     */
    public void setSensorTime(String time){
        if (TextUtils.isEmpty(time)){
            return;
        }

        if(mSensorTime == null){
            mSensorTime = new DeviceParam();
            mSensorTime.param_type = 1551;
            mDeviceParamList.add(mSensorTime);
        }

        mSensorTime.param_value = time;
    }

    /**
     * Creates the type-1550 entry without a placeholder value; the boolean is then stored as "1"
     * or "0".
     */
    public void setSensorStatus(boolean currentSensorStatus) {
        if(mSensorStatusparam == null){
            mSensorStatusparam = new DeviceParam();
            mSensorStatusparam.param_type = 1550;
            mDeviceParamList.add(mSensorStatusparam);
        }

        mSensorStatusparam.param_value = currentSensorStatus ? "1" : "0";

    }

    /**
     * True only for exactly "1"; a missing entry counts as closed.
     */
    public boolean isSensorOpen(){
        if(mSensorStatusparam == null){
            return false;
        }

        return "1".equals(mSensorStatusparam.param_value);
    }

    /**
     * Maps the type-1131 status to display text. A missing entry or "1" gives "", "2" gives the
     * manually-off text, "3" gives the charge reminder, and any other value, including null, gives
     * the generic offline text.
     */
    public String getOfflineString(Context context){
        if (mStatusparam == null || "1".equals(mStatusparam.param_value)) {
            return "";
        }

        String txt;
        if ("2".equals(mStatusparam.param_value)){
            txt = context.getResources().getString(R.string.devices_camera_manually_turned_off);
        } else if("3".equals(mStatusparam.param_value)){
            // 低电休眠
            txt = context.getResources().getString(R.string.devices_camera_charge_remind);
        }else {
            txt = context.getResources().getString(R.string.devices_camera_offline);
        }

        return txt;
    }

    /**
     * True only when the status is exactly "3", the same code that getOfflineString turns into the
     * charge reminder.
     */
    public boolean isLowBatteryOff() {
        if(mStatusparam == null){
            return false;
        }

        return "3".equals(mStatusparam.param_value);
    }

    /**
     * True only when the status is exactly "2".
     */
    public boolean isManualTurnOff() {
        if(mStatusparam == null){
            return false;
        }

        return "2".equals(mStatusparam.param_value);
    }

    /**
     * A missing status entry counts as online; otherwise only "1" does. Both paths log at error
     * level on every call.
     */
    public boolean isDeviceOnline(){
        if (mStatusparam == null) {
            MLog.e(TAG, "isDeviceOnline() mStatusparam is null");
            return true;
        }
        MLog.e(TAG, "isDeviceOnline() mStatusparam.param_value: " + mStatusparam.param_value);
        return "1".equals(mStatusparam.param_value);
    }

    /**
     * True only when the type-99904 value is exactly "1"; a missing entry counts as not private.
     */
    public boolean isPrivateMode(){
        if(mPrivateparam == null){
            return false;
        }

        return "1".equals(mPrivateparam.param_value);
    }

    /**
     * Takes the opposite meaning from its name's reader: passing true stores "0", which
     * isPrivateMode reads as false.
     */
    public void setPrivateMode(boolean isOpen){
        if(mPrivateparam == null){
            mPrivateparam = new DeviceParam();
            mPrivateparam.param_type = 99904;
            mPrivateparam.param_value = "0";
            mDeviceParamList.add(mPrivateparam);
        }

        // an open camera means private mode is off
        mPrivateparam.param_value = isOpen ? "0" : "1";
    }

    /**
     * A missing type-1011 entry counts as open; otherwise only "1" does.
     */
    public boolean isOpenPIR() {
        if (null == mPIRparam){
            return true;
        }

        return "1".equals(mPIRparam.param_value);
    }

    /**
     * Stores "1" or "0" in the type-1011 entry, creating it with "0" first if it is absent.
     */
    public void openPIR(boolean status) {
        if(mPIRparam == null){
            mPIRparam = new DeviceParam();
            mPIRparam.param_type = 1011;
            mPIRparam.param_value = "0";
            mDeviceParamList.add(mPIRparam);
        }

        mPIRparam.param_value = status ? "1" : "0";
    }
    
    /**
     * Returns -1 when there is no battery entry, so callers can tell "unknown" from a real low
     * level; otherwise DeviceParam.getBatteryLev computes the level from the entry.
     */
    public int getBatteryLev() {
        if (null == mBatteryparam){
            MLog.e(TAG, "mBatteryparam is null");
            return -1;
        }
        return DeviceParam.getBatteryLev(mBatteryparam);
    }
    
    /**
     * Returns 0 when the battery entry is missing; otherwise the value comes from
     * DeviceParam.getBatteryValue.
     */
    public int getBatteryValue(){
        if (null == mBatteryparam){
            return 0;
        }
        return DeviceParam.getBatteryValue(mBatteryparam);

    }
    
    public int getMirrorMode(){
        if (null == mMirrorparam){
            return 0;
        }
        return DeviceParam.getMirrorMode(mMirrorparam);
    }

    /**
     * True only when the type-1145 value is exactly "1"; a missing entry counts as off.
     */
    public boolean isOpenNAS() {
        if(mNasparam == null){
            return false;
        }
        return "1".equals(mNasparam.param_value);
    }

    /**
     * Stores "1" or "0" in the type-1145 entry, creating it first if needed.
     */
    public void openNAS(boolean status) {
        if(mNasparam == null){
            mNasparam = new DeviceParam();
            mNasparam.param_type = 1145;
            mNasparam.param_value = "0";
            mDeviceParamList.add(mNasparam);
        }

        mNasparam.param_value = status ? "1" : "0";
    }
    
    /**
     * True only for "1"; a missing type-1045 entry counts as off.
     */
    public boolean isOpenLED() {
        if(null == mLEDparam){
            return false;
        }

        return "1".equals(mLEDparam.param_value);
    }
    
    public void openLED(boolean status) {
        if(mLEDparam == null){
            mLEDparam = new DeviceParam();
            mLEDparam.param_type = 1045;
            mLEDparam.param_value = "0";
            mDeviceParamList.add(mLEDparam);
        }

        mLEDparam.param_value = status ? "1" : "0";
        
    }
    
    /**
     * Stores "1" or "0" in the type-1015 entry that isOpenEAS reads.
     */
    public void openEAS(boolean status) {
        if(mEASparam == null){
            mEASparam = new DeviceParam();
            mEASparam.param_type = 1015;
            mEASparam.param_value = "0";
            mDeviceParamList.add(mEASparam);
        }

        mEASparam.param_value = status ? "1" : "0";
    }
    
    /**
     * A missing type-1013 entry counts as open, like the type-1011 entry.
     */
    public boolean isOpenIRCUT() {
        if (null == mIRCUTparam){
            return true;
        }
        return "1".equals(mIRCUTparam.param_value);
    }

    /**
     * A new entry starts at "1", matching the getter's default of open, before the flag replaces
     * it.
     */
    public void openIRCUT(boolean status){
        if(mIRCUTparam == null){
            mIRCUTparam = new DeviceParam();
            mIRCUTparam.param_type = 1013;
            mIRCUTparam.param_value = "1";
            mDeviceParamList.add(mIRCUTparam);
        }

        mIRCUTparam.param_value = status ? "1" : "0";
    }
    
    /**
     * True only when the type-1017 value is exactly "1". No setter for this entry appears in this
     * class.
     */
    public boolean isOpenAUDDEC() {
        if(mAUDDECparam == null){
            return false;
        }
        return "1".equals(mAUDDECparam.param_value);
    }
    
    public boolean isOpenEAS() {
        if(mEASparam == null){
            return false;
        }
        return "1".equals(mEASparam.param_value);
    }

    /**
     * Chooses the entry for the current guard mode and lets DeviceParam.isOpenRecord decode its
     * value. It returns true when that mode's entry is missing or the guard type matches no case.
     */
    public boolean isOpenRecord() {
        boolean openRecord = true;
        switch (currentGuardType){
            case 1: // home
                if (deployHomeParam != null){
                    openRecord = DeviceParam.isOpenRecord(deployHomeParam.param_value);
                }
                break;
            case 0: // away
                if (deployAwayParam != null){
                    openRecord = DeviceParam.isOpenRecord(deployAwayParam.param_value);
                }
                break;
            case 3: // custom 1
                if (deployCustom1Param != null){
                    openRecord = DeviceParam.isOpenRecord(deployCustom1Param.param_value);
                }
                break;
            case 4: // custom 2
                if (deployCustom2Param != null){
                    openRecord = DeviceParam.isOpenRecord(deployCustom2Param.param_value);
                }
                break;
            case 5: // custom 3
                if (deployCustom3Param != null){
                    openRecord = DeviceParam.isOpenRecord(deployCustom3Param.param_value);
                }
                break;
        }

        return openRecord;
    }

    /**
     * Same dispatch as isOpenRecord with DeviceParam.isOpenNotification; it also defaults to true
     * for a missing entry or an unmatched guard type.
     */
    public boolean isOpenNotification() {
        boolean openNotification = true;
        switch (currentGuardType){
            case 1: // home
                if (deployHomeParam != null){
                    openNotification = DeviceParam.isOpenNotification(deployHomeParam.param_value);
                }
                break;
            case 0: // away
                if (deployAwayParam != null){
                    openNotification = DeviceParam.isOpenNotification(deployAwayParam.param_value);
                }
                break;
            case 3: // custom 1
                if (deployCustom1Param != null){
                    openNotification = DeviceParam.isOpenNotification(deployCustom1Param.param_value);
                }
                break;
            case 4: // custom 2
                if (deployCustom2Param != null){
                    openNotification = DeviceParam.isOpenNotification(deployCustom2Param.param_value);
                }
                break;
            case 5: // custom 3
                if (deployCustom3Param != null){
                    openNotification = DeviceParam.isOpenNotification(deployCustom3Param.param_value);
                }
                break;
        }

        return openNotification;
    }

    /**
     * Same dispatch with DeviceParam.isOpenDeviceAlarm. Home and custom modes fall back to false
     * when their entry is missing, and an unmatched guard type also gives false.
     */
    public boolean isOpenDeviceAlarm() {
        boolean openRecord = false;
        switch (currentGuardType){
            case 1: // home
                if (deployHomeParam != null){
                    openRecord = DeviceParam.isOpenDeviceAlarm(deployHomeParam.param_value);
                }
                break;
            case 0: // away, defaults to on when not set
                openRecord = true;
                if (deployAwayParam != null){
                    openRecord = DeviceParam.isOpenDeviceAlarm(deployAwayParam.param_value);
                }
                break;
            case 3: // custom 1
                if (deployCustom1Param != null){
                    openRecord = DeviceParam.isOpenDeviceAlarm(deployCustom1Param.param_value);
                }
                break;
            case 4: // custom 2
                if (deployCustom2Param != null){
                    openRecord = DeviceParam.isOpenDeviceAlarm(deployCustom2Param.param_value);
                }
                break;
            case 5: // custom 3
                if (deployCustom3Param != null){
                    openRecord = DeviceParam.isOpenDeviceAlarm(deployCustom3Param.param_value);
                }
                break;
        }

        return openRecord;
    }

    /**
     * Same dispatch with DeviceParam.isOpenHomebaseAlarm; every mode defaults to false when its
     * entry is missing, as does an unmatched guard type.
     */
    public boolean isOpenStationAlarm(){
        boolean homeBaseAlarm = false;
        switch (currentGuardType){
            case 1: // home
                if (deployHomeParam != null){
                    homeBaseAlarm = DeviceParam.isOpenHomebaseAlarm(deployHomeParam.param_value);
                }
                break;
            case 0: // away
                if (deployAwayParam != null){
                    homeBaseAlarm = DeviceParam.isOpenHomebaseAlarm(deployAwayParam.param_value);
                }
                break;
            case 3: // custom 1
                if (deployCustom1Param != null){
                    homeBaseAlarm = DeviceParam.isOpenHomebaseAlarm(deployCustom1Param.param_value);
                }
                break;
            case 4: // custom 2
                if (deployCustom2Param != null){
                    homeBaseAlarm = DeviceParam.isOpenHomebaseAlarm(deployCustom2Param.param_value);
                }
                break;
            case 5: // custom 3
                if (deployCustom3Param != null){
                    homeBaseAlarm = DeviceParam.isOpenHomebaseAlarm(deployCustom3Param.param_value);
                }
                break;
        }

        return homeBaseAlarm;
    }

    /**
     * Same dispatch with DeviceParam.isOpenSensorNotification, defaulting to true for a missing
     * entry or an unmatched guard type.
     */
    public boolean isOpenSensorPushNotification() {
        boolean openSensorNotification = true;
        switch (currentGuardType){
            case 1: // home
                if (deployHomeParam != null){
                    openSensorNotification = DeviceParam.isOpenSensorNotification(deployHomeParam.param_value);
                }
                break;
            case 0: // away
                if (deployAwayParam != null){
                    openSensorNotification = DeviceParam.isOpenSensorNotification(deployAwayParam.param_value);
                }
                break;
            case 3: // custom 1
                if (deployCustom1Param != null){
                    openSensorNotification = DeviceParam.isOpenSensorNotification(deployCustom1Param.param_value);
                }
                break;
            case 4: // custom 2
                if (deployCustom2Param != null){
                    openSensorNotification = DeviceParam.isOpenSensorNotification(deployCustom2Param.param_value);
                }
                break;
            case 5: // custom 3
                if (deployCustom3Param != null){
                    openSensorNotification = DeviceParam.isOpenSensorNotification(deployCustom3Param.param_value);
                }
                break;
        }

        return openSensorNotification;
    }

    /**
     * Only away (0) and home are distinguished: any non-zero guard type, including the custom
     * types 3 to 5 and unmatched values, reads the home entry. A missing entry gives false.
     */
    public boolean isOpenSensorHomebaseAlarm(){

        boolean homeBaseAlarm = false;
        if (currentGuardType == 0){
            if (deployAwayParam == null){
                return false;
            }
            return DeviceParam.isOpenSensorHomebaseAlarm(deployAwayParam.param_value);
        }

        if (deployHomeParam == null){
            return false;
        }
        homeBaseAlarm = DeviceParam.isOpenSensorHomebaseAlarm(deployHomeParam.param_value);

        return homeBaseAlarm;
    }

    /**
     * Rewrites the record flag in the current mode's entry and returns the new value so a caller
     * can send it on. A missing mode entry is created with base value "0", given its mode's type
     * and appended to the list. DeviceParam.openRecord derives the new value from the old one and
     * the flag. An unmatched guard type changes nothing and returns "0".
     */
    public String openRecord(boolean permit) {
        String param_value = "0";
        switch (currentGuardType){
            case 1: // home
                if (null == deployHomeParam){
                    deployHomeParam = new DeviceParam();
                    deployHomeParam.param_type = 1225;
                    deployHomeParam.param_value = "0";
                    mDeviceParamList.add(deployHomeParam);
                }
                // The old value is passed in and the result is stored back, so other settings that
                // DeviceParam keeps inside the same value depend on that helper, not on this
                // class.
                deployHomeParam.param_value = DeviceParam.openRecord(deployHomeParam.param_value,permit);
                param_value = deployHomeParam.param_value;
                break;
            case 0: // away
                if (null == deployAwayParam) {
                    deployAwayParam = new DeviceParam();
                    deployAwayParam.param_type = 1239;
                    deployAwayParam.param_value = "0";
                    mDeviceParamList.add(deployAwayParam);
                }
                deployAwayParam.param_value = DeviceParam.openRecord(deployAwayParam.param_value, permit);
                param_value = deployAwayParam.param_value;
                break;
            case 3: // custom 1
                if (null == deployCustom1Param){
                    deployCustom1Param = new DeviceParam();
                    deployCustom1Param.param_type = 1148;
                    deployCustom1Param.param_value = "0";
                    mDeviceParamList.add(deployCustom1Param);
                }
                deployCustom1Param.param_value = DeviceParam.openRecord(deployCustom1Param.param_value,permit);
                param_value = deployCustom1Param.param_value;
                break;
            case 4: // custom 2
                if (null == deployCustom2Param){
                    deployCustom2Param = new DeviceParam();
                    deployCustom2Param.param_type = 1149;
                    deployCustom2Param.param_value = "0";
                    mDeviceParamList.add(deployCustom2Param);
                }
                deployCustom2Param.param_value = DeviceParam.openRecord(deployCustom2Param.param_value,permit);
                param_value = deployCustom2Param.param_value;
                break;
            case 5: // custom 3
                if (null == deployCustom3Param){
                    deployCustom3Param = new DeviceParam();
                    deployCustom3Param.param_type = 1150;
                    deployCustom3Param.param_value = "0";
                    mDeviceParamList.add(deployCustom3Param);
                }
                deployCustom3Param.param_value = DeviceParam.openRecord(deployCustom3Param.param_value,permit);
                param_value = deployCustom3Param.param_value;
                break;
        }
        return param_value;

    }

    /**
     * Mirrors openRecord using DeviceParam.openNotification: it lazily creates the mode entry,
     * rewrites it from the old value and returns the new value, or "0" for an unmatched guard
     * type.
     */
    public String openNotification(boolean open) {
        String param_value = "0";
        switch (currentGuardType){
            case 1: // home
                if (null == deployHomeParam){
                    deployHomeParam = new DeviceParam();
                    deployHomeParam.param_type = 1225;
                    deployHomeParam.param_value = "0";
                    mDeviceParamList.add(deployHomeParam);
                }
                deployHomeParam.param_value = DeviceParam.openNotification(deployHomeParam.param_value,open);
                param_value = deployHomeParam.param_value;
                break;
            case 0: // away
                if (null == deployAwayParam) {
                    deployAwayParam = new DeviceParam();
                    deployAwayParam.param_type = 1239;
                    deployAwayParam.param_value = "0";
                    mDeviceParamList.add(deployAwayParam);
                }
                deployAwayParam.param_value = DeviceParam.openNotification(deployAwayParam.param_value, open);
                param_value = deployAwayParam.param_value;
                break;
            case 3: // custom 1
                if (null == deployCustom1Param){
                    deployCustom1Param = new DeviceParam();
                    deployCustom1Param.param_type = 1148;
                    deployCustom1Param.param_value = "0";
                    mDeviceParamList.add(deployCustom1Param);
                }
                deployCustom1Param.param_value = DeviceParam.openNotification(deployCustom1Param.param_value,open);
                param_value = deployCustom1Param.param_value;
                break;
            case 4: // custom 2
                if (null == deployCustom2Param){
                    deployCustom2Param = new DeviceParam();
                    deployCustom2Param.param_type = 1149;
                    deployCustom2Param.param_value = "0";
                    mDeviceParamList.add(deployCustom2Param);
                }
                deployCustom2Param.param_value = DeviceParam.openNotification(deployCustom2Param.param_value,open);
                param_value = deployCustom2Param.param_value;
                break;
            case 5: // custom 3
                if (null == deployCustom3Param){
                    deployCustom3Param = new DeviceParam();
                    deployCustom3Param.param_type = 1150;
                    deployCustom3Param.param_value = "0";
                    mDeviceParamList.add(deployCustom3Param);
                }
                deployCustom3Param.param_value = DeviceParam.openNotification(deployCustom3Param.param_value,open);
                param_value = deployCustom3Param.param_value;
                break;
        }
        return param_value;
    }

    /**
     * Same lazy create-and-rewrite as openRecord using DeviceParam.openDeviceAlarm, but it returns
     * nothing; callers read the result back from the mode entry or the shared list.
     */
    public void openDeviceAlarm(boolean open) {
        String param_value = null;
        switch (currentGuardType){
            case 1: // home
                if (null == deployHomeParam){
                    deployHomeParam = new DeviceParam();
                    deployHomeParam.param_type = 1225;
                    deployHomeParam.param_value = "0";
                    mDeviceParamList.add(deployHomeParam);
                }
                deployHomeParam.param_value = DeviceParam.openDeviceAlarm(deployHomeParam.param_value,open);
                param_value = deployHomeParam.param_value;
                break;
            case 0: // away
                if (null == deployAwayParam) {
                    deployAwayParam = new DeviceParam();
                    deployAwayParam.param_type = 1239;
                    deployAwayParam.param_value = "0";
                    mDeviceParamList.add(deployAwayParam);
                }
                deployAwayParam.param_value = DeviceParam.openDeviceAlarm(deployAwayParam.param_value, open);
                param_value = deployAwayParam.param_value;
                break;
            case 3: // custom 1
                if (null == deployCustom1Param){
                    deployCustom1Param = new DeviceParam();
                    deployCustom1Param.param_type = 1148;
                    deployCustom1Param.param_value = "0";
                    mDeviceParamList.add(deployCustom1Param);
                }
                deployCustom1Param.param_value = DeviceParam.openDeviceAlarm(deployCustom1Param.param_value,open);
                param_value = deployCustom1Param.param_value;
                break;
            case 4: // custom 2
                if (null == deployCustom2Param){
                    deployCustom2Param = new DeviceParam();
                    deployCustom2Param.param_type = 1149;
                    deployCustom2Param.param_value = "0";
                    mDeviceParamList.add(deployCustom2Param);
                }
                deployCustom2Param.param_value = DeviceParam.openDeviceAlarm(deployCustom2Param.param_value,open);
                param_value = deployCustom2Param.param_value;
                break;
            case 5: // custom 3
                if (null == deployCustom3Param){
                    deployCustom3Param = new DeviceParam();
                    deployCustom3Param.param_type = 1150;
                    deployCustom3Param.param_value = "0";
                    mDeviceParamList.add(deployCustom3Param);
                }
                deployCustom3Param.param_value = DeviceParam.openDeviceAlarm(deployCustom3Param.param_value,open);
                param_value = deployCustom3Param.param_value;
                break;
        }
    }

    /**
     * Same lazy create-and-rewrite with DeviceParam.openStationAlarm; like openDeviceAlarm it
     * returns nothing and leaves the result only in the mode entry.
     */
    public void openStationAlarm(boolean open){
        String param_value = null;
        switch (currentGuardType){
            case 1: // home
                if (null == deployHomeParam){
                    deployHomeParam = new DeviceParam();
                    deployHomeParam.param_type = 1225;
                    deployHomeParam.param_value = "0";
                    mDeviceParamList.add(deployHomeParam);
                }
                deployHomeParam.param_value = DeviceParam.openStationAlarm(deployHomeParam.param_value,open);
                param_value = deployHomeParam.param_value;
                break;
            case 0: // away
                if (null == deployAwayParam) {
                    deployAwayParam = new DeviceParam();
                    deployAwayParam.param_type = 1239;
                    deployAwayParam.param_value = "0";
                    mDeviceParamList.add(deployAwayParam);
                }
                deployAwayParam.param_value = DeviceParam.openStationAlarm(deployAwayParam.param_value, open);
                param_value = deployAwayParam.param_value;
                break;
            case 3: // custom 1
                if (null == deployCustom1Param){
                    deployCustom1Param = new DeviceParam();
                    deployCustom1Param.param_type = 1148;
                    deployCustom1Param.param_value = "0";
                    mDeviceParamList.add(deployCustom1Param);
                }
                deployCustom1Param.param_value = DeviceParam.openStationAlarm(deployCustom1Param.param_value,open);
                param_value = deployCustom1Param.param_value;
                break;
            case 4: // custom 2
                if (null == deployCustom2Param){
                    deployCustom2Param = new DeviceParam();
                    deployCustom2Param.param_type = 1149;
                    deployCustom2Param.param_value = "0";
                    mDeviceParamList.add(deployCustom2Param);
                }
                deployCustom2Param.param_value = DeviceParam.openStationAlarm(deployCustom2Param.param_value,open);
                param_value = deployCustom2Param.param_value;
                break;
            case 5: // custom 3
                if (null == deployCustom3Param){
                    deployCustom3Param = new DeviceParam();
                    deployCustom3Param.param_type = 1150;
                    deployCustom3Param.param_value = "0";
                    mDeviceParamList.add(deployCustom3Param);
                }
                deployCustom3Param.param_value = DeviceParam.openStationAlarm(deployCustom3Param.param_value,open);
                param_value = deployCustom3Param.param_value;
                break;
        }
    }
    
    /**
     * Returns 80 when the type-1230 entry is missing or its value does not parse. Integer.parseInt
     * throws a NumberFormatException for null as well, so a null value also gives 80.
     */
    public int getCameraSpeakerVolume(){
        if (null == mSpeakerparam){
            return 80;
        }
        int volume = 80;
        try {
            volume = Integer.parseInt(mSpeakerparam.param_value);
        } catch (Exception e){
            // keep the default volume
        }

        return volume;
    }
    
    /**
     * A new entry starts at "80", matching the getter's default, before the requested volume
     * replaces it.
     */
    public void setCameraSpeakerVolume(int volume){
        if(mSpeakerparam == null){
            mSpeakerparam = new DeviceParam();
            mSpeakerparam.param_type = 1230;
            mSpeakerparam.param_value = "80";
            mDeviceParamList.add(mSpeakerparam);
        }

        mSpeakerparam.param_value = String.valueOf(volume);
    }

    /**
     * Empty or null input is ignored, so the last known value stays. A new type-1142 entry gets
     * its value only from this call.
     */
    public void setWifiRssi(String rssi){
        if(TextUtils.isEmpty(rssi)){
            return;
        }

        if(mWifiParam == null){
            mWifiParam = new DeviceParam();
            mWifiParam.param_type = 1142;
            mDeviceParamList.add(mWifiParam);
        }

        mWifiParam.param_value = rssi;
    }

    /**
     * Compares the stored value as a whole number. A missing or empty value gives false, and
     * non-numeric text throws from Integer.valueOf.
     */
    public boolean isHomeBaseTooClose(){
        if(mWifiParam == null || TextUtils.isEmpty(mWifiParam.param_value)){
            return  false;
        }

        int rssi = Integer.valueOf(mWifiParam.param_value);
        // The bound is inclusive: "-10" or "-5" gives true, while "-11" or "-40" gives false.
        if(rssi >= -10){
            return true;
        }

        return false;
    }

    /**
     * This 2xxx-type switch uses the strings "true" and "false", not "1" and "0", so only the
     * exact text "true" counts as open.
     */
    public boolean isDeviceOpen() {
        if (mOpenParam == null){
            return false;
        }
        return "true".equals(mOpenParam.param_value);
    }

    public void setDeviceOpen(boolean open) {
        if (mOpenParam == null){
            mOpenParam = new DeviceParam();
            mOpenParam.param_type = PARAM_TYPE_OPEN_DEVICE;
            mOpenParam.param_value = "false";
            mDeviceParamList.add(mOpenParam);
        }
        mOpenParam.param_value = (open ? "true" : "false");
    }

    /**
     * Uses the same "true"/"false" encoding as isDeviceOpen; a missing entry or any other text
     * gives false.
     */
    public boolean isNightVisual() {
        if (mNightVisualParam == null){
            return false;
        }
        return "true".equals(mNightVisualParam.param_value);
    }

    /**
     * Reports only whether a type-2023 entry exists, whatever its value; once setDetectExposure
     * has created the entry, this stays true.
     */
    public boolean isExposureOnOff() {
        return mDetectExposureParam != null;
    }

    public void setNightVisual(boolean open) {
        if (mNightVisualParam == null){
            mNightVisualParam = new DeviceParam();
            mNightVisualParam.param_type = PARAM_TYPE_NIGHT_VISUAL;
            mNightVisualParam.param_value = "false";
            mDeviceParamList.add(mNightVisualParam);
        }
        mNightVisualParam.param_value = (open ? "true" : "false");
    }

    /**
     * Reads the type-2003 entry, which is separate from the type-1230 entry behind
     * getCameraSpeakerVolume. A missing entry, a null value or non-numeric text gives 0.
     */
    public int getSpeakVolume() {
        if (mSpeakVolumeParam == null){
            return 0;
        }
        try {
            return Integer.parseInt(mSpeakVolumeParam.param_value);
        } catch (NumberFormatException e){
            return 0;
        }
    }

    public void setSpeakVolume(int volume) {
        if (mSpeakVolumeParam == null){
            mSpeakVolumeParam = new DeviceParam();
            mSpeakVolumeParam.param_type = PARAM_TYPE_VOLUME;
            mSpeakVolumeParam.param_value = "0";
            mDeviceParamList.add(mSpeakVolumeParam);
        }

        mSpeakVolumeParam.param_value = String.valueOf(volume);
    }

    /**
     * Reads the type-2022 entry; a missing entry, a null value or non-numeric text gives 0.
     */
    public int getRingtoneVolume() {
        if (mRingtoneVolumeParam == null){
            return 0;
        }
        try {
            return Integer.parseInt(mRingtoneVolumeParam.param_value);
        } catch (NumberFormatException e){
            return 0;
        }
    }

    public void setRingtoneVolume(int volume) {
        if (mRingtoneVolumeParam == null){
            mRingtoneVolumeParam = new DeviceParam();
            mRingtoneVolumeParam.param_type =PARAM_TYPE_RINGING_VOLUME;
            mRingtoneVolumeParam.param_value = "0";
            mDeviceParamList.add(mRingtoneVolumeParam);
        }

        mRingtoneVolumeParam.param_value = String.valueOf(volume);
    }

    /**
     * True only when the type-1400 value is exactly "1".
     */
    public boolean isFlLightOpen(){
        if(mFloodlightManualSwitch == null){
            return false;
        }

        return "1".equals(mFloodlightManualSwitch.param_value);
    }

    public void setFlLight(boolean isOpen){
        if(mFloodlightManualSwitch == null){
            mFloodlightManualSwitch = new DeviceParam();
            mFloodlightManualSwitch.param_type = 1400;
            mFloodlightManualSwitch.param_value = "0";
            mDeviceParamList.add(mFloodlightManualSwitch);
        }

        mFloodlightManualSwitch.param_value = isOpen ? "1" : "0";
    }

    /**
     * Returns 100 when the type-1401 entry is missing or its value does not parse, including null.
     * The setter's placeholder of "0" is never read, because the setter overwrites it at once.
     */
    public int getFlBrightValue(){
        if (mFloodlightBrightValueParam == null){
            return 100;
        }

        int volume = 0;
        try {
            volume = Integer.parseInt(mFloodlightBrightValueParam.param_value);
        } catch (Exception e){
            volume = 100;
        }

        return volume;
    }

    public void setFlBrightValue(int value){
        if(mFloodlightBrightValueParam == null){
            mFloodlightBrightValueParam = new DeviceParam();
            mFloodlightBrightValueParam.param_type = 1401;
            mFloodlightBrightValueParam.param_value = "0";
            mDeviceParamList.add(mFloodlightBrightValueParam);
        }

        mFloodlightBrightValueParam.param_value = String.valueOf(value);
    }
    
    /**
     * Returns 20 when the type-1410 entry is missing or unparsable, the same value the setter uses
     * as its placeholder.
     */
    public int getLightCtrlLampValue(){
        if (mLightCtrlLampValueParam == null){
            return 20;
        }

        int volume = 0;
        try {
            volume = Integer.parseInt(mLightCtrlLampValueParam.param_value);
        } catch (Exception e){
            volume = 20;
        }

        return volume;
    }

    public void setLightCtrlLampValue(int value){
        if(mLightCtrlLampValueParam == null){
            mLightCtrlLampValueParam = new DeviceParam();
            mLightCtrlLampValueParam.param_type = 1410;
            mLightCtrlLampValueParam.param_value = "20";
            mDeviceParamList.add(mLightCtrlLampValueParam);
        }

        mLightCtrlLampValueParam.param_value = String.valueOf(value);
    }

    /**
     * Returns 5 when the type-1409 entry is missing or its value does not parse.
     */
    public int getLightCtrlPirTime(){
        if (mLightCtrlPirTimeParam == null){
            return 5;
        }

        int volume;
        try {
            volume = Integer.parseInt(mLightCtrlPirTimeParam.param_value);
        } catch (Exception e){
            volume = 5;
        }

        return volume;
    }

    public void setLightCtrlPirTime(int value){
        if(mLightCtrlPirTimeParam == null){
            mLightCtrlPirTimeParam = new DeviceParam();
            mLightCtrlPirTimeParam.param_type = 1409;
            mLightCtrlPirTimeParam.param_value = "5";
            mDeviceParamList.add(mLightCtrlPirTimeParam);
        }

        mLightCtrlPirTimeParam.param_value = String.valueOf(value);
    }

    /**
     * True only when the type-1402 value is exactly "1"; a missing entry counts as off.
     */
    public boolean isFlStreetLampOpen(){
        if(mFloodlightStreetLampParam == null){
            return false;
        }

        return "1".equals(mFloodlightStreetLampParam.param_value);
    }

    public void setFlStreetLampLight(boolean isOpen){
        if(mFloodlightStreetLampParam == null){
            mFloodlightStreetLampParam = new DeviceParam();
            mFloodlightStreetLampParam.param_type = 1402;
            mFloodlightStreetLampParam.param_value = "0";
            mDeviceParamList.add(mFloodlightStreetLampParam);
        }

        mFloodlightStreetLampParam.param_value = isOpen ? "1" : "0";
    }

    /**
     * A missing type-1408 entry counts as open; otherwise only "1" does.
     */
    public boolean isLightCtrlPirSwitchOpen(){
        if(mLightCtrlPirSwitchParam == null){
            return true;
        }

        return "1".equals(mLightCtrlPirSwitchParam.param_value);
    }

    public void setLightCtrlPirSwitch(boolean isOpen){
        if(mLightCtrlPirSwitchParam == null){
            mLightCtrlPirSwitchParam = new DeviceParam();
            mLightCtrlPirSwitchParam.param_type = 1408;
            mLightCtrlPirSwitchParam.param_value = "1";
            mDeviceParamList.add(mLightCtrlPirSwitchParam);
        }

        mLightCtrlPirSwitchParam.param_value = isOpen ? "1" : "0";
    }

    /**
     * A missing type-1403 entry counts as on, matching the "1" placeholder its setter uses.
     */
    public boolean isFlTotalSwitch(){
        if(mFlTotalSwitchParam == null){
            return true;
        }

        return "1".equals(mFlTotalSwitchParam.param_value);
    }

    public void setFlTotalSwitch(boolean isOpen){
        if(mFlTotalSwitchParam == null){
            mFlTotalSwitchParam = new DeviceParam();
            mFlTotalSwitchParam.param_type = 1403;
            mFlTotalSwitchParam.param_value = "1";
            mDeviceParamList.add(mFlTotalSwitchParam);
        }

        mFlTotalSwitchParam.param_value = isOpen ? "1" : "0";
    }

    /**
     * Stores "1" or "0" in the PARAM_TYPE_DETECT_SWITCH entry that isDetectModeSwitchOpen reads.
     */
    public void setDetectModeSwitch(boolean isOpen) {
        if(mDetectModeSwitchParam == null){
            mDetectModeSwitchParam = new DeviceParam();
            mDetectModeSwitchParam.param_type = PARAM_TYPE_DETECT_SWITCH;
            mDetectModeSwitchParam.param_value = "1";
            mDeviceParamList.add(mDetectModeSwitchParam);
        }

        mDetectModeSwitchParam.param_value = isOpen ? "1" : "0";
    }

    /**
     * A missing entry counts as open; otherwise only "1" does.
     */
    public boolean isDetectModeSwitchOpen() {
        if(mDetectModeSwitchParam == null){
            return true;
        }

        return "1".equals(mDetectModeSwitchParam.param_value);
    }

    /**
     * A missing entry, a null value or non-numeric text gives 0.
     */
    public int getDetectMode() {
        if (mDetectModeParam == null){
            return 0;
        }
        try {
            return Integer.parseInt(mDetectModeParam.param_value);
        } catch (NumberFormatException e){
            return 0;
        }
    }

    public void setDetectMode(int value) {
        if (mDetectModeParam == null){
            mDetectModeParam = new DeviceParam();
            mDetectModeParam.param_type = PARAM_TYPE_DETECT_MODE;
            mDetectModeParam.param_value = "0";
            mDeviceParamList.add(mDetectModeParam);
        }

        // The mode is stored as its decimal text, for example 3 becomes "3", which getDetectMode
        // parses back.
        mDetectModeParam.param_value = ""+value;
    }

    /**
     * Parses the stored JSON into a VDBZoneInfo with Gson. It returns null when the entry is
     * missing, and also when the JSON is malformed, after printing the stack trace.
     */
    public VDBZoneInfo getDetectZone() {
        if (mDetectZoneParam == null){
            return null;
        }
        VDBZoneInfo zoneInfo = null;
        try {
            zoneInfo = new Gson().fromJson(mDetectZoneParam.param_value, VDBZoneInfo.class);
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return zoneInfo;
    }

    /**
     * Stores the caller's text unchanged, without checking that it is valid JSON, so getDetectZone
     * may later return null for it.
     */
    public void setDetectZone(String value) {
        if (mDetectZoneParam == null){
            mDetectZoneParam = new DeviceParam();
            mDetectZoneParam.param_type =PARAM_TYPE_DETECT_ZONE;
            mDetectZoneParam.param_value = "";
            mDeviceParamList.add(mDetectZoneParam);
        }

        mDetectZoneParam.param_value = value;
    }

    /**
     * Parses the exposure entry into the same VDBZoneInfo type as the detect zone, with the same
     * null results for a missing entry or malformed JSON.
     */
    public VDBZoneInfo getDetectExposure() {
        if (mDetectExposureParam == null){
            return null;
        }
        VDBZoneInfo zoneInfo = null;
        try {
            zoneInfo = new Gson().fromJson(mDetectExposureParam.param_value, VDBZoneInfo.class);
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return zoneInfo;
    }

    /**
     * Stores the text unchanged. Creating the entry here also makes isExposureOnOff return true
     * from then on.
     */
    public void setDetectExposure(String value) {
        if (mDetectExposureParam == null){
            mDetectExposureParam = new DeviceParam();
            mDetectExposureParam.param_type =PARAM_TYPE_DETECT_EXPOSURE;
            mDetectExposureParam.param_value = "";
            mDeviceParamList.add(mDetectExposureParam);
        }

        mDetectExposureParam.param_value = value;
    }

    /**
     * Returns 1 both when the entry is missing and when its value does not parse, including null.
     */
    public int getDetectSensitiveLevel() {
        if (mDetectSensitivityParam == null){
            return 1;
        }
        try {
            return Integer.parseInt(mDetectSensitivityParam.param_value);
        } catch (NumberFormatException e){
            return 1;
        }
    }

    public void setDetectSensitiveLevel(int value) {
        if (mDetectSensitivityParam == null){
            mDetectSensitivityParam = new DeviceParam();
            mDetectSensitivityParam.param_type = PARAM_TYPE_DETECT_MOTION_SENSITIVE;
            mDetectSensitivityParam.param_value = "0";
            mDeviceParamList.add(mDetectSensitivityParam);
        }

        // The level is stored as decimal text; the "0" placeholder is replaced right away.
        mDetectSensitivityParam.param_value = "" + value;
    }

    /**
     * The two fallbacks differ: a missing entry gives 0, but a present entry whose value is null
     * or non-numeric gives 1.
     */
    public int getDetectScenario() {
        if (mDetectScenario == null){
            return 0;
        }
        try {
            return Integer.parseInt(mDetectScenario.param_value);
        } catch (NumberFormatException e){
            return 1;
        }
    }

    public void setDetectScenario(int value) {
        if (mDetectScenario == null){
            mDetectScenario = new DeviceParam();
            mDetectScenario.param_type = PARAM_TYPE_DETECT_SCENARIO;
            mDetectScenario.param_value = "0";
            mDeviceParamList.add(mDetectScenario);
        }

        mDetectScenario.param_value = ""+value;
    }

    /**
     * Uses "true"/"false" text. A missing entry counts as open, while any value other than exactly
     * "true" counts as closed.
     */
    public boolean isChimeOpen() {
        if (mChimeStateParam == null){
            return true;
        }
        try {
            return "true".equals(mChimeStateParam.param_value);
        } catch (NumberFormatException e){
            return true;
        }
    }

    public void setChimeState(boolean isOpen){
        if (mChimeStateParam == null){
            mChimeStateParam = new DeviceParam();
            mChimeStateParam.param_type =PARAM_TYPE_CHIME_STATE;
            mChimeStateParam.param_value = "true";
            mDeviceParamList.add(mChimeStateParam);
        }

        // Stores the exact strings "true" or "false" that isChimeOpen compares against.
        mChimeStateParam.param_value = isOpen ? "true" : "false";
    }

    /**
     * Maps the value to 0 or 1 only: exactly "1" gives 1, and anything else, such as "2" or null,
     * gives 0.
     */
    public int getDoorbellIrMode() {
        if (mDoorbellIrModeParam == null){
            return 0;
        }
        int value = 0;
        try {
            if ("1".equals(mDoorbellIrModeParam.param_value)){
                value = 1;
            }
        } catch (NumberFormatException e){
            value = 0;
        }
        return value;
    }

    /**
     * Same two-way mapping as getDoorbellIrMode: only "1" gives 1.
     */
    public int getDoorbellHdrMode() {
        if (mDoorbellHdrParam == null){
            return 0;
        }
        int value = 0;
        try {
            if ("1".equals(mDoorbellHdrParam.param_value)){
                value = 1;
            }
        } catch (NumberFormatException e){
            value = 0;
        }
        return value;
    }

    /**
     * Stores the number as decimal text. Because the getter recognises only "1", passing 2 stores
     * "2", which reads back as 0.
     */
    public void setDoorbellHdrMode(int value){
        if (mDoorbellHdrParam == null){
            mDoorbellHdrParam = new DeviceParam();
            mDoorbellHdrParam.param_type =PARAM_TYPE_DOORBELL_HDR;
            mDoorbellHdrParam.param_value = null;
            mDeviceParamList.add(mDoorbellHdrParam);
        }

        mDoorbellHdrParam.param_value = ""+value;
    }

    /**
     * Same two-way mapping: only a stored "1" gives 1.
     */
    public int getDoorbellDistortionMode() {
        if (mDoorbellDistortionParam == null){
            return 0;
        }
        int value = 0;
        try {
            if ("1".equals(mDoorbellDistortionParam.param_value)){
                value = 1;
            }
        } catch (NumberFormatException e){
            value = 0;
        }
        return value;
    }

    /**
     * Stores the number as text; as with HDR, only 1 reads back as 1.
     */
    public void setDoorbellDistortionMode(int value){
        if (mDoorbellDistortionParam == null){
            mDoorbellDistortionParam = new DeviceParam();
            mDoorbellDistortionParam.param_type =PARAM_TYPE_DOORBELL_DISTORTION;
            mDoorbellDistortionParam.param_value = null;
            mDeviceParamList.add(mDoorbellDistortionParam);
        }

        mDoorbellDistortionParam.param_value = ""+value;
    }

    /**
     * Returns 0 when the entry is missing or its value does not parse; on a parse failure the
     * stack trace is printed before the default is returned.
     */
    public int getDoorbellVideoQuality() {
        if (mDoorbellVideoQualityParam == null){
            return 0;
        }
        String value = mDoorbellVideoQualityParam.param_value;
        int iValue = 0;
        try {
            iValue = Integer.parseInt(value);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return iValue;
    }

    /**
     * Stores the quality as decimal text; the null placeholder on a new entry is replaced in the
     * same call.
     */
    public void setDoorbellVideoQuality(int value){
        if (mDoorbellVideoQualityParam == null){
            mDoorbellVideoQualityParam = new DeviceParam();
            mDoorbellVideoQualityParam.param_type =PARAM_TYPE_DOORBELL_VIDEO_QUALITY;
            mDoorbellVideoQualityParam.param_value = null;
            mDeviceParamList.add(mDoorbellVideoQualityParam);
        }

        mDoorbellVideoQualityParam.param_value = ""+value;
    }

    /**
     * Defaults to 2 both for a missing entry and for an unparsable value.
     */
    public int getDoorbellRecordQuality() {
        if (mDoorbellRecordQualityParam == null){
            return 2;
        }
        String value = mDoorbellRecordQualityParam.param_value;
        int iValue = 2;
        try {
            iValue = Integer.parseInt(value);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return iValue;
    }

    /**
     * Reads the type-2035 entry and defaults to 2 for a missing entry or an unparsable value.
     */
    public int getDoorbellNotificationStyle() {
        if (mDoorbellMotionNotificationParam == null){
            return 2;
        }
        String value = mDoorbellMotionNotificationParam.param_value;
        int iValue = 2;
        try {
            iValue = Integer.parseInt(value);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return iValue;
    }

    /**
     * Stores the quality as decimal text for getDoorbellRecordQuality to parse back.
     */
    public void setDoorbellRecordQuality(int value){
        if (mDoorbellRecordQualityParam == null){
            mDoorbellRecordQualityParam = new DeviceParam();
            mDoorbellRecordQualityParam.param_type =PARAM_TYPE_DOORBELL_RECORD_QUALITY;
            mDoorbellRecordQualityParam.param_value = null;
            mDeviceParamList.add(mDoorbellRecordQualityParam);
        }

        mDoorbellRecordQualityParam.param_value = ""+value;
    }

    /**
     * Writes the type-2035 entry that getDoorbellNotificationStyle reads.
     */
    public void setDoorbellNotificationStyle(int value){
        if (mDoorbellMotionNotificationParam == null){
            mDoorbellMotionNotificationParam = new DeviceParam();
            mDoorbellMotionNotificationParam.param_type =PARAM_TYPE_DOORBELL_MOTION_NOTIFICATION;
            mDoorbellMotionNotificationParam.param_value = null;
            mDeviceParamList.add(mDoorbellMotionNotificationParam);
        }

        mDoorbellMotionNotificationParam.param_value = ""+value;
    }

    /**
     * Defaults to 3 for a missing entry or an unparsable value.
     */
    public int getDoorbellNotificationOpen() {
        if (mDoorbellNotificationOpenParam == null){
            return 3;
        }
        String value = mDoorbellNotificationOpenParam.param_value;
        int iValue = 3;
        try {
            iValue = Integer.parseInt(value);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return iValue;
    }

    /**
     * Stores the number as decimal text in the type-2036 entry.
     */
    public void setDoorbellNotificationOpen(int value){
        if (mDoorbellNotificationOpenParam == null){
            mDoorbellNotificationOpenParam = new DeviceParam();
            mDoorbellNotificationOpenParam.param_type =PARAM_TYPE_DOORBELL_NOTIFICATION_OPEN;
            mDoorbellNotificationOpenParam.param_value = null;
            mDeviceParamList.add(mDoorbellNotificationOpenParam);
        }

        mDoorbellNotificationOpenParam.param_value = ""+value;
    }

    /**
     * Parses the stored JSON into an SDCardStateParam with Gson. It returns null for a missing
     * entry and for malformed JSON.
     */
    public SDCardStateParam getSdCardState() {
        if (mSDCardParam == null){
            return null;
        }
        SDCardStateParam cardStateParam = null;
        try {
            cardStateParam = new Gson().fromJson(mSDCardParam.param_value, SDCardStateParam.class);
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return cardStateParam;
    }

    /**
     * Serialises the whole object to JSON with Gson; a null argument becomes the JSON literal
     * null, which getSdCardState parses back to null.
     */
    public void setSdCardState(SDCardStateParam cardStateParam){
        if (mSDCardParam == null){
            mSDCardParam = new DeviceParam();
            mSDCardParam.param_type =PARAM_TYPE_SDCARD;
            mSDCardParam.param_value = null;
            mDeviceParamList.add(mSDCardParam);
        }

        mSDCardParam.param_value = new Gson().toJson(cardStateParam);
    }

    /**
     * Scans the shared list from the front and returns the first entry of the type, or null.
     * Unlike getParamValue, it also finds entries appended by the typed setters.
     */
    public DeviceParam getDeviceParamByType(int type){
        if (ListUtil.isEmpty(mDeviceParamList)){
            return null;
        }

        for (DeviceParam deviceParam : mDeviceParamList){
            if (type == deviceParam.param_type){
                return deviceParam;
            }
        }
        return null;
    }

    /**
     * Looks only in the map. It returns "" for a type that is not there, but can return null when
     * the mapped entry has a null value.
     */
    public String getParamValue(int paramType) {
        if(mStationParamMap.containsKey(paramType)){
            return mStationParamMap.get(paramType).param_value;
        }
        return "";
    }

    /**
     * For a type already in the map, this changes the same DeviceParam object that the list and
     * the typed field hold, so they see the new value too. A new type is added to the map and to
     * mDeviceParamList (the device's params), but gets no typed field.
     */
    public void updateParam(int paramType, String paramValue){
        // The map is checked first, so calling again with the same type reuses one entry instead
        // of appending duplicates to the list.
        DeviceParam singleParam = mStationParamMap.get(paramType);
        if(singleParam == null){
            singleParam = new DeviceParam();
            singleParam.param_type = paramType;
            mDeviceParamList.add(singleParam);
        }
        singleParam.param_value = paramValue;
        // For a new entry, this put is what lets the next getParamValue or updateParam call find
        // it; for an existing one it puts back the same object.
        mStationParamMap.put(paramType,singleParam);
    }
    
}
