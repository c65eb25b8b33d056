package com.dortevex.battery.cam.guard.model;

/**
 * invite_state holds one of the STATE_ constants, which share values with
 * GeofenceUserFullInfo.INVITE_STATE_.
 */
public class GeofenceCheckInvitation {

    //邀请状态
    public String invite_id;
    public int invite_state;//0:unknown,1:nobody invited you,2:you invited somebody,3:you and your friend is friend,4:you dney add somebody ,5:you has bean changed by somebody
    public String invite_email;

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_NO_INVITED = 1;
    public static final int STATE_INVITING = 2;
    public static final int STATE_ACCEPT_INVITED = 3;
    public static final int STATE_DNEY_INVITED = 4;
    public static final int STATE_CHANGED = 5;
}
