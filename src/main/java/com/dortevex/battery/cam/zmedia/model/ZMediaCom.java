package com.dortevex.battery.cam.zmedia.model;

/**
 * 发给底层的信息
 */
public class ZMediaCom {

    /**
     * String fields start as a single space rather than null, and errorMsg starts empty. The
     * constructors set only the connection strings and, optionally, the channel.
     */
    public int mCommandType;
    public boolean isCrypt;

    public String mInitStr = " ";
    public String mDidStr = " ";
    public String mHubSn = " ";

    public int mChannel;
    public long commandTime;
    public long connectTime;

    public int mValue; // 基础数据
    public int mValue2; // 基础数据
    public int mValue3; // 基础数据
    public int mValue4; // 基础数据
    public int mValueSub; // 基础数据，补充用
    public String mValueStr = " "; // 基础数据
    public String mValueStrSub = " "; // 基础数据
    public String errorMsg = "";

    public int msgType;
    public String transaction;

    public String time_tone = " ";
    public byte[] schedule;
    //basestation name
    public String hub_name = " ";

    /**
     * Free slot for any object passed along with the command.
     */
    public Object mTag = null;

    public ZMediaCom() {
    }

    public ZMediaCom(String init, String did, String hubSn) {
        mInitStr = init;
        mDidStr = did;
        mHubSn = hubSn;
    }

    public ZMediaCom(String init, String did, String hubSn, int channel) {
        mInitStr = init;
        mDidStr = did;
        mHubSn = hubSn;
        mChannel = channel;
    }
}
