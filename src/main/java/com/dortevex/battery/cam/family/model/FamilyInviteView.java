/*
 * Describes one family invite as read back from the server: who acted on it, the target station,
 * the member role, the devices and the invitee's details.
 */
package com.dortevex.battery.cam.family.model;

public class FamilyInviteView {
    /**
     * Role codes for member_type; the same 0, 1 and 2 values are declared again in
     * QueryRelatedMemberData and InviteMemberRequest.Station.
     */
    public static final int MEMBER_TYPE_GUEST = 0;
    public static final int MEMBER_TYPE_ADVANCED = 1;
    public static final int MEMBER_TYPE_ADMIN = 2;

    public int invite_id;
    public String station_sn;
    public int status;
    public int create_time;
    public String action_user_id;
    public String action_user_email;
    public String action_user_nick;
    public int member_type;
    public String devices;
    public String member_nick;
    public String email;
}
