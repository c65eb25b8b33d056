/*
 * Keeps one static table from command number to name. It is filled once when the class loads and
 * only read afterwards, so lookups from any thread see the complete table.
 */
package com.dortevex.battery.cam.zmedia.model;

import android.util.SparseArray;

/**
 * Names of the P2P command numbers, for the command log. Numbers without a known name are logged
 * by number.
 */
public class CommandType {

    /**
     * SparseArray keys by int without boxing and keeps its keys sorted for binary-search lookups.
     * A second put with the same number would replace the earlier name.
     */
    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(1003, "APP_CMD_START_REALTIME_MEDIA");
        NAMES.put(1026, "APP_CMD_RECORD_PLAY_CTRL");
        NAMES.put(1029, "APP_CMD_FORMAT_SD");
        NAMES.put(1043, "APP_CMD_GET_UPGRADE_RESULT");
        NAMES.put(1044, "APP_CMD_P2P_DISCONNECT");
        NAMES.put(1053, "APP_CMD_FORMAT_SD_PROGRESS");
        NAMES.put(1102, "APP_CMD_SDINFO");
        NAMES.put(1103, "APP_CMD_CAMERA_INFO");
        NAMES.put(1139, "APP_CMD_PING");
        NAMES.put(1143, "APP_CMD_GET_TFCARD_FORMAT_STATUS");
        NAMES.put(1144, "APP_CMD_SDINFO_EX");
        NAMES.put(1148, "APP_CMD_GET_CUSTOM1_ACTION");
        NAMES.put(1149, "APP_CMD_GET_CUSTOM2_ACTION");
        NAMES.put(1150, "APP_CMD_GET_CUSTOM3_ACTION");
        NAMES.put(1151, "APP_CMD_GET_ALARM_MODE");
        NAMES.put(1254, "APP_CMD_SET_JSON_SCHEDULE");
        NAMES.put(1256, "APP_CMD_SET_CUSTOM_MODE");
        NAMES.put(1257, "APP_CMD_SET_SCHEDULE_DEFAULT");
        NAMES.put(1268, "APP_CMD_GET_WAN_LINK_STATUS");
        NAMES.put(1271, "APP_CMD_SET_SNOOZE_MODE");
        NAMES.put(1303, "APP_CMD_CONVERT_MP4_OK");
        NAMES.put(1304, "APP_CMD_DOENLOAD_FINISH");
        NAMES.put(1404, "APP_CMD_SET_FLOODLIGHT_LIGHT_SCHEDULE");
        NAMES.put(1701, "APP_CMD_DOORBELL_NOTIFY_PAYLOAD");
    }

    public static String getCommandType(int commandType) {
        // The fallback is built on every call, even when a name is found. For example, 1139
        // returns "APP_CMD_PING", while 9999, which is absent, returns "APP_CMD_9999".
        return NAMES.get(commandType, "APP_CMD_" + commandType);
    }
}
