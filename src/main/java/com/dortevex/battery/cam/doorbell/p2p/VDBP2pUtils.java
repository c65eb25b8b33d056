/*
 * Each method builds a ZMediaCom addressed by the account's init string, device id and hub serial
 * number. It sets a message type, a numeric command code and, where needed, a channel and value,
 * then stores sn as the transaction and queues the command on the ZMediaManager singleton. Most
 * methods use message type 10 and put the hub's user id in mValueStr. formatSD uses type 6 with
 * the user id in mValueStrSub, and getSdInfoEx sets no user id. The methods return right after
 * queuing.
 */
package com.dortevex.battery.cam.doorbell.p2p;

import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.zmedia.ZMediaManager;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;

public class VDBP2pUtils {

    /**
     * 设置 speaker 音量
     */
    public static void setDevSpeakerVolume( String sn,
                                            MediaAccountInfo cameraAccount,
                                            int chanel,
                                            int value) {
        // The account's fields are read directly, so cameraAccount must not be null. The volume
        // value is passed through unchanged as mValue.
        ZMediaCom com = new ZMediaCom(cameraAccount.mInitStr, cameraAccount.mDidStr, cameraAccount.mHubSn);
        com.msgType = 10;
        com.mCommandType = 1230;
        com.mChannel = chanel;
        // The user id is looked up by the account's hub serial number, not by sn.
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(cameraAccount.mHubSn);
        com.mValue = value;
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }


    /**
     * 设置ircut
     */
    public static void setIRCUT( String sn,
                                 MediaAccountInfo cameraAccount,
                                 boolean value,
                                 int chanel) {
        ZMediaCom com = new ZMediaCom(cameraAccount.mInitStr, cameraAccount.mDidStr, cameraAccount.mHubSn);
        com.msgType = 10;
        com.mChannel = chanel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(cameraAccount.mHubSn);
        com.mCommandType = 1013;
        // The boolean is encoded as 1 or 0, so true sends mValue 1.
        com.mValue = value ? 1 : 0;
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }

    public static void setCameraSwitchStatus( String sn,
                                              MediaAccountInfo cameraAccount,
                                              int chanel,
                                              boolean value) {
        ZMediaCom com = new ZMediaCom(cameraAccount.mInitStr, cameraAccount.mDidStr, cameraAccount.mHubSn);
        com.msgType = 10;
        com.mCommandType = 1035;
        com.mChannel = chanel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(cameraAccount.mHubSn);
        // The switch state is sent as 1 for true and 0 for false.
        com.mValue = value ? 1 : 0;
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }

    public static void unbindDB(String sn,
                                MediaAccountInfo cameraAccount,
                                int chanel){
        // Only the channel and user id are set here, with no value.
        ZMediaCom com = new ZMediaCom(cameraAccount.mInitStr, cameraAccount.mDidStr, cameraAccount.mHubSn);
        com.msgType = 10;
        com.mCommandType = 1040;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(cameraAccount.mHubSn);
        com.mChannel = chanel;
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);

    }


    public static void getSdInfoEx( String sn,
                                    MediaAccountInfo cameraAccount) {
        // Unlike the other commands, this sets no channel, value or user id.
        ZMediaCom com = new ZMediaCom(cameraAccount.mInitStr, cameraAccount.mDidStr, cameraAccount.mHubSn);
        com.msgType = 10;
        com.mCommandType = 1144;
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }


    public static void formatSD( String sn,
                                 MediaAccountInfo mediaAccountInfo) {
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        // Only this method uses message type 6 and puts the user id in mValueStrSub rather than
        // mValueStr. No channel is set.
        com.msgType = 6;
        com.mCommandType = 1029;
        com.mValueStrSub = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }


    public static void setPIRMode(  String sn,
                                    MediaAccountInfo mediaAccountInfo,
                                    int channel,
                                    int mode){
        ZMediaCom com = new ZMediaCom(mediaAccountInfo.mInitStr, mediaAccountInfo.mDidStr, mediaAccountInfo.mHubSn);
        com.msgType = 10;
        com.mCommandType = 1246;
        com.mChannel = channel;
        // The mode integer is passed unchanged as mValue.
        com.mValue = mode;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(mediaAccountInfo.mHubSn);
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }



    /**
     * The parameters come in the order value then channel, the reverse of setPIRMode's channel
     * then mode, so callers must match each signature.
     */
    public static void setPIRSensity( String sn,
                                      MediaAccountInfo media_account_info, int value, int chanel) {
        ZMediaCom com = new ZMediaCom(media_account_info.mInitStr, media_account_info.mDidStr, media_account_info.mHubSn);
        com.msgType = 10;
        com.mCommandType = 1210;
        com.mValue = value;
        com.mChannel = chanel;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(media_account_info.mHubSn);
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }


    public static void restartDoorbell( String sn,
                                        MediaAccountInfo media_account_info) {
        // Only the user id is set here, with no channel or value.
        ZMediaCom com = new ZMediaCom(media_account_info.mInitStr, media_account_info.mDidStr, media_account_info.mHubSn);
        com.msgType = 10;
        com.mValueStr = AnkerAccountManager.getInstance().getUserId(media_account_info.mHubSn);
        com.mCommandType = 1034;
        com.transaction = sn;
        ZMediaManager.getInstance().putMsg(com);
    }
}
