/*
 * One permission value for one user on one device, batched by StationPermissionRequest; it does
 * not extend BaseRequest.
 */
package com.dortevex.battery.cam.family.net;

public class SimplePermissionRequest {
    public String device_sn;
    public int permissions;
    public String user_id;

    @Override
    public String toString() {
        return "device_sn="+device_sn
        +"permissions="+permissions
        +"user_id="+user_id;
    }
}
