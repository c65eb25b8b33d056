package com.dortevex.battery.cam.main.Event;

/**
 * 告知基站升级完成
 */
public class HomebaseUpgradeFinishEvent {
}
