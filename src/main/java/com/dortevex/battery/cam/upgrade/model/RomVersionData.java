/*
 * Data holder for the firmware upgrade result carried in AppGetRomVersionResponse, with a toString
 * for logging.
 */
package com.dortevex.battery.cam.upgrade.model;

public class RomVersionData {
    /**
     * Values for upgrade_flag: 1 means an upgrade is needed, 0 means none.
     */
    public static final int NEED_UPGRADE = 1;
    public static final int NO_UPGRADE   = 0;
    
    public String device_type;           //设备类型
    public boolean force_upgrade;        //是否必须升级
    /**
     * toString prints this through UpgradeFileData, which has no toString of its own, so logs show
     * only its class and hash.
     */
    public UpgradeFileData full_package; //整包升级文件的数据
    public String introduction;          //升级内容简介
    public int rom_version;              //ROM版本号
    public String rom_version_name;      //ROM版本名称
    public boolean up_forced;            //是否强制升级
    public int upgrade_flag;             //0 无需升级 1 需要升级
    public int upgrade_type;             //升级类型

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so null prints as 'null' and an empty value as ''.
        return "RomVersionData{" +
                "device_type='" + device_type + '\'' +
                ", force_upgrade=" + force_upgrade +
                ", full_package=" + full_package +
                ", introduction='" + introduction + '\'' +
                ", rom_version=" + rom_version +
                ", rom_version_name='" + rom_version_name + '\'' +
                ", up_forced=" + up_forced +
                ", upgrade_flag=" + upgrade_flag +
                ", upgrade_type=" + upgrade_type +
                '}';
    }
}
