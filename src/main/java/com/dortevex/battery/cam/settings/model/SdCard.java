/*
 * Holds an SD card's total and free space in megabytes plus a status code from the TFCARD_
 * constants. SdcardManager turns totalSpace into an estimated format time.
 */
package com.dortevex.battery.cam.settings.model;

/**
 * Function: Sdcard描述
 */
public class SdCard {

    public static final int TFCARD_NORMAL = 0;// 正常
    public static final int TFCARD_NON_ORIGINAL = 1;// 非原装
    public static final int TFCARD_MOUNT_FAIL = 2;// 挂載失败
    public static final int TFCARD_FORMAT_FAIL = 3;// 格式化失败
    public static final int TFCARD_REMOVE = 4;// 移除
    public static final int TFCARD_FORMATING = 5;// 格式化中
    public static final int TFCARD_BUSY = 6;// 读写中

    /**
     * Codes 7 to 10 describe the card's state after a filesystem check and repair attempt.
     */
    public static final int TFCARD_E2FSCK_FAIL_MOUNT_RW = 7;// 修复后可读写
    public static final int TFCARD_E2FSCK_FAIL_MOUNT_FAIL_REINSERT = 8;// 修复失败，需要重新插拔SD
    public static final int TFCARD_E2FSCK_FAIL_MOUNT_RO = 9;// 修复后只读
    public static final int TFCARD_E2FSCK_FAIL_MOUNT_RW_ERR = 10;// 修复后可读写，但数据有丢失
    /**
     * status keeps its default of 0 here, which equals TFCARD_NORMAL.
     */
    public SdCard(int totalSapce, int freeSpace) {
        this.totalSpace = totalSapce;
        this.freeSpace = freeSpace;
    }

    public SdCard(int totalSapce, int freeSpace, int status) {
        this.totalSpace = totalSapce;
        this.freeSpace = freeSpace;
        this.status = status;
    }

    /**
     * 总容量 MB
     */
    public int totalSpace;
    /**
     * 剩余容量 MB
     */
    public int freeSpace;
    /**
     * sd卡状态
     */
    public int status;
}
