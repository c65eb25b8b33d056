/*
 * Reports one station's upgrade state to listeners, with upgradeStatus starting at UPGRADE_NORMAL
 * and progressStatus at PROGRESS_UNKNOWN.
 */
package com.dortevex.battery.cam.main.Event;

public class HomebaseUpgradeEvent {

    /**
     * 维持默认状态UPGRADE_NORMAl
     */
    public static final int UPGRADE_NORMAL = 0;

    /**
     * 固件包无变化，还是原来的固件包，
     */
    public static final int UPGRADE_NOT_FILE = 1;


    public static final int UPGRADE_DOWNING = 2;
    public static final int UPGRADE_DOWN_FAIL = 3;
    public static final int UPGRADE_REBOOT = 4;
    public static final int UPGRADE_REBOOT_FAIL = 5;
    public static final int UPGRADE_HUB_FAIL = 6;


    /**
     * Progress codes belong to progressStatus. Despite its UPGRADE_ prefix, UPGRADE_PROGRESS is
     * one of them, and it shares the value 1 with UPGRADE_NOT_FILE, so the two fields' codes must
     * not be mixed.
     */
    public static final int PROGRESS_UNKNOWN = 0;
    public static final int UPGRADE_PROGRESS = 1;


    public int upgradeStatus = UPGRADE_NORMAL;

    /**
     * 升级程度进度，默认为未知
     */
    public int progressStatus = PROGRESS_UNKNOWN;
    public String stationSn;
}
