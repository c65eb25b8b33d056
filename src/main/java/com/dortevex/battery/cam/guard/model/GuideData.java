package com.dortevex.battery.cam.guard.model;

/**
 * Plain holder for a title, content, subcontent and two icon ints.
 */
public class GuideData {

    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 子内容
     */
    public String subcontent;
    /**
     * 手机 模式 icon
     */
    public int boxModeIcon;
    /**
     * boxicon
     */
    public int boxIcon;
}
