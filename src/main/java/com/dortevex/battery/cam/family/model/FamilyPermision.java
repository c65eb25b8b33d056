/*
 * Records one permission on a device for a member, as listed in the station permission query and
 * unauthorize replies; create_time is a String here, unlike the int used in QueryFamilyPermission.
 */
package com.dortevex.battery.cam.family.model;

public class FamilyPermision {
    public String action_user_id;
    public String create_time;
    public String device_sn;
    public String member_user_id;
    public int permission_id;
    public int permissions;
    public int status;

    @Override
    public String toString() {
        // Each label follows the previous value directly, with no separator between the seven
        // fields.
        return "action_user_id="+action_user_id
                +"create_time="+create_time
                +"device_sn="+device_sn
                +"member_user_id="+ member_user_id
                +"permission_id="+permission_id
                +"permissions="+permissions
                +"status="+status;
    }
}
