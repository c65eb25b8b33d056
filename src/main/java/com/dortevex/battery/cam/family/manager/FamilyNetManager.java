/*
 * Turns each family event into one call on the IFamilyNet service built from the shared network
 * client, and keeps a locally stored history of invited emails. Each handler gets the request from
 * its event and passes any station serial or query values as separate arguments. It then queues
 * the call with a callback that receives that request and a new result object of the matching
 * type. The single instance is reached through getInstance. The history methods read and write one
 * JSON list of strings under a fixed preference table and key, with the newest email first.
 */
package com.dortevex.battery.cam.family.manager;

import android.text.TextUtils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.event.ConfirmInviteEvent;
import com.dortevex.battery.cam.family.event.FamilyInviteEvent;
import com.dortevex.battery.cam.family.event.FencesEvent;
import com.dortevex.battery.cam.family.event.GetInvitesEvent;
import com.dortevex.battery.cam.family.event.IgnoreMemberEvent;
import com.dortevex.battery.cam.family.event.InviteConfirmEvent;
import com.dortevex.battery.cam.family.event.MembersAddEvent;
import com.dortevex.battery.cam.family.event.MembersDeleteEvent;
import com.dortevex.battery.cam.family.event.MembersGetEvent;
import com.dortevex.battery.cam.family.event.PermissionAddEvent;
import com.dortevex.battery.cam.family.event.PermissionsDeleteEvent;
import com.dortevex.battery.cam.family.event.PermissionsGetEvent;
import com.dortevex.battery.cam.family.event.QueryRelatedMemberEvent;
import com.dortevex.battery.cam.family.event.UnauthorizeEvent;
import com.dortevex.battery.cam.family.net.BaseQueryRequest;
import com.dortevex.battery.cam.family.net.ClearMemberRequest;
import com.dortevex.battery.cam.family.net.ConfirmMemberRequest;
import com.dortevex.battery.cam.family.net.GetInvitesRequest;
import com.dortevex.battery.cam.family.net.IFamilyNet;
import com.dortevex.battery.cam.family.net.IgnoreMemberRequest;
import com.dortevex.battery.cam.family.net.InviteMemberRequest;
import com.dortevex.battery.cam.family.net.StationFenceRequest;
import com.dortevex.battery.cam.family.net.StationMemberRequest;
import com.dortevex.battery.cam.family.net.StationPermissionRequest;
import com.dortevex.battery.cam.family.net.UnauthorizeRequest;
import com.dortevex.battery.cam.family.net.UpdatePromoteRequest;
import com.dortevex.battery.cam.family.vo.ClearInviteVo;
import com.dortevex.battery.cam.family.vo.ConfirmInviteVo;
import com.dortevex.battery.cam.family.vo.FamilyInviteUpdateVo;
import com.dortevex.battery.cam.family.vo.FamilyInviteVo;
import com.dortevex.battery.cam.family.vo.GetInvitesVo;
import com.dortevex.battery.cam.family.vo.IgnoreMemberVo;
import com.dortevex.battery.cam.family.vo.InviteConfirmVo;
import com.dortevex.battery.cam.family.vo.MembersAddVo;
import com.dortevex.battery.cam.family.vo.MembersDeleteVo;
import com.dortevex.battery.cam.family.vo.PermissionsAddVo;
import com.dortevex.battery.cam.family.vo.PermissionsDeleteVo;
import com.dortevex.battery.cam.family.vo.PermissionsGetVo;
import com.dortevex.battery.cam.family.vo.PromoteVo;
import com.dortevex.battery.cam.family.vo.QueryRelatedMemberVo;
import com.dortevex.battery.cam.family.vo.StationFenceVo;
import com.dortevex.battery.cam.family.vo.UnauthorizeVo;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * family相关网络管理类
 */
public class FamilyNetManager implements IFamilyNetManager {
    /**
     * The service proxy is created once in the constructor and reused by every handler; nothing
     * here reassigns it.
     */
    private IFamilyNet mIFamilyNet;

    /**
     * Private, so the holder is the only source of an instance. The constructor builds the service
     * from the shared client, so NetWorkManager must be ready by the first getInstance call.
     */
    private FamilyNetManager() {
        mIFamilyNet = NetWorkManager.getInstance().getRetrofit().create(IFamilyNet.class);
    }

    public static FamilyNetManager getInstance() {
        return FamilyNetManagerHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call. Class initialization runs once, even when several threads call
     * at the same time.
     */
    static class FamilyNetManagerHolder {
        static FamilyNetManager instance = new FamilyNetManager();
    }

    @Override
    public void onEvent(InviteConfirmEvent event) {
        // The request built from this event carries only the transaction; the station serial is
        // the only argument to the service call.
        mIFamilyNet.confirm(event.station_sn).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new InviteConfirmVo()));
    }

    @Override
    public void onEvent(FencesEvent event) {
        StationFenceRequest request = event.request();
        // One request object is built and passed to both the call and the callback, so the
        // callback sees the same object that was sent, and the serial travels outside the body.
        mIFamilyNet.fences(event.station_sn, request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new StationFenceVo()));
    }

    @Override
    public void onEvent(IgnoreMemberEvent event) {
        final IgnoreMemberRequest request = event.request();
        mIFamilyNet.ignoreInvite(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new IgnoreMemberVo()));
    }

    /**
     * 一次性邀请被多机
     */
    @Override
    public void onEvent(FamilyInviteEvent event, boolean isUpdate) {
        // 邀请家庭成员进行http请求
        final InviteMemberRequest request = event.request();
        // 更新家庭成员邀请信息
        if (isUpdate) {
            // Sends the same request body as a new invite, but to the update call, and the
            // response is answered with FamilyInviteUpdateVo instead of FamilyInviteVo.
            mIFamilyNet.updateMember(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new FamilyInviteUpdateVo()));
        }
        // 通过邀请家庭成员
        else {
            mIFamilyNet.invite(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new FamilyInviteVo()));
        }
    }

    /**
     * 基站授权
     */
    @Override
    public void onEvent(MembersAddEvent event) {
        StationMemberRequest request = event.request();
        // The serial goes as its own argument and the member list as the body, so an event with a
        // null serial still builds a request here.
        mIFamilyNet.addMembers(event.station_sn, request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new MembersAddVo()));
    }

    /**
     * 删除基站授权
     */
    @Override
    public void onEvent(MembersDeleteEvent event) {
        StationMemberRequest request = event.request();
        mIFamilyNet.deleteMembers(event.station_sn, request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new MembersDeleteVo()));
    }

    /**
     * 获取基站授权列表
     */
    @Override
    public void onEvent(MembersGetEvent event) {
        // Paging and sort values come straight from the event fields, and the callback's request
        // holds only the transaction.
        mIFamilyNet.getMembers(event.station_sn, event.page, event.num, event.orderBy).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new MembersAddVo()));
    }

    /**
     * 给设备授权
     */
    @Override
    public void onEvent(PermissionAddEvent event) {
        StationPermissionRequest request = event.request();
        mIFamilyNet.addPermissions(event.station_sn, request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new PermissionsAddVo()));
    }

    /**
     * 删除设备授权
     */
    @Override
    public void onEvent(PermissionsDeleteEvent event) {
        StationMemberRequest request = event.request();
        mIFamilyNet.deletePermissions(event.station_sn, request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new PermissionsDeleteVo()));
    }

    /**
     * 获取设备授权列表
     */
    @Override
    public void onEvent(PermissionsGetEvent event) {
        // Every filter and paging value is passed as given, including null strings or a zero page
        // and num; no defaults are applied here.
        mIFamilyNet.getPermissions(event.station_sn, event.device_sn, event.user_id, event.page, event.num, event.orderBy).enqueue(new NetWorkManager.NetworkCallBack<>(event.request(), new PermissionsGetVo()));
    }

    /**
     * 获取所有关联的授权人员
     */
    @Override
    public void onEvent(QueryRelatedMemberEvent event) {
        BaseQueryRequest request = event.request();
        // Unlike the station list calls, the related-member query carries its paging inside the
        // request body.
        mIFamilyNet.getRelated(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new QueryRelatedMemberVo()));
    }

    /**
     * 移除授权
     */
    @Override
    public void onEvent(UnauthorizeEvent event) {
        UnauthorizeRequest request = event.request();
        mIFamilyNet.unauthorize(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new UnauthorizeVo()));
    }

    /**
     * 取消邀请
     *
     * @param event clearInviteEvent
     */
    @Override
    public void onEvent(ClearInviteEvent event) {
        ClearMemberRequest request = event.request();
        mIFamilyNet.clearInvite(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new ClearInviteVo()));
    }

    @Override
    public void onEvent(GetInvitesEvent event) {
        GetInvitesRequest request = event.request();
        mIFamilyNet.getInvites(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new GetInvitesVo()));
    }

    @Override
    public void onEvent(ConfirmInviteEvent event) {
        ConfirmMemberRequest request = event.request();
        mIFamilyNet.confirmInvite(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new ConfirmInviteVo()));
    }

    /**
     * This method is not declared in IFamilyNetManager and takes a ready-made request instead of
     * an event.
     */
    public void updatePromote(UpdatePromoteRequest request) {
        mIFamilyNet.promoteGuest(request).enqueue(new NetWorkManager.NetworkCallBack<>(request, new PromoteVo()));
    }

    /**
     * 读取邀请历史记录
     */
    public List<String> showInviteHistory() {
        // TextUtils.isEmpty covers both null and the empty string, so a missing value gives a
        // fresh empty list; otherwise the parsed list is returned.
        String oldhistorys = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", "share_preference_invite_history_list");
        List<String> historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(oldhistorys)) {
            historyList = JsonUtil.jsonToList(oldhistorys, String.class);
        }
        return historyList;
    }

    /**
     * 删除邀请历史记录
     *
     * @param email 删除的邮箱
     */
    public List<String> deleteInviteHistory(String email) {
        // Reads the same table and key that showInviteHistory and saveInviteHistory use.
        String oldHistorys = SharedPreferenceHelper.getString(CamApplication.getContext(), "share_preference_table_default", "share_preference_invite_history_list");
        List<String> historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(oldHistorys)) {
            historyList = JsonUtil.jsonToList(oldHistorys, String.class);
            // remove(Object) drops only the first equal entry. saveInviteHistory removes an
            // existing copy before adding, so when the list is written only through it, that entry
            // is the only one.
            if (historyList.contains(email)) {
                historyList.remove(email);
            }
        }
        // Writes the list back even when nothing was stored or nothing was removed, so after this
        // call the key always holds a serialized list.
        SharedPreferenceHelper.putString(CamApplication.getContext(), "share_preference_table_default", "share_preference_invite_history_list", JsonUtil.toJson(historyList));
        return historyList;
    }

    /**
     * 保存邀请历史记录
     *
     * @param email 邮箱地址
     */
    public void saveInviteHistory(String email) {
        // Reuses showInviteHistory, so empty storage starts from an empty list.
        List<String> historyList = showInviteHistory();

        // Moves a repeated email to the front rather than adding a second copy. With stored [A,
        // B], saving B gives [B, A], and saving C then gives [C, B, A].
        if (historyList.contains(email)) {
            historyList.remove(email);
        }

        // There is no size cap, so the list grows by one entry for each new distinct email.
        historyList.add(0, email);
        SharedPreferenceHelper.putString(CamApplication.getContext(), "share_preference_table_default", "share_preference_invite_history_list", JsonUtil.toJson(historyList));
    }
}
