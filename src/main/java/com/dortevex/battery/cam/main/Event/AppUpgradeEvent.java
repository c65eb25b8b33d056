/*
 * Carries one flag, set by the constructor, saying whether an app update was found.
 */
package com.dortevex.battery.cam.main.Event;

/**
 * 检查到有app需要更新
 */
public class AppUpgradeEvent {
    public boolean needUpgrade = false;

    public AppUpgradeEvent(boolean need){
        needUpgrade = need;
    }
}
