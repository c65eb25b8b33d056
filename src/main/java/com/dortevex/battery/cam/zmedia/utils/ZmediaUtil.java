/*
 * Static helpers that turn one device action each into a ZMediaCom message and hand it to the
 * ZMediaManager singleton through putMsg. The class keeps no state, so every call builds a fresh
 * message and calls share nothing. Most methods feed the three connection strings of a
 * MediaAccountInfo (mInitStr, mDidStr, mHubSn) into the ZMediaCom constructor. Many also look up a
 * user id from the account manager by that same hub serial and place it in mValueStr or
 * mValueStrSub, depending on the message category. The caller's transactionId is copied into the
 * message, and each method returns as soon as putMsg has been called, with no result for the
 * caller. setCommonCommandOfJson is the one path that builds its own MediaAccountInfo, from
 * station data looked up by serial, and it skips the send when that lookup finds nothing.
 */
package com.dortevex.battery.cam.zmedia.utils;

import com.google.gson.Gson;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.model.FunctionType;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.cambase.log.MLog;

/**
 * 构造 ZMediaCom 消息并放入 ZMediaManager 队列；msgType 为消息类别，mCommandType 为命令号。
 */
public class ZmediaUtil {

    /**
     * Sends the client-initialisation category. It sets neither a command number nor a user id, so
     * msgType and the transaction are the only fields besides the three connection strings.
     */
    public static void initZmedia(String transactionId, MediaAccountInfo mediaAccountInfo) {
        // The constructor arguments go in the order init string, DID, hub serial, and every method
        // below uses that same order. A caller that swaps them in its own MediaAccountInfo will
        // address the wrong peer.
        ZMediaCom com1 = new ZMediaCom(mediaAccountInfo.mInitStr,
                mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com1.msgType = FunctionType.INIT_P2P_CLIENT_TYPE;
        com1.transaction = transactionId;

        // putMsg is called only after every field is set, so the message is complete when it is
        // handed over. The method does not wait for any reply.
        ZMediaManager.getInstance().putMsg(com1);
    }

    /**
     * Same shape as initZmedia with a different category, so the hub-state check carries only the
     * connection strings and the transaction.
     */
    public static void checkHubState(String transactionId, MediaAccountInfo mediaAccountInfo){
        ZMediaCom com1 = new ZMediaCom(mediaAccountInfo.mInitStr,
                mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com1.msgType = FunctionType.CHECK_HUB_STATE;
        com1.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com1);
    }

    /**
     * Takes no account info. All three constructor arguments are empty strings, so this message is
     * not tied to any hub serial.
     */
    public static void startRecBroadcast(String transactionId){
        ZMediaCom com1 = new ZMediaCom("", "", "");
        com1.msgType = FunctionType.SET_REC_BROADCAT_STATE_TYPE;
        // Both broadcast methods share the SET_REC_BROADCAT_STATE_TYPE category, so this command
        // number is the only thing that tells them apart: 900 here and 901 in stopRecBroadcast.
        com1.mCommandType = 900;
        com1.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com1);
    }

    public static void stopRecBroadcast(String transactionId){
        // Built the same way as startRecBroadcast, with empty connection strings and the same
        // category. Only the command number differs.
        ZMediaCom com1 = new ZMediaCom("", "", "");
        com1.msgType = FunctionType.SET_REC_BROADCAT_STATE_TYPE;
        com1.mCommandType = 901;
        com1.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com1);
    }

    /**
     * Like most int-string commands, this one carries the account user id in mValueStr and has no
     * channel or mValue.
     */
    public static void bindHub(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1001;
        // The user id is looked up with the same mHubSn that goes into the constructor, so the
        // message and the user id refer to one hub.
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Uses the same category and user id as bindHub, plus an inverted flag in mValue.
     */
    public static void unbindHub(String transactionId, MediaAccountInfo mediaAccountInfo, boolean value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1002;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // The boolean is inverted: value true sends mValue 0 and false sends 1. Callers that pass
        // the wrong sense will get the opposite result.
        com.mValue = value ? 0 : 1;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Built exactly like bindHub, with the user id and no value; only the command number 1036
     * differs.
     */
    public static void hubToFactory(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1036;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Selects a camera by mChannel and passes isCrypt straight into the message. No user id is
     * attached.
     */
    public static void openCamera(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel,boolean isCrypt) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = mChannel;
        com.mCommandType = 1003;
        com.isCrypt = isCrypt;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Pairs with openCamera through consecutive command numbers, 1003 and 1004. The crypt flag is
     * not set here.
     */
    public static void closeCamera(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = mChannel;
        com.mCommandType = 1004;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Channel-scoped command with no value and no user id. stopRecording uses 1010 with the same
     * layout.
     */
    public static void startRecording(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = mChannel;
        com.mCommandType = 1009;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Mirror of startRecording; only the command number changes.
     */
    public static void stopRecording(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = mChannel;
        com.mCommandType = 1010;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel on/off command: isPir true gives mValue 1 and false gives 0.
     */
    public static void setPIR(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, boolean isPir) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = mChannel;
        com.mCommandType = 1011;
        com.mValue = isPir ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Identical to the four-argument setPIR, except that it also stores the caller's object in
     * mTag. This class never reads mTag, so whatever it holds travels with the message as given.
     */
    public static void setPIR(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, boolean isPir, Object object) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = mChannel;
        com.mCommandType = 1011;
        com.mValue = isPir ? 1 : 0;
        com.transaction = transactionId;
        com.mTag = object;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * The parameters come in the order flag then channel, while setPIR takes channel then flag.
     * Callers must match each signature, because both are an int and a boolean.
     */
    public static void setIRCUT(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isIR, int mChannel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = mChannel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1013;
        com.mValue = isIR ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Same layout as setPIR under command 1015, mapping isEAS true to 1 and false to 0.
     */
    public static void setEAS(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, boolean isEAS) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = mChannel;
        com.mCommandType = 1015;
        com.mValue = isEAS ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Same per-channel boolean layout under command 1017.
     */
    public static void setAudioDetection(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, boolean isAudioDetection) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = mChannel;
        com.mCommandType = 1017;
        com.mValue = isAudioDetection ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * In this string category mValueStr holds the caller's id and mValueStrSub the session. No
     * account user id is looked up, unlike setTimezone and the other string commands that put the
     * user id in mValueStrSub.
     */
    public static void openRecord(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, String id, String session) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1025;
        com.mChannel = mChannel;
        com.mValueStrSub = session;
        com.mValueStr = id;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Int category with two integers and one string. status goes to mValue, navigation to
     * mValueSub, and the session to mValueStr. No user id is attached.
     */
    public static void recordCTRL(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, int status, int navigation, String session) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_TYPE;
        com.mValueStr = session;
        com.mChannel = mChannel;
        com.mCommandType = 1026;
        com.mValue = status;
        com.mValueSub = navigation;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Multi-string category: selected goes to mValue, the user id to mValueStr, and the files
     * string to mValueStrSub. No channel is set, so it is not scoped to one camera.
     */
    public static void deleteRecord(String transactionId, MediaAccountInfo mediaAccountInfo, int selected, String files) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_M_STRING;
        com.mValue = selected;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValueStrSub = files;
        com.mCommandType = 1027;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level command with the user id and no channel or value.
     */
    public static void rebootHUB(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1034;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Unlike the other per-camera commands, the channel goes into mValue, not mChannel, and
     * mAliasHibit goes into mValueSub. This matches the two-int, multi-string category chosen
     * here.
     */
    public static void bindDevice(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, int mAliasHibit) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_2INT_MSTRING;
        com.mValue = mChannel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValueSub = mAliasHibit;
        com.mCommandType = 1038;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel command with the user id and no value. The blank line is only spacing before the
     * transaction is set.
     */
    public static void unbindCam(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1040;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = mChannel;

        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level query that carries the user id and sets neither channel nor value.
     */
    public static void checkHomebaseUpdateStatus(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1043;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);

        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Sends the connect category with the account's connection strings. There is no command number
     * or user id, like initZmedia.
     */
    public static void connectHub(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.CONNECT_P2P_TYPE;

        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Takes only a hub serial. The init and DID strings are single spaces, not the empty strings
     * used by the record-broadcast methods, and no user id is looked up.
     */
    public static void disconnectHub(String transactionId, String hubSn) {
        ZMediaCom com = new ZMediaCom(" ", " ", hubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1044;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel LED switch: isLed true gives mValue 1, false gives 0.
     */
    public static void setLED(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, boolean isLed) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = mChannel;
        com.mCommandType = 1045;
        com.mValue = isLed ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level setting. time is copied into mValue unchanged, and no range is checked here.
     */
    public static void setRecordTime(String transactionId, MediaAccountInfo mediaAccountInfo, int time) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1203;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = time;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level volume: voice is passed through as mValue without any clamping in this method.
     */
    public static void setHubAudioVolume(String transactionId, MediaAccountInfo mediaAccountInfo, int voice) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1235;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = voice;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level command with only the user id. There is no value or channel.
     */
    public static void setHubUpgrade(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1238;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Channel plus value, with no user id. setMirrorMode, which has the same parameters, does
     * attach the user id.
     */
    public static void setVideoQuality(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = channel;
        com.mValue = value;
        com.mCommandType = 1205;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Channel-scoped integer setting that carries the user id; mode is sent as given.
     */
    public static void setMirrorMode(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int mode) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mChannel = channel;
        com.mValue = mode;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1207;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * The parameter order is sensitivity then channel, the reverse of setMirrorMode, and both are
     * ints, so a swapped call still compiles. sensity goes to mValue and channel to mChannel.
     */
    public static void setPIRSensity(String transactionId, MediaAccountInfo mediaAccountInfo, int sensity, int channel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1210;
        com.mValue = sensity;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * In this string category the payload (jsonData) goes in mValueStr and the user id in
     * mValueStrSub. That is the reverse of the int-string commands, where the user id sits in
     * mValueStr.
     */
    public static void setTimezone(String transactionId, MediaAccountInfo mediaAccountInfo, String jsonData) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1215;
        com.mValueStr = jsonData;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level integer setting: timeSystem goes to mValue with the user id in mValueStr.
     */
    public static void setTimeSystem(String transactionId, MediaAccountInfo mediaAccountInfo, int timeSystem) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1253;
        com.mValue = timeSystem;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * String category again: the name goes in mValueStr and the user id in mValueStrSub. There is
     * no channel, so it names the hub itself.
     */
    public static void setHubName(String transactionId, MediaAccountInfo mediaAccountInfo, String name) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1216;
        com.mValueStr = name;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Same layout as setHubName, with command 1217 and a channel. The parameter order is name then
     * channel.
     */
    public static void setDeviceName(String transactionId, MediaAccountInfo mediaAccountInfo, String name, int channel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1217;
        com.mChannel = channel;
        com.mValueStr = name;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel integer setting; action is copied into mValue unchanged.
     */
    public static void setPIRAction(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int action) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1233;
        com.mChannel = channel;
        com.mValue = action;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * This method and the four hub-level switches after it share one layout with no channel,
     * commands 1218 through 1222 in order, each sending 1 for isOpen true and 0 for false.
     */
    public static void setPIRStatus(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1218;
        com.mValue = isOpen ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level boolean on command 1219, built like setPIRStatus.
     */
    public static void setIRCUTStatus(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1219;
        com.mValue = isOpen ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level boolean on command 1220, built like setPIRStatus.
     */
    public static void setGSStatus(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1220;
        com.mValue = isOpen ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level boolean on command 1221, built like setPIRStatus.
     */
    public static void setMVDECStatus(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1221;
        com.mValue = isOpen ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level boolean on command 1222, the last of that run.
     */
    public static void setAUDECStatus(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1222;
        com.mValue = isOpen ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Multi-string category with a channel: type goes to mValue, the user id to mValueStr, and the
     * caller's id string to mValueStrSub.
     */
    public static void setStorageType(String transactionId, MediaAccountInfo mediaAccountInfo, int channel,
                                      int type, String id) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_M_STRING;
        com.mCommandType = 1228;
        com.mChannel = channel;
        com.mValue = type;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValueStrSub = id;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Like setPIRSensity, the value comes before the channel in the signature. The sensitivity
     * goes to mValue.
     */
    public static void setGsSensity(String transactionId, MediaAccountInfo mediaAccountInfo, int gsSenity, int channel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1226;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = gsSenity;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel volume under command 1229. setDevSpeakerVolume has the same layout under 1230.
     */
    public static void setDevMicVolume(String transactionId, MediaAccountInfo mediaAccountInfo, int channel,
                                       int micVolume) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1229;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = micVolume;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Identical to setDevMicVolume except for the command number. The speaker level arrives in the
     * parameter named micVolume and is sent as mValue.
     */
    public static void setDevSpeakerVolume(String transactionId, MediaAccountInfo mediaAccountInfo, int channel,
                                           int micVolume) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1230;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = micVolume;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Schedule category: the byte payload travels in the schedule field. The caller's userId goes
     * in mValueStr and the account user id in mValueStrSub.
     */
    public static void setArmingSchedule(String transactionId, MediaAccountInfo mediaAccountInfo, int channel,
                                         String userId, byte[] data) {
        // A null payload is replaced by a new 727-byte array, which Java fills with zeros, so
        // schedule is never null here.
        final byte[] bytes = (data == null ? new byte[727] : data);
        // A null userId becomes the literal "#", so mValueStr is always non-null for this command.
        final String userIdTemp = userId == null ? "#" : userId;
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_SCHEDULE_TYPE;
        com.mCommandType = 1211;
        com.mChannel = channel;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValueStr = userIdTemp;
        com.schedule = bytes;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * The payload goes in schedule as given; it is not null-checked here, unlike
     * setArmingSchedule. The channel is set explicitly to 0, and value goes to mValue.
     */
    public static void batchDelEvent(String transactionId, MediaAccountInfo mediaAccountInfo, byte[] data, int value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.BATCH_DEL_EVENT_TYPE;
        com.mCommandType = 1049;
        com.mValue = value;
        com.mChannel = 0;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.schedule = data;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Byte payload in schedule, with the channel fixed at 0 and the user id in mValueStrSub.
     * editAiFaceInfo uses the same category with command 1242.
     */
    public static void addAiFaceInfo(String transactionId, MediaAccountInfo mediaAccountInfo, byte[] data) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.ADD_AI_FACE_INFO_TYPE;
        com.mCommandType = 1231;
        com.mChannel = 0;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.schedule = data;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Bind category with a byte payload and channel 0. It sets no command number or user id.
     */
    public static void newBindStation(String transactionId, MediaAccountInfo mediaAccountInfo, byte[] data) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.BIND_HUB_TYPE;
        com.mChannel = 0;
        com.schedule = data;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Differs from newBindStation only in msgType (P2P_BIND_HUB_TYPE). The payload and channel are
     * handled the same way.
     */
    public static void p2pNewBindStation(String transactionId, MediaAccountInfo mediaAccountInfo, byte[] data) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.P2P_BIND_HUB_TYPE;
        com.mChannel = 0;
        com.schedule = data;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Same category and layout as addAiFaceInfo. Only the command number, 1242 instead of 1231,
     * distinguishes an edit from an add.
     */
    public static void editAiFaceInfo(String transactionId, MediaAccountInfo mediaAccountInfo, byte[] data) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.ADD_AI_FACE_INFO_TYPE;
        com.mCommandType = 1242;
        com.mChannel = 0;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.schedule = data;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Multi-string category: type to mValue, user id to mValueStr, and the file string to
     * mValueStrSub. decollectRecord is identical under 1048.
     */
    public static void collectRecord(String transactionId, MediaAccountInfo mediaAccountInfo, int type, String file) {
        ZMediaCom com1 = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com1.msgType = FunctionType.SET_COMMAND_WITH_M_STRING;
        com1.mValue = type;
        com1.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com1.mValueStrSub = file;
        com1.mCommandType = 1047;
        com1.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com1);
    }

    /**
     * Mirror of collectRecord; only the command number changes.
     */
    public static void decollectRecord(String transactionId, MediaAccountInfo mediaAccountInfo, int type, String file) {
        ZMediaCom com1 = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com1.msgType = FunctionType.SET_COMMAND_WITH_M_STRING;
        com1.mValue = type;
        com1.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com1.mValueStrSub = file;
        com1.mCommandType = 1048;
        com1.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com1);
    }

    /**
     * String category: startTime goes in mValueStr and the user id in mValueStrSub. There is no
     * channel.
     */
    public static void dowloadMP4(String transactionId, MediaAccountInfo mediaAccountInfo, String startTime) {
        ZMediaCom com1 = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com1.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com1.mCommandType = 1024;
        com1.mValueStr = startTime;
        com1.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com1.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com1);
    }

    /**
     * Query with no user id, channel or value, only the connection strings and command 1102.
     */
    public static void getSdInfo(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1102;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Sends command 1144 with the same fields as getTfCardInfoEx, so the two methods produce equal
     * messages for the same arguments.
     */
    public static void getSdInfoEx(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1144;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Query under command 1143 with no user id, built like getSdInfo.
     */
    public static void getSdFormatStatus(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1143;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel delete keyed by an integer: faceId goes to mValue.
     */
    public static void deleteAiPhotoByFaceId(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int faceId) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1234;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = faceId;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Same layout as deleteAiPhotoByFaceId under command 1232. The integer in mValue is the
     * parameter named eventId.
     */
    public static void deleteAiPhotoByUserId(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int eventId) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1232;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = eventId;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel boolean: isOpenFake true gives 1, false gives 0.
     */
    public static void openStressTest(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isOpenFake) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1050;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = isOpenFake ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Int category with no user id: toneId goes to mValue and id to mValueSub.
     */
    public static void setToneFile(String transactionId, MediaAccountInfo mediaAccountInfo, int id, int toneId) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_TYPE;
        com.mCommandType = 1201;
        com.mValue = toneId;
        com.mValueSub = id;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Same category as setToneFile, but the mapping is swapped: here id goes to mValue and toneId
     * to mValueSub, plus a channel. Check which slot a caller expects before reusing code between
     * the two.
     */
    public static void setDevsFile(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int id, int toneId) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_TYPE;
        com.mCommandType = 1202;
        com.mChannel = channel;
        com.mValue = id;
        com.mValueSub = toneId;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel boolean under command 1506, with status true giving 1.
     */
    public static void openSensorAlarm(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, boolean status) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1506;
        com.mChannel = mChannel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = status ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * String category where only mValueStrSub is filled, with the user id. mValueStr is left as
     * the constructor set it.
     */
    public static void formatSD(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1029;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level command with the user id only.
     */
    public static void downloadCancel(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1051;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void getHubLog(String transactionId, MediaAccountInfo mediaAccountInfo, String token, boolean areaChina) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        // Two-string, one-int category: the token goes in mValueStr, the user id in mValueStrSub,
        // and areaChina becomes 1 or 0 in mValue.
        com.msgType = FunctionType.SET_COMMAND_WITH_2STR_INT;
        com.mCommandType = 1132;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValueStr = token;
        com.mValue = areaChina ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel boolean under command 1236; aiSwitch true gives 1.
     */
    public static void setAiSwitch(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean aiSwitch) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1236;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = aiSwitch ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel boolean under command 1248; isOpenPush true gives 1.
     */
    public static void setNotFacePushMsg(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isOpenPush) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1248;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = isOpenPush ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel integer under 1249; timeOut is passed through unchecked.
     */
    public static void setRecordTimeOut(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int timeOut) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1249;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = timeOut;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel integer under 1250; recordInterval is passed through unchecked.
     */
    public static void setRecordInterval(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int recordInterval) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1250;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = recordInterval;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setRecordAutoStop(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isManualStop) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1251;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // Inverted mapping: isManualStop true sends 0 and false sends 1, so a manual stop turns
        // the automatic stop off.
        com.mValue = isManualStop ? 0 : 1;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel integer under 1252; pushMode is copied as given.
     */
    public static void setPushMsgMode(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, int pushMode) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1252;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = pushMode;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level integer under 1237; value is sent as given.
     */
    public static void setHubServer(String transactionId, MediaAccountInfo mediaAccountInfo, int value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1237;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = value;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level integer: mode goes to mValue with the user id and no channel.
     */
    public static void setArming(String transactionId, MediaAccountInfo mediaAccountInfo, int mode) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mCommandType = 1224;
        com.mValue = mode;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setSpeakerMute(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isSilent) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1241;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // Inverted mapping: isSilent true sends 0 and false sends 1.
        com.mValue = isSilent ? 0 : 1;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setCameraSwitchStatus(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1035;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // Inverted mapping: isOpen true sends 0 and false sends 1. This is the reverse of
        // setPIRStatus and similar switches, so reusing their logic here would flip the camera
        // state.
        com.mValue = isOpen ? 0 : 1;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setMicMute(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isMute) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1240;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // Inverted like setSpeakerMute: isMute true sends 0 and false sends 1.
        com.mValue = isMute ? 0 : 1;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setPirTestMode(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean isTest) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1243;
        com.mChannel = channel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // The off value is 2, not 0: isTest true sends 1 and false sends 2.
        com.mValue = isTest ? 1 : 2;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel integer under 1246; mode is passed through.
     */
    public static void setWorkingMode(String transactionId, MediaAccountInfo mediaAccountInfo, int mChannel, int mode) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1246;
        com.mChannel = mChannel;
        com.mValue = mode;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void queryStationStatus(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1103;
        // mValue is fixed at 0xff (255), and there is no user id or channel; the caller cannot
        // change either.
        com.mValue = 0xff;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel boolean under 1145. nasTestSwitch uses the same layout under 1146.
     */
    public static void nasSwitch(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean open) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = channel;
        com.mCommandType = 1145;
        com.mValue = open ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Mirror of nasSwitch; only the command number changes.
     */
    public static void nasTestSwitch(String transactionId, MediaAccountInfo mediaAccountInfo, int channel, boolean open) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mChannel = channel;
        com.mCommandType = 1146;
        com.mValue = open ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level boolean under 1247; isOpen true gives 1.
     */
    public static void setTelnet(String transactionId, MediaAccountInfo mediaAccountInfo, boolean isOpen) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1247;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = isOpen ? 1 : 0;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Hub-level query that carries the user id and no value.
     */
    public static void getWifiList(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1405;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * String category: the caller's JSON goes in mValueStr as given, with the user id in
     * mValueStrSub.
     */
    public static void setFloodlightWifiConnect(String transactionId, MediaAccountInfo mediaAccountInfo, String wifiJson) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1406;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValueStr = wifiJson;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * String category with a channel: the hotZone string goes in mValueStr and the user id in
     * mValueStrSub.
     */
    public static void setHotZone(String transactionId, MediaAccountInfo mediaAccountInfo, String hotZone, int channel) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        com.mCommandType = 1204;
        com.mChannel = channel;
        com.mValueStr = hotZone;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setLanguage(String transactionId, MediaAccountInfo mediaAccountInfo, int language) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1200;
        com.mValue = language;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // Logs the user id before the message is enqueued; no other method in this class logs.
        MLog.i("ZmediaUtil", "setLanguage userid:" + com.mValueStr);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Per-channel boolean under 1400. The boolean comes before the channel in the signature.
     */
    public static void setFloodlightManualSwitch(String transactionId, MediaAccountInfo mediaAccountInfo, boolean on, int chn) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1400;
        com.mChannel = chn;
        com.mValue = on ? 1 : 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * This and the following floodlight and light-control setters fix mChannel at 0 rather than
     * taking a channel, each with the user id in mValueStr.
     */
    public static void setFloodlightBrightValue(String transactionId, MediaAccountInfo mediaAccountInfo, int value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1401;
        com.mChannel = 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = value;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Integer under 1410 with channel 0; value is sent unchecked.
     */
    public static void setLightCtrlLampValue(String transactionId, MediaAccountInfo mediaAccountInfo, int value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1410;
        com.mChannel = 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = value;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Integer under 1409 with channel 0; value is sent unchecked.
     */
    public static void setLightCtrlPirTime(String transactionId, MediaAccountInfo mediaAccountInfo, int value) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1409;
        com.mChannel = 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.mValue = value;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Boolean under 1402 with channel 0; on gives 1.
     */
    public static void setFloodlightStreetLamp(String transactionId, MediaAccountInfo mediaAccountInfo, boolean on) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1402;
        com.mChannel = 0;
        com.mValue = on ? 1 : 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;
        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Boolean under 1403 with channel 0; on gives 1.
     */
    public static void setFlTotalSwitch(String transactionId, MediaAccountInfo mediaAccountInfo, boolean on) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1403;
        com.mChannel = 0;
        com.mValue = on ? 1 : 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;
        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Boolean under 1408 with channel 0; on gives 1.
     */
    public static void setLightCtrlPirSwitch(String transactionId, MediaAccountInfo mediaAccountInfo, boolean on) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1408;
        com.mChannel = 0;
        com.mValue = on ? 1 : 0;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * Produces the same command 1144 with the same fields as getSdInfoEx.
     */
    public static void getTfCardInfoEx(String transactionId, MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1144;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }


    /**
     * 门铃命令
     *
     * @param transactionId
     * @param mediaAccountInfo
     * @param model            命令数据，序列化为json
     */
    public static void sendDoorbellCommand(String transactionId, MediaAccountInfo mediaAccountInfo, P2PModel model) {
        // Always uses the int-string category with command 1700, whatever the doorbell command
        // inside the model is.
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_INT_STRING_TYPE;
        com.mCommandType = 1700;
        // The whole model is serialized with a new Gson instance on each call. model must not be
        // null, because its commandType is read right after serialization.
        com.mValueStr = new Gson().toJson(model);

        // Only commandType COMMAND_START_LIVE maps to mValue 1. Every other value, including 0, maps to -1.
        if (model.commandType == P2PCommandType.COMMAND_START_LIVE) {
            com.mValue = 1;
        } else {
            com.mValue = -1;
        }
        // The transaction is set after the mValue branch, but the order does not matter because
        // putMsg runs last.
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }

    /**
     * 按基站序列号发送json字符串命令，基站不存在时不发送
     *
     * @param transactionId
     * @param stationSn
     * @param channel       大于0时才设置
     * @param mCommandType
     * @param data
     */
    public static void setCommonCommandOfJson(String transactionId, String stationSn, int channel, int mCommandType, String data) {

        // Looks up the station by serial. When it is unknown the method returns silently, nothing
        // is enqueued, and the caller gets no sign of it.
        QueryStationData stationData = DataManager.getStationManager().getStationData(stationSn);
        if (stationData == null) {
            return;
        }

        // The connection info is built from the station's app_conn, p2p_did and station_sn, passed
        // in that order, instead of coming from the caller.
        MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = FunctionType.SET_COMMAND_WITH_STRING_TYPE;
        // The command number comes straight from the caller and is not checked against any known
        // set.
        com.mCommandType = mCommandType;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        // Zero and negative channels both leave mChannel as the constructor set it. For example,
        // channel 0 and channel -1 produce the same message, while channel 2 sets mChannel to 2.
        if (channel > 0) {
            com.mChannel = channel;
        }
        // The JSON string goes into mValueStr as given, matching the string category where the
        // user id sits in mValueStrSub.
        com.mValueStr = data;
        com.transaction = transactionId;

        ZMediaManager.getInstance().putMsg(com);
    }
}
