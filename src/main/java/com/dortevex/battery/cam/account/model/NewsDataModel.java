/*
 * Holds one news or message entry as received (title, content, times, type, status, url, owner)
 * along with two local boolean flags. toString prints every field, both flags included.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: news数据信息
 */
public class NewsDataModel {

    /**
     * These codes run from 100 to 108 in steps of one; none is referenced inside this class, and
     * news_type is a plain int that can hold any value.
     */
    public static final int TYPE_SUBSCRIPTION = 100;
    public static final int TYPE_PAY = 101;
    public static final int TYPE_SHARE = 102;
    public static final int TYPE_UPDATE = 103;
    public static final int TYPE_VERSION_NEW_FEATURE = 104;
    public static final int TYPE_CHARGING_TEMPERATURE = 105;
    public static final int TYPE_PRODUCT_PROMOTION = 106;
    public static final int TYPE_SYSTEM_MESSAGE = 107;
    public static final int TYPE_TOP_MESSAGE = 108;   // 置顶信息

    public String title;
    public String content;
    public long create_time;
    public int is_news;
    public int news_id;
    public int news_type;
    public int status;
    public long update_time;
    public String url;
    public String user_id;

    /**
     * Both flags start false and are never set inside this class; any code holding the object may
     * change them.
     */
    public boolean isFirstNormalMsg = false;
    public boolean deleteSelected = false;

    @Override
    public String toString() {
        return "NewsDataModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", create_time=" + create_time +
                ", is_news=" + is_news +
                ", news_id=" + news_id +
                ", news_type=" + news_type +
                ", status=" + status +
                ", update_time=" + update_time +
                ", url='" + url + '\'' +
                ", user_id='" + user_id + '\'' +
                ", isFirstNormalMsg=" + isFirstNormalMsg +
                ", deleteSelected=" + deleteSelected +
                '}';
    }
}
