/*
 * Drives the home screen's family-invite requests and camera snooze settings. Invite actions wrap
 * their input in an event tagged with a fresh transaction from the shared Transactions and pass it
 * to FamilyNetManager. The EventBus subscriber onVo keeps only invite replies carrying one of this
 * instance's transactions and republishes non-empty lists as InviteConfirmEvent. The snooze
 * dialogs store the chosen listener and duration in fields, send command 1271 through ZmediaUtil,
 * and onMediaResponse reports the outcome to that listener. Because those fields are overwritten
 * on each dialog call, only the most recent snooze flow per instance gets its result reported.
 */
package com.dortevex.battery.cam.main.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.event.ConfirmInviteEvent;
import com.dortevex.battery.cam.family.event.GetInvitesEvent;
import com.dortevex.battery.cam.family.event.IgnoreMemberEvent;
import com.dortevex.battery.cam.family.manager.FamilyNetManager;
import com.dortevex.battery.cam.family.model.ConfirmMemberData;
import com.dortevex.battery.cam.family.model.FamilyInviteView;
import com.dortevex.battery.cam.family.model.InviteDeviceData;
import com.dortevex.battery.cam.family.net.QueryInvitesResponse;
import com.dortevex.battery.cam.family.vo.GetInvitesVo;
import com.dortevex.battery.cam.main.model.SnoozeInfo;
import com.dortevex.battery.cam.main.ui.ItemCameraView;
import com.dortevex.battery.cam.main.ui.SnoozeRemindCloseDialog;
import com.dortevex.battery.cam.main.ui.SnoozeRemindDialog;
import com.dortevex.battery.cam.main.ui.SnoozeSelectedDialog;
import com.dortevex.battery.cam.settings.utils.SdUtil;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.util.JsonUtil;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeManager {

    private String TAG = HomeManager.class.getSimpleName();

    private Transactions transactions;

    /**
     * Snooze durations in seconds (900, 1800, 3600, 7200), passed to SnoozeSelectedDialog as its
     * choices and indexed by the selected position.
     */
    private final int[] mSnooze = new int[]{15 * 60, 30 * 60, 60 * 60, 2 * 60 * 60};

    /**
     * Listener from the latest show call, read when a 1271 response arrives; a later show call
     * replaces it, so an earlier flow's result goes to the newer listener.
     */
    private ItemCameraView.SnoozeSelectedSendListener mSnoozeSelectedSendListener;

    /**
     * Duration last sent, reported through sendSuccess; the close flow sets it to 0.
     */
    private int mSnoozeTime;

    public HomeManager(Transactions transactions) {
        // A null argument falls back to a private Transactions, so createTransaction and
        // isMyTransaction are never called on null.
        this.transactions = null == transactions ? new Transactions() : transactions;
        // Registration is what lets onVo and onMediaResponse receive posted events on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Requests the first page (page 0) of up to 100 invites with no ordering; a GetInvitesVo
     * carrying this transaction is then handled by onVo.
     */
    public void getInvites() {
        GetInvitesEvent getInvitesEvent = new GetInvitesEvent();
        getInvitesEvent.transaction = transactions.createTransaction();
        getInvitesEvent.num = 100;
        getInvitesEvent.orderby = "";
        getInvitesEvent.page = 0;
        FamilyNetManager.getInstance().onEvent(getInvitesEvent);
    }

    /**
     * 拒绝接受家庭邀请
     *
     * @param queryDeviceData
     */
    public void clearInvite(QueryDeviceData queryDeviceData) {
        // queryDeviceData must not be null; only its device and station serials are sent.
        ClearInviteEvent clearInviteEvent = new ClearInviteEvent();
        clearInviteEvent.transaction = transactions.createTransaction();
        clearInviteEvent.device_sn = queryDeviceData.device_sn;
        clearInviteEvent.station_sn = queryDeviceData.station_sn;
        FamilyNetManager.getInstance().onEvent(clearInviteEvent);
    }

    /**
     * 接受邀请
     *
     * @param invites
     */
    public void confirmInvite(List<ConfirmMemberData> invites) {
        // A null list is ignored without sending anything, while an empty list is still sent.
        if (null == invites) {
            return;
        }
        ConfirmInviteEvent confirmInviteEvent = new ConfirmInviteEvent();
        confirmInviteEvent.transaction = transactions.createTransaction();
        confirmInviteEvent.invites = invites;
        FamilyNetManager.getInstance().onEvent(confirmInviteEvent);
    }

    /**
     * 忽略邀请
     *
     * @param invites
     * @param own
     */
    public void ignoreInvite(List<ConfirmMemberData> invites, boolean own) {
        // invites must not be null; only each invite_id is forwarded, in list order and with
        // duplicates kept.
        List<Integer> inviteIds = new ArrayList<>();
        for (ConfirmMemberData confirmMemberData : invites) {
            inviteIds.add(confirmMemberData.invite_id);
        }

        IgnoreMemberEvent ignoreMemberEvent = new IgnoreMemberEvent();
        ignoreMemberEvent.invites_ids = inviteIds;
        ignoreMemberEvent.own = own;
        ignoreMemberEvent.transaction = transactions.createTransaction();
        FamilyNetManager.getInstance().onEvent(ignoreMemberEvent);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetInvitesVo getInvitesVo) {
        // Replies to other instances' transactions are skipped, so several HomeManagers do not
        // each republish the same invites.
        if (!transactions.isMyTransaction(getInvitesVo)) {
            return;
        }
        QueryInvitesResponse resp = getInvitesVo.getResponse();
        // A null response or empty data posts nothing.
        if (null != resp && !ListUtil.isEmpty(resp.data)) {
            InviteConfirmEvent inviteConfirmEvent = new InviteConfirmEvent();
            inviteConfirmEvent.datas = resp.data;
            EventBus.getDefault().post(inviteConfirmEvent);
        }

    }

    /**
     * Builds the accept payload and the prompt text from invite views; fivs must not be null.
     */
    public InviteConfirmEvent generateInviteConfirmEvent(List<FamilyInviteView> fivs) {
        InviteConfirmEvent inviteConfirmEvent = new InviteConfirmEvent();
        // 取邀请人的名字拼接
        Set<String> actionUserNicks = new HashSet<>();
        for (FamilyInviteView fiv : fivs) {
            // 收集邀请人名字
            String actionUserNick = fiv.action_user_nick;
            if (!TextUtils.isEmpty(actionUserNick)) {
                actionUserNicks.add(actionUserNick);
            }

            ConfirmMemberData confirmMemberData = new ConfirmMemberData();
            confirmMemberData.station_sn = fiv.station_sn;
            confirmMemberData.invite_id = fiv.invite_id;
            confirmMemberData.device_sns = new ArrayList<>();
            // devices holds a JSON array of device entries, which is parsed into a list so its
            // device serials can be collected.
            Gson gson = new Gson();
            Type type = new TypeToken<List<InviteDeviceData>>() {
            }.getType();
            List<InviteDeviceData> idds = gson.fromJson(fiv.devices, type);
            // An invite whose devices parse to null or empty is left out of invites, although its
            // inviter's name was already collected above.
            if (idds != null && idds.size() > 0) {
                for (InviteDeviceData invite : idds) {
                    confirmMemberData.device_sns.add(invite.device_sn);
                }
                inviteConfirmEvent.invites.add(confirmMemberData);
            }

        }
        // Joins the distinct names with ", ", e.g. {"Ann", "Bo"} gives "Ann, Bo" or "Bo, Ann",
        // since HashSet order is unspecified.
        StringBuilder actionUserNick = new StringBuilder();
        int ansLen = actionUserNicks.size();
        int index = 0;
        for (String nick : actionUserNicks) {
            actionUserNick.append(nick).append("");
            if (index < ansLen - 1) {// 加分割符
                actionUserNick.append(", ");
            }
            index++;
        }
        // The joined names fill the localized tip, and colorTxt carries the same text as its
        // single element.
        inviteConfirmEvent.txt = String.format(CamApplication.getContext().getString(R.string.share_accept_invited_tips), actionUserNick.toString());
        inviteConfirmEvent.colorTxt = new String[]{actionUserNick.toString()};
        return inviteConfirmEvent;
    }

    /**
     * Sends a status query for each known station whose type and firmware allow it; with no
     * stations it logs and returns.
     */
    public void queryStationStatus() {
        MLog.i(TAG, "queryStationStatus()");

        List<QueryStationData> stationDatas = StationDataManager.getInstance().getStationDataList();
        if (ListUtil.isEmpty(stationDatas)) {
            MLog.e(TAG, "stationDatas is null");
            return;
        }

        for (QueryStationData data : stationDatas) {
            MediaAccountInfo info = new MediaAccountInfo(data.app_conn, data.p2p_did, data.station_sn);
            // Only a station that is a doorbell, not a floodlight, and whose firmware lacks new
            // status query support is skipped; every other station is queried.
            if (SdUtil.isSupportNewStatusQuery(data.main_sw_version) ||
                    data.isFloodLight() ||
                    (!data.isFloodLight() && !data.isDoorBell())) {
                MLog.i(TAG, "ZmediaUtil.queryStationStatus SN:" + data.station_sn);
                ZmediaUtil.queryStationStatus("0000", info);
            } else {
                MLog.i(TAG, "not support new status query");
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse zMediaResponse){
        // Drops responses whose transaction is not this instance's; this check needs a non-null
        // response and command, so the null cases are caught below.
        if (transactions != null && zMediaResponse != null && zMediaResponse.mZMediaCom != null && !transactions.isMyTransaction(zMediaResponse.mZMediaCom.transaction)) {
            MLog.i(TAG,"onMediaResponse() return");
            return;
        }

        if (zMediaResponse == null) {
            MLog.e(TAG,"onMediaResponse() response is null");
            return;
        } else if (zMediaResponse.mZMediaCom == null) {
            MLog.e(TAG,"onMediaResponse() mZMediaCom is null");
            return;
        }

        // Command 1103 results are only logged.
        if (zMediaResponse.mZMediaCom.mCommandType == 1103) {
            if (zMediaResponse.isSuccess()) {
                MLog.i(TAG, "APP_CMD_CAMERA_INFO success");
            } else {
               MLog.i(TAG, "APP_CMD_CAMERA_INFO failed");
            }
        } else if (zMediaResponse.mZMediaCom.mCommandType == 1271) {
            if (zMediaResponse.isSuccess()) {
                MLog.i(TAG, "APP_CMD_SET_SNOOZE_MODE success " + this + " " + mSnoozeSelectedSendListener);
                MLog.i(TAG, "APP_CMD_SET_SNOOZE_MODE success " + this + " " + zMediaResponse.mZMediaCom.transaction);
                if (null != mSnoozeSelectedSendListener) {
                    mSnoozeSelectedSendListener.sendSuccess(mSnoozeTime);
                }
            } else {
                MLog.i(TAG, "APP_CMD_SET_SNOOZE_MODE failed " + mSnoozeSelectedSendListener);
                if (null != mSnoozeSelectedSendListener) {
                    mSnoozeSelectedSendListener.sendFail();
                }
            }
        }

    }

    /**
     * A fresh transaction is what lets onMediaResponse accept the reply; SnoozeInfo is sent as
     * JSON under command 1271, and callers pass the station serial as deviceSn with the device's
     * channel.
     */
    public void setSnoozeMode(String deviceSn, int channel, String userId, int snoozeTime) {
        SnoozeInfo info = new SnoozeInfo(userId, snoozeTime);
        String transaction = transactions.createTransaction();
        MLog.i(TAG, "APP_CMD_SET_SNOOZE_MODE loading " + transaction);
        ZmediaUtil.setCommonCommandOfJson(transaction,deviceSn,channel,1271, JsonUtil.toJson(info));
    }

    /**
     * Reverses updateSnoozeParamsLocal: parameter 1271 is Base64-decoded without padding, then
     * parsed as JSON; a value that parses to null gives 0, and a null parameter string would throw
     * at getBytes.
     */
    public int getSnoozeModel(QueryDeviceData data) {
        CameraParams params = new CameraParams(data.params, data);
        String queryResult = params.getParamValue(1271);
        byte[] param = queryResult.getBytes();
        byte[] base64Param = Base64.decode(param, Base64.NO_PADDING);
        String jsonInfo = StringUtils.byteArrayToStr(base64Param);
        SnoozeInfo info = JsonUtil.jsonToObj(jsonInfo, SnoozeInfo.class);
        MLog.d(TAG, "getSnoozeModel : " + jsonInfo);
        if (null == info) {
            return 0;
        }
        return info.snooze_time;
    }

    /**
     * selectedTime preselects the dialog's entry; the command goes out only after an option is
     * chosen.
     */
    public void showSnoozeModelSlect(Context context, final QueryDeviceData data,int selectedTime, final ItemCameraView.SnoozeSelectedSendListener listener) {
        this.mSnoozeSelectedSendListener = listener;
        MLog.i(TAG, "APP_CMD_SET_SNOOZE_MODE startset " + this + " " + mSnoozeSelectedSendListener);
        SnoozeSelectedDialog snoozeSelectedDialog = new SnoozeSelectedDialog(context, mSnooze, data.device_name);
        snoozeSelectedDialog.setmSelectedTime(selectedTime);
        snoozeSelectedDialog.setmSnoozeSelectedListener(new SnoozeSelectedDialog.SnoozeSelectedListener() {
            @Override
            public void selected(final int selectedIndex, String text) {
                // selectedIndex is an index into mSnooze, so 2 gives 3600 seconds.
                mSnoozeTime = mSnooze[selectedIndex];
                // The reminder preference defaults to true, so the reminder dialog is shown unless
                // the preference has been saved as false.
                boolean isShow = SharedPreferenceHelper.getBoolean(CamApplication.getContext(), "share_preference_table_default", "share_preference_show_snooze_remind", true);
                final String userId;
                // For an advanced member the snooze is recorded under action_user_id, otherwise
                // under the signed-in account's id.
                if (null != data.member && data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    userId = data.member.action_user_id;
                } else {
                    userId = AnkerAccountManager.getInstance().getUserId();
                }

                // With the reminder shown, send() and the command wait for the user to click
                // through; otherwise both happen at once.
                if (isShow) {
                    SnoozeRemindDialog dialog = new SnoozeRemindDialog(context, text);
                    dialog.setmClickListener(new SnoozeRemindDialog.GoToNextClick() {
                        @Override
                        public void clickListener() {
                            if (null != mSnoozeSelectedSendListener) {
                                mSnoozeSelectedSendListener.send();
                            }
                            HomeManager.this.setSnoozeMode(data.station_sn, data.device_channel, userId, mSnoozeTime);
                        }
                    });
                    dialog.show();
                } else {
                    if (null != mSnoozeSelectedSendListener) {
                        mSnoozeSelectedSendListener.send();
                    }
                    HomeManager.this.setSnoozeMode(data.station_sn, data.device_channel, userId, mSnoozeTime);
                }

            }
        });
        snoozeSelectedDialog.show();
    }

    /**
     * Turns snooze off by sending a duration of 0 after the user confirms the close dialog.
     */
    public void showSnoozeModelSlectClose(Context context, final QueryDeviceData data, final ItemCameraView.SnoozeSelectedSendListener listener) {
        this.mSnoozeSelectedSendListener = listener;
        SnoozeRemindCloseDialog dialog = new SnoozeRemindCloseDialog(context);
        dialog.setmClickListener(new SnoozeRemindCloseDialog.GoToNextClick() {
            @Override
            public void clickListener() {
                if (null != mSnoozeSelectedSendListener) {
                    mSnoozeSelectedSendListener.send();
                }
                // Resetting here makes a later success report 0 instead of the previously chosen
                // duration.
                mSnoozeTime = 0;
                String userId;
                if (null != data.member && data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    userId = data.member.action_user_id;
                } else {
                    userId = AnkerAccountManager.getInstance().getUserId();
                }
                HomeManager.this.setSnoozeMode(data.station_sn, data.device_channel, userId, 0);
            }
        });
        dialog.show();
    }

    /**
     * Encodes SnoozeInfo as JSON and then as Base64 without padding, the form getSnoozeModel
     * decodes, so reading right after this returns snoozeTime.
     */
    public void updateSnoozeParamsLocal(QueryDeviceData data, int snoozeTime) {
        CameraParams params = new CameraParams(data.params, data);
        final String userId;
        if (null != data.member && data.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
            userId = data.member.action_user_id;
        } else {
            userId = AnkerAccountManager.getInstance().getUserId();
        }
        SnoozeInfo snoozeInfo = new SnoozeInfo(userId, snoozeTime);
        String snoozeString = JsonUtil.toJson(snoozeInfo);
        String base64SnoozeString = StringUtils.byteArrayToStr(Base64.encode(snoozeString.getBytes(), Base64.NO_PADDING));
        params.updateParam(1271, base64SnoozeString);
        // Hands the changed device to DeviceDataManager so other readers of the device data see
        // the new value.
        DeviceDataManager.getInstance().updateDevice(data,false );
    }
}
