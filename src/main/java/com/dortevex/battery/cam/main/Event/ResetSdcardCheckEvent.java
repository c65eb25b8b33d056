package com.dortevex.battery.cam.main.Event;

/**
 * 重置查询sd卡状态
 */
public class ResetSdcardCheckEvent {
}
