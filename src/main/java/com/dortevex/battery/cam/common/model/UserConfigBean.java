/*
 * Per-user settings record holding email, avatar, login and share-prompt times and invited
 * friends; InvitedFriend is Serializable too, so a serializable list of them can be written with
 * the bean.
 */
package com.dortevex.battery.cam.common.model;

import java.io.Serializable;
import java.util.List;

public class UserConfigBean implements Serializable {

    public String email;
    public String avatar;

    /**
     * 登陆时间
     */
    public long loginTime;

    /**
     * 上次展示分享弹窗时间
     */
    public long lastShowInvitedTime;

    public List<InvitedFriend> invitedFriends;

    public UserConfigBean(){}

    public UserConfigBean(String _email) {
        email = _email;
    }

    public static class InvitedFriend implements Serializable{
        public String email;
        public String nickname;
        public long share_time;
    }

}
