/*
 * Describes one member of a station as returned by the station member query: user ids, contact and
 * region details, role, family id, fence state and status.
 */
package com.dortevex.battery.cam.family.model;

public class StationMemberData {
    public String action_user_id;
    public String admin_user_id;
    public String area;
    public String auth_token;
    public String country;
    public String email;
    public int family_id;
    public int fence_state;
    public int member_type;
    public String member_user_id;
    public String nick_name;
    public String station_sn;
    public int status;

    @Override
    public String toString() {
        // Every field, auth_token included, is concatenated with no separator between one value
        // and the next label.
        return "action_user_id="+action_user_id
        +"admin_user_id="+admin_user_id
        +"area="+area
        +"auth_token="+auth_token
        +"country="+country
        +"email="+email
        +"family_id="+family_id
        +"fence_state="+fence_state
        +"member_type="+member_type
        +"member_user_id="+member_user_id
        +"nick_name="+nick_name
        +"station_sn="+station_sn
        +"status="+status;

    }
}
