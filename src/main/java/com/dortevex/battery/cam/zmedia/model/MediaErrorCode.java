/*
 * Turns numeric error codes into user-facing text built from Android string resources. Device
 * codes go from getDeviceErrorInfo(Context, int, QueryStationData) to getDeviceErrorInfo(Context,
 * int, int), which sends them to one of three tables: station/camera/sensor, floodlight or
 * doorbell. Each table picks a Resources string and adds the raw code in parentheses. Server
 * failures held in an ErrorVo go through getServerErrorInfo instead. There is no instance state,
 * only static constants and static methods, so no call order is needed beyond passing a Context
 * whose resources hold the referenced strings.
 */
package com.dortevex.battery.cam.zmedia.model;

import android.content.Context;
import android.text.TextUtils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.Locale;

/**
 * Holds code constants and static lookups only. Every lookup reads its text through the Context
 * passed in, so the language of the result follows that Context's resources.
 */
public class MediaErrorCode {

    //-------------------------server codes---------------------
    public static final int Accounthasnotbeenactivated = 26006;
    /**
     * Server result codes. Each name is bound to a fixed number, so changing a value here means
     * the name no longer equals the code it was written for. The table lookups below do not switch
     * on these values, and getServerErrorInfo tests only 998 and 997 by number. Two distinct
     * constants, Accounthasnotbeenactivated and CodeAccountNotActivated, hold different values
     * (26006 and 26015), so they are not aliases.
     */
    public static final int CodeAccountNotActivated = 26015;
    public static final int CodeActivateFailed = 26002;
    public static final int CodeAdminUserExist = 28004;
    public static final int CodeAdminUserNotExist = 28000;
    public static final int CodeAiAssisDeleteFaceFailed = 29007;
    public static final int CodeAiAssisDeleteGroupsFailed = 29002;
    public static final int CodeAiAssisDeleteUsersFailed = 29005;
    public static final int CodeAiAssisGroupExist = 29001;
    public static final int CodeAiAssisGroupNotExist = 29000;
    public static final int CodeAiAssisMonitorFaceNotExist = 29006;
    public static final int CodeAiAssisUserExist = 29004;
    public static final int CodeAiAssisUserNotExist = 29003;
    public static final int CodeAutoLoginFailed = 26007;
    public static final int CodeCancelSubscriptionFailed = 25008;
    public static final int CodeChangePasswordFailed = 26004;
    public static final int CodeConflictSubscription = 25015;
    public static final int CodeConnectionNotExist = 40002;
    public static final int CodeCreateCustomerFailed = 25014;
    public static final int CodeCreatePlanFailed = 25010;
    public static final int CodeCreateSubscriptionFailed = 25011;
    public static final int CodeDataMissing = 10002;
    public static final int CodeDeleteSessionFailed = 28002;
    public static final int CodeDeleteUsersFailed = 28006;
    public static final int CodeDestroyUserFailed = 26016;
    public static final int CodeDeviceAllocated = 20015;
    public static final int CodeDeviceAlreadySubscribed = 25013;
    public static final int CodeDeviceBinded = 20005;
    public static final int CodeDeviceBindedToAnother = 20006;
    public static final int CodeDeviceExist = 20009;
    public static final int CodeDeviceNotAdmin = 20011;
    public static final int CodeDeviceNotBinded = 20007;
    public static final int CodeDeviceNotExist = 20008;
    public static final int CodeDeviceNotShare = 20021;
    public static final int CodeDeviceNotSubscribed = 25009;
    public static final int CodeDidExist = 20014;
    public static final int CodeDidServerExist = 20018;
    public static final int CodeDidServerNotExist = 20019;
    public static final int CodeEditAvatarFailed = 26011;
    public static final int CodeEventFavorited = 21002;
    public static final int CodeEventNotAuth = 21001;
    public static final int CodeEventNotExist = 21000;
    public static final int CodeEventNotFavorited = 21003;
    public static final int CodeEventPartialNotExist = 21004;
    public static final int CodeFileUploadFailed = 10008;
    public static final int CodeForgetPasswordFailed = 26003;
    public static final int CodeGeneralCreateFailed = 30000;
    public static final int CodeGetProfileFailed = 26008;
    public static final int CodeInputJSONInvalid = 10001;
    public static final int CodeInputParamInvalid = 10000;
    public static final int CodeInvalidFileData = 10006;
    public static final int CodeInvalidKey = 10012;
    public static final int CodeInvalidSession = 10010;
    public static final int CodeInvalidStation = 40000;
    public static final int CodeInvalidSubscription = 25007;
    public static final int CodeModifyPasswordFailed = 28005;
    public static final int CodeNotImplement = 10011;
    public static final int CodeNotSuperAdmin = 28003;
    public static final int CodeOrderChargeFailed = 25003;
    public static final int CodeOrderChargeSuccDbFailed = 25005;
    public static final int CodeOrderNotCreated = 25001;
    public static final int CodeOrderNotExistOrExpired = 25000;
    public static final int CodeOrderNotPayed = 25002;
    public static final int CodeOrderRefundFailed = 25004;
    public static final int CodeOrderRefundSuccDbFailed = 25006;
    public static final int CodeOtaDeviceTypeNotExist = 32000;
    public static final int CodePackageNotExist = 24004;
    public static final int CodeQueryFailed = 10007;
    public static final int CodeReadDbFailed = 10003;
    public static final int CodeRegisterFailed = 26000;
    public static final int CodeResendActiveEmailFailed = 26014;
    public static final int CodeResetPasswordFailed = 26013;
    public static final int CodeRtspExist = 20017;
    public static final int CodeRunOutOfDid = 20013;
    public static final int CodeRunOutOfRtsp = 20016;
    public static final int CodeSaveAccountToRedisFailed = 26017;
    public static final int CodeSaveStationFailed = 40001;
    public static final int CodeSectorAlreadyExist = 31000;
    public static final int CodeSectorHasDevices = 31002;
    public static final int CodeSectorNotExist = 31001;
    public static final int CodeSendEmailFailed = 10005;
    public static final int CodeSetSessionFailed = 28001;
    public static final int CodeShortenFailed = 10013;
    public static final int CodeStationAllocated = 20012;
    public static final int CodeStationBinded = 20002;
    public static final int CodeStationBindedToAnother = 20020;
    public static final int CodeStationDeviceNotExist = 22003;
    public static final int CodeStationExist = 20001;
    public static final int CodeStationInviteSelfDisallow = 22009;
    public static final int CodeStationMemberInvited = 22004;
    public static final int CodeStationMemberNotExist = 22001;
    public static final int CodeStationMemberNotInvited = 22005;
    public static final int CodeStationMemberNotRegister = 22008;
    public static final int CodeStationNotAdmin = 20004;
    public static final int CodeStationNotBinded = 20003;
    public static final int CodeStationNotConnected = 27000;
    public static final int CodeStationNotExist = 20000;
    public static final int CodeStationNotReset = 20010;
    public static final int CodeStationNotSuperAdmin = 22006;
    public static final int CodeStationSuperAdmin = 22002;
    public static final int CodeStorageExpired = 24003;
    public static final int CodeStorageNotOpen = 24000;
    public static final int CodeStorageOpened = 24002;
    public static final int CodeSubscribeEmailsFailed = 26009;
    public static final int CodeThirdPartyLoginFailed = 26005;
    public static final int CodeTransferFailed = 40003;
    public static final int CodeTransferFileFailed = 10009;
    public static final int CodeUnauthorizeSelf = 22007;
    public static final int CodeUndeleteUsersFailed = 28007;
    public static final int CodeUpdateProfileFailed = 26010;
    public static final int CodeUpdateSubscriptionFailed = 25012;
    public static final int CodeUserNoTiral = 24001;
    public static final int CodeUserNotExist = 26012;
    public static final int CodeValidateEmailFailed = 26001;
    public static final int CodeValidateTokenFailed = 26018;
    public static final int CodeWriteDbFailed = 10004;

    //-------------------------PPCS---------------------
    public static final int ERROR_PPCS_RELAY                    =1;
    /**
     * Code 0 is handled apart from the failure codes. Each of the three device tables maps it to
     * the literal "success", which is not a string resource, and then adds the suffix, so a caller
     * passing 0 gets "success(0)" rather than an empty string.
     */
    public static final int ERROR_PPCS_SUCCESSFUL  	                =0;
    /**
     * The PPCS failure codes run from -1 to -22 with no gaps. The station and doorbell tables give
     * each one its own string resource, named by the absolute value (-7 maps to a resource ending
     * in negative_7). The floodlight table keeps only -6 separate and folds every other value onto
     * the -1 string.
     */
    public static final int ERROR_PPCS_NOT_INITIALIZED	        =-1;					    // PPCS_Initialize() has not been called or has failed
    public static final int ERROR_PPCS_ALREADY_INITIALIZED	    =-2;				        // PPCS_Initialize() has been called or has succeed
    public static final int ERROR_PPCS_TIME_OUT		            =-3;							// Function has been timeout
    public static final int ERROR_PPCS_INVALID_ID		        =-4;
    public static final int ERROR_PPCS_INVALID_PARAMETER	    =-5;			        // Parameter invalid.
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE		=-6;						// Client: Device with this ID has not login to network.
    public static final int ERROR_PPCS_FAIL_TO_RESOLVE_NAME	    =-7;
    public static final int ERROR_PPCS_INVALID_PREFIX	        =-8;
    public static final int ERROR_PPCS_ID_OUT_OF_DATE	        =-9;
    /**
     * ERROR_PPCS_RELAY (1), declared just above ERROR_PPCS_SUCCESSFUL, falls inside the 1 to 92
     * range tested first by every device table. It therefore always yields that table's family
     * default text and never reaches a switch case.
     */
    public static final int ERROR_PPCS_NO_RELAY_SERVER_AVAILABLE=-10;				        // Client: all supporting server can not reach.
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE	=-11;				            // Session_Handle is not valid
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE	=-12;				        // Connection is closed by remote site
    public static final int ERROR_PPCS_SESSION_CLOSED_TIMEOUT   =-13;					       // Connection is closed due to timeout
    public static final int ERROR_PPCS_SESSION_CLOSED_CALLED	=-14;				           // Connection is closed by local site calling PPCS_ForceClose()
    public static final int ERROR_PPCS_REMOTE_SITE_BUFFER_FULL	=-15;				       // PPCS_Write(): Remote Read is too slow. Remote TCP buffer full.
    public static final int ERROR_PPCS_USER_LISTEN_BREAK		=-16;				               // PPCS_Listen() is broken by call PPCS_ListenBreak()
    public static final int ERROR_PPCS_MAX_SESSION			    =-17;				           // Max session to a device reached
    public static final int ERROR_PPCS_UDP_PORT_BIND_FAILED	    =-18;				           // UDP port bind fail.
    public static final int ERROR_PPCS_USER_CONNECT_BREAK		=-19;					      // PPCS_Connect() is broken by call PPCS_ConnectBreak()
    public static final int ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY	=-20;		   // Connection is closed due to memory is not enough
    public static final int ERROR_PPCS_INVALID_APILICENSE	    =-21;			       // API license is not correct
    public static final int ERROR_PPCS_FAIL_TO_CREATE_THREAD    =-22;			       // Fail to create a thread
    /**
     * Shares the value 20020 with CodeStationBindedToAnother, so the two names compare equal.
     * Because Java forbids duplicate case labels, only one of them can appear in any single
     * switch.
     */
    public static final int ERROR_STATION_HAS_BIND              =20020; //已绑定

    //-------------------------错误码---------------------------
    public static final int ERROR_NULL_POINT          =-100; //空指针
    /**
     * Has no case in the station or floodlight tables, so there it falls to the default text. The
     * doorbell table lists it among the codes that produce an empty string.
     */
    public static final int ERROR_HAVE_CONNECT        =-101; //已经有客户端连接设备
    public static final int ERROR_MAX_HUB_CONNECT_NUM =-102; //HUB达到最大连接节点数
    public static final int ERROR_INVALID_COMMAND     =-103; //非法指令
    public static final int ERROR_INVALID_ACCOUNT     =-104; //非法用户信息
    public static final int ERROR_WRITE_FLASH         =-105; //写闪存失败
    public static final int ERROR_NOT_FIND_DEV        =-106; //未找到设备
    public static final int ERROR_INVALID_PARAM_LEN   =-107; //非法数据
    public static final int ERROR_WAIT_TIMEOUT        =-108; //等待超时
    public static final int ERROR_DEV_OFFLINE         =-109; //设备不在线
    /**
     * ERROR_INVALID_PARAM_LEN and ERROR_INVALID_PARAM carry the same Chinese label but different
     * values (-107 and -110). The station and doorbell tables map each to its own resource, so
     * they cannot be merged without changing the output.
     */
    public static final int ERROR_INVALID_PARAM       =-110; //非法数据
    public static final int ERROR_OPEN_FILE_FAIL      =-111; //打开文件失败
    public static final int ERROR_HUB_UPDATEING       =-112; //正在HUB升级中
    /**
     * -113 (ERROR_DEV_UPDATEING) is declared further down, out of numeric order. Anyone scanning
     * for a free negative value must check the whole block, not just this run.
     */
    public static final int ERROR_DEV_BUSY            =-114; //设备繁忙
    public static final int ERROR_NOT_FACE            =-115; //无人脸文件
    /**
     * The doorbell table suppresses this code along with ERROR_GET_EXEC_RESULT, ERROR_PIPE_FAIL,
     * ERROR_PPCS_CONNECTING and ERROR_HAVE_CONNECT. The station table has no case for it, so it
     * shows default text there.
     */
    public static final int ERROR_PARAM_NO_CHANGE     =-116; //参数已经修改成功
    public static final int ERROR_POWER_LOW           =-117; //电源电压过低
    public static final int ERROR_NOT_TFCARD          =-118; //无TF卡
    public static final int ERROR_TFCARD_FORMATING    =-119; //TF卡格式化中
    public static final int ERROR_GET_EXEC_RESULT     =-120; //指令的通过还是不通过
    public static final int ERROR_HIGHT_TEMPERATURE   =-121; //设备温度过高
    public static final int ERROR_SET_P2P_INFO        =-122; //p2p信息设置错误
    public static final int ERROR_MAX_DEV_CONNECT_NUM =-123; //硬件连接pir最大数
    public static final int ERROR_PIPE_FAIL           =-124; //pipe申请失败
    public static final int  ERROR_HUB_NON_ADMIN      =-125; //HUB非管理员
    /**
     * Like ERROR_PIPE_FAIL above, this code has a case only in the doorbell table, where it is
     * silenced. The station and floodlight tables render it with their default message, for
     * example the station default text followed by "(-126)".
     */
    public static final int  ERROR_PPCS_CONNECTING    = -126;// 正在p2p连接中
    public static final int  ERROR_DEV_UPDATEING      = -113;// 正在升级中

    /**
     * No device table has a case for -129, so it always resolves to the family default string with
     * "(-129)" appended.
     */
    public static final int  ERROR_MODE_DISABLE       = -129;// 模式不能开关

    /**
     * getServerErrorInfo swaps the server's message for a local resource when ErrorVo.code equals
     * this value, so this number must stay in step with whatever produces ErrorVo for a missing
     * network.
     */
    public static final int ERROR_NETWORK_NOT_AVAILABLE = 998;//网络不可用
    public static final int CodeStationMemberExist = 22000;//家庭成员已存在

    /**
     * Selector values for getDeviceErrorInfo(Context, int, int). 0, 1 and 2 share one table, 3
     * picks the floodlight table and 5 the doorbell table. 4 is not defined, and it or any other
     * unlisted value hits the switch default and yields "".
     */
    public static final int TYPE_STATION = 0;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_SENSOR = 2;
    public static final int TYPE_FLOODLIGHT = 3;
    public static final int TYPE_DOORBELL = 5;

    /**
     * Derives the family from QueryStationData, then hands off to the int overload. isFloodLight
     * is tested before isDoorBell, so data reporting both gets floodlight text. Null data, or data
     * that is neither, stays at TYPE_STATION. This overload never produces TYPE_CAMERA or
     * TYPE_SENSOR, but both would route to the same table as TYPE_STATION anyway.
     */
    public static String getDeviceErrorInfo(Context context, int errorCode, QueryStationData data){
        int type= TYPE_STATION;
        if(data!=null) {

            if (data.isFloodLight()) {
                type = TYPE_FLOODLIGHT;
            } else if (data.isDoorBell()) {
                type = TYPE_DOORBELL;
            }
        }
        return getDeviceErrorInfo(context,errorCode,type);
    }


    /**
     * Pure dispatch on the family value. The message comes entirely from the chosen table, and an
     * unknown type returns the initial empty string, not null. Because getDoorbellErrorInfo is
     * public, callers can also reach the doorbell table directly, without this switch.
     */
    public static String getDeviceErrorInfo(Context context,int errorCode, int type) {
        String errorMsg = "";
        switch (type){
            case TYPE_STATION:
            case TYPE_CAMERA:
            case TYPE_SENSOR:
                errorMsg = getEufyCamErrorInfo(context,errorCode);
                break;

            case TYPE_FLOODLIGHT:
                errorMsg = getFloodlightErrorInfo(context,errorCode);
                break;

            case TYPE_DOORBELL:
                errorMsg = getDoorbellErrorInfo(context,errorCode);
                break;

            default:
                break;
        }

        return errorMsg;
    }

    /**
     * Station/camera/sensor table. Codes 1 to 92 return early with the family default. Other codes
     * go through the switch and then the shared "%s(%s)" formatting at the end. For example, -108
     * yields the net_error_negative_108 text plus "(-108)", and -116 has no case, so it yields the
     * default text plus "(-116)". context is dereferenced on every path except code 0, so a null
     * Context throws for all other codes.
     */
    private static String getEufyCamErrorInfo(Context context, int errorCode) {
        String errorMsg = "";
        // 1～92 为HomeBase返回的错误码
        if (errorCode >= 1 && errorCode <= 92) {
            // This early return builds the same "text(code)" shape by concatenation, so the format
            // step at the end never runs for this range. For example, 45 becomes the default
            // string followed by "(45)".
            return context.getResources().getString(R.string.net_error_homebase_net_error_default) + "(" + errorCode + ")";
        } else {
            switch (errorCode) {
                // Case labels use the named constants, so reordering the constant declarations
                // above does not affect matching. Only their values matter.
                case ERROR_NULL_POINT:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_100);
                    break;
                case ERROR_MAX_HUB_CONNECT_NUM:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_102);
                    break;
                case ERROR_INVALID_COMMAND:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_103);
                    break;
                case ERROR_INVALID_ACCOUNT:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_104);
                    break;
                case ERROR_WRITE_FLASH:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_105);
                    break;
                case ERROR_NOT_FIND_DEV:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_106);
                    break;
                case ERROR_INVALID_PARAM_LEN:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_107);
                    break;
                case ERROR_WAIT_TIMEOUT:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_108);
                    break;
                case ERROR_DEV_OFFLINE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_109);
                    break;
                case ERROR_INVALID_PARAM:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_110);
                    break;
                case ERROR_OPEN_FILE_FAIL:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_111);
                    break;
                case ERROR_HUB_UPDATEING:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_112);
                    break;
                case ERROR_DEV_UPDATEING:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_113);
                    break;
                case ERROR_DEV_BUSY:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_114);
                    break;
                case ERROR_NOT_FACE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_115);
                    break;
                case ERROR_POWER_LOW:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_117);
                    break;
                case ERROR_NOT_TFCARD:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_118);
                    break;
                case ERROR_TFCARD_FORMATING:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_119);
                    break;
                case ERROR_HIGHT_TEMPERATURE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_121);
                    break;
                case ERROR_SET_P2P_INFO:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_122);
                    break;
                case ERROR_MAX_DEV_CONNECT_NUM:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_123);
                    break;
                case ERROR_HUB_NON_ADMIN:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_125);
                    break;

                // PPCS 错误码
                case ERROR_PPCS_NOT_INITIALIZED:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_1);
                    break;
                case ERROR_PPCS_ALREADY_INITIALIZED:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_2);
                    break;
                case ERROR_PPCS_TIME_OUT:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_3);
                    break;
                case ERROR_PPCS_INVALID_ID:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_4);
                    break;
                case ERROR_PPCS_INVALID_PARAMETER:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_5);
                    break;
                case ERROR_PPCS_DEVICE_NOT_ONLINE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_6);
                    break;
                case ERROR_PPCS_FAIL_TO_RESOLVE_NAME:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_7);
                    break;
                case ERROR_PPCS_INVALID_PREFIX:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_8);
                    break;
                case ERROR_PPCS_ID_OUT_OF_DATE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_9);
                    break;
                case ERROR_PPCS_NO_RELAY_SERVER_AVAILABLE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_10);
                    break;
                case ERROR_PPCS_INVALID_SESSION_HANDLE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_11);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_REMOTE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_12);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_TIMEOUT:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_13);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_CALLED:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_14);
                    break;
                case ERROR_PPCS_REMOTE_SITE_BUFFER_FULL:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_15);
                    break;
                case ERROR_PPCS_USER_LISTEN_BREAK:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_16);
                    break;
                case ERROR_PPCS_MAX_SESSION:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_17);
                    break;
                case ERROR_PPCS_UDP_PORT_BIND_FAILED:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_18);
                    break;
                case ERROR_PPCS_USER_CONNECT_BREAK:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_19);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_20);
                    break;
                case ERROR_PPCS_INVALID_APILICENSE:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_21);
                    break;
                case ERROR_PPCS_FAIL_TO_CREATE_THREAD:
                    errorMsg = context.getResources().getString(R.string.net_error_negative_22);
                    break;
                // Code 0 is the only branch here that does not touch context. It returns
                // untranslated English, "success(0)".
                case ERROR_PPCS_SUCCESSFUL:
                    errorMsg = "success";
                    break;
                default:
                    // Catch-all for every code without a case, including positives above 92, the
                    // server codes and -101, -116, -120 and -124 through -129. The message stays
                    // non-empty as long as the resource is, so the suffix is still added.
                    errorMsg = context.getResources().getString(R.string.net_error_homebase_net_error_default);
                    break;
            }
        }
        // The suffix is added only when the text is non-empty. Since every branch of this switch
        // assigns a resource or "success", the text can be empty only if a resource string itself
        // is empty.
        if(!TextUtils.isEmpty(errorMsg)){
            errorMsg = String.format(Locale.getDefault(),"%s(%s)",errorMsg,errorCode);
        }

        return errorMsg;
    }

    /**
     * Floodlight table, a smaller set than the station one. Codes such as -103, -106, -107, -110,
     * -115 or -121 have no case here and fall to floodlight_net_error_default. Unlike the other
     * two tables, it has no early return for 1 to 92: that range sets the default text and still
     * reaches the shared suffix step at the end.
     */
    private static String getFloodlightErrorInfo(Context context, int errorCode) {
        String errorMsg = "";
        // 1～92 为HomeBase返回的错误码
        if (errorCode >= 1 && errorCode <= 92) {
            errorMsg = context.getResources().getString(R.string.floodlight_net_error_default);
        } else {
            switch (errorCode) {
                case ERROR_NULL_POINT:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_100);
                    break;
                case ERROR_MAX_HUB_CONNECT_NUM:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_102);
                    break;
                case ERROR_WAIT_TIMEOUT:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_108);
                    break;
                case ERROR_DEV_OFFLINE:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_109);
                    break;
                case ERROR_OPEN_FILE_FAIL:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_111);
                    break;
                case ERROR_HUB_UPDATEING:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_112);
                    break;
                case ERROR_DEV_UPDATEING:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_113);
                    break;
                case ERROR_DEV_BUSY:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_114);
                    break;
                case ERROR_WRITE_FLASH:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_105);
                    break;
                case ERROR_HUB_NON_ADMIN:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_125);
                    break;
                case ERROR_INVALID_ACCOUNT:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_104);
                    break;
                case ERROR_PPCS_SUCCESSFUL:
                    errorMsg = "success";
                    break;
                case ERROR_PPCS_NOT_INITIALIZED:
                case ERROR_PPCS_ALREADY_INITIALIZED:
                case ERROR_PPCS_TIME_OUT:
                case ERROR_PPCS_INVALID_ID:
                case ERROR_PPCS_INVALID_PARAMETER:
                case ERROR_PPCS_FAIL_TO_RESOLVE_NAME:
                case ERROR_PPCS_INVALID_PREFIX:
                case ERROR_PPCS_ID_OUT_OF_DATE:
                case ERROR_PPCS_NO_RELAY_SERVER_AVAILABLE:
                case ERROR_PPCS_INVALID_SESSION_HANDLE:
                case ERROR_PPCS_SESSION_CLOSED_REMOTE:
                case ERROR_PPCS_SESSION_CLOSED_TIMEOUT:
                case ERROR_PPCS_SESSION_CLOSED_CALLED:
                case ERROR_PPCS_REMOTE_SITE_BUFFER_FULL:
                case ERROR_PPCS_USER_LISTEN_BREAK:
                case ERROR_PPCS_MAX_SESSION:
                case ERROR_PPCS_UDP_PORT_BIND_FAILED:
                case ERROR_PPCS_USER_CONNECT_BREAK:
                case ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY:
                case ERROR_PPCS_INVALID_APILICENSE:
                case ERROR_PPCS_FAIL_TO_CREATE_THREAD:
                    // Every PPCS failure except -6 collapses to the -1 resource. For example, -13
                    // and -17 both produce the floodlight_net_error_negative_1 text, each followed
                    // by its own code, such as "(-13)".
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_1);
                    break;
                // -6 is kept apart from the grouped PPCS cases above, with its own floodlight
                // resource.
                case ERROR_PPCS_DEVICE_NOT_ONLINE:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_negative_6);
                    break;
                default:
                    errorMsg = context.getResources().getString(R.string.floodlight_net_error_default);
                    break;
            }
        }
        // Appended with no empty check, so every return from this method ends with the code in
        // parentheses, even if a resource were empty. For example, code 0 gives "success(0)".
        errorMsg += "(" + errorCode + ")";
        return errorMsg;
    }

    /**
     * Builds text for a server-side failure. A null vo returns "". Codes 998 and 997 replace the
     * server text with local resources, and every other code uses vo.message as sent. If that
     * message is null or empty, TextUtils.isEmpty skips the suffix and the raw value is returned,
     * so the result can be null. For example, code 26012 with a message M gives "M(26012)".
     */
    public static String getServerErrorInfo(Context context,ErrorVo vo){

        if(vo==null){
            return "";
        }
        String errorMsg = "";
        switch (vo.code){
            case ERROR_NETWORK_NOT_AVAILABLE:
                errorMsg = context.getResources().getString(R.string.net_error_net_not_available);
                break;
            // 997 has no named constant, so the number is matched literally and maps to the
            // net_error_aps_connect resource.
            case 997:
                errorMsg = context.getResources().getString(R.string.net_error_aps_connect);
                break;
            default:
                errorMsg = vo.message;
                break;
        }
        // Both local resources and server messages get the same "%s(%s)" suffix, built from
        // vo.code rather than from the switch value.
        if(!TextUtils.isEmpty(errorMsg)){
            errorMsg = String.format(Locale.getDefault(),"%s(%s)",errorMsg,vo.code);
        }
        return errorMsg;
    }

    /**
     * Doorbell table, the same structure as the station table but with vdb_ resources, plus five
     * codes that produce no text at all. Codes 1 to 92 return early with the vdb default and
     * "(code)". Other known codes get their own vdb resource, and unknown codes get the vdb
     * default. This is the only per-family lookup that can return an empty string for a real code.
     */
    public static String getDoorbellErrorInfo(Context context, int errorCode) {
        String errorMsg = "";
        // 1～92 为HomeBase返回的错误码
        if (errorCode >= 1 && errorCode <= 92) {
            return context.getResources().getString(R.string.vdb_net_error_homebase_net_error_default) + "(" + errorCode + ")";
        } else {
            switch (errorCode) {
                // 这些错误码不提示
                case ERROR_PPCS_CONNECTING:
                case ERROR_PIPE_FAIL:
                case ERROR_GET_EXEC_RESULT:
                case ERROR_PARAM_NO_CHANGE:
                case ERROR_HAVE_CONNECT:
                    break;
                // From here on the cases mirror the station table one for one, only with vdb_
                // resources. A code added to one table is not picked up by the other.
                case ERROR_NULL_POINT:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_100);
                    break;
                case ERROR_MAX_HUB_CONNECT_NUM:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_102);
                    break;
                case ERROR_INVALID_COMMAND:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_103);
                    break;
                case ERROR_INVALID_ACCOUNT:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_104);
                    break;
                case ERROR_WRITE_FLASH:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_105);
                    break;
                case ERROR_NOT_FIND_DEV:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_106);
                    break;
                case ERROR_INVALID_PARAM_LEN:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_107);
                    break;
                case ERROR_WAIT_TIMEOUT:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_108);
                    break;
                case ERROR_DEV_OFFLINE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_109);
                    break;
                case ERROR_INVALID_PARAM:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_110);
                    break;
                case ERROR_OPEN_FILE_FAIL:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_111);
                    break;
                case ERROR_HUB_UPDATEING:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_112);
                    break;
                case ERROR_DEV_UPDATEING:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_113);
                    break;
                case ERROR_DEV_BUSY:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_114);
                    break;
                case ERROR_NOT_FACE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_115);
                    break;
                case ERROR_POWER_LOW:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_117);
                    break;
                case ERROR_NOT_TFCARD:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_118);
                    break;
                case ERROR_TFCARD_FORMATING:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_119);
                    break;
                case ERROR_HIGHT_TEMPERATURE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_121);
                    break;
                case ERROR_SET_P2P_INFO:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_122);
                    break;
                case ERROR_MAX_DEV_CONNECT_NUM:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_123);
                    break;
                case ERROR_HUB_NON_ADMIN:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_125);
                    break;

                // PPCS 错误码
                case ERROR_PPCS_NOT_INITIALIZED:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_1);
                    break;
                case ERROR_PPCS_ALREADY_INITIALIZED:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_2);
                    break;
                case ERROR_PPCS_TIME_OUT:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_3);
                    break;
                case ERROR_PPCS_INVALID_ID:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_4);
                    break;
                case ERROR_PPCS_INVALID_PARAMETER:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_5);
                    break;
                case ERROR_PPCS_DEVICE_NOT_ONLINE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_6);
                    break;
                case ERROR_PPCS_FAIL_TO_RESOLVE_NAME:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_7);
                    break;
                case ERROR_PPCS_INVALID_PREFIX:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_8);
                    break;
                case ERROR_PPCS_ID_OUT_OF_DATE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_9);
                    break;
                case ERROR_PPCS_NO_RELAY_SERVER_AVAILABLE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_10);
                    break;
                case ERROR_PPCS_INVALID_SESSION_HANDLE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_11);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_REMOTE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_12);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_TIMEOUT:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_13);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_CALLED:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_14);
                    break;
                case ERROR_PPCS_REMOTE_SITE_BUFFER_FULL:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_15);
                    break;
                case ERROR_PPCS_USER_LISTEN_BREAK:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_16);
                    break;
                case ERROR_PPCS_MAX_SESSION:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_17);
                    break;
                case ERROR_PPCS_UDP_PORT_BIND_FAILED:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_18);
                    break;
                case ERROR_PPCS_USER_CONNECT_BREAK:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_19);
                    break;
                case ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_20);
                    break;
                case ERROR_PPCS_INVALID_APILICENSE:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_21);
                    break;
                case ERROR_PPCS_FAIL_TO_CREATE_THREAD:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_negative_22);
                    break;
                // As in the other tables, 0 bypasses resources and becomes "success(0)" once the
                // suffix is added.
                case ERROR_PPCS_SUCCESSFUL:
                    errorMsg = "success";
                    break;
                // Catch-all for codes with no case, for example -129 or -125's neighbours -127 and
                // -128. The result is the vdb default text followed by the code.
                default:
                    errorMsg = context.getResources().getString(R.string.vdb_net_error_homebase_net_error_default);
                    break;
            }
        }
        // This guard is what keeps the suppressed codes at "". Concatenating unconditionally, as
        // the floodlight table does, would turn them into "(-126)" and similar strings.
        if(!TextUtils.isEmpty(errorMsg)){
            errorMsg += "("+errorCode+")";
        }
        return errorMsg;
    }
}
