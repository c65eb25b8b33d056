/*
 * Holds an id together with a normal and a selected icon id.
 */
package com.dortevex.battery.cam.guard.model;

/**
 * 模式图标
 */
public class ModeIcon {
    public int id;

    public int iconId;

    public int selectIconId;
}
