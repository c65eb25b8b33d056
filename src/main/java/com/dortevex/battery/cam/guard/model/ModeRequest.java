/*
 * P2P request carrying Mode objects, an operation type and a mode id; the class also defines the
 * operation codes 100, 101 and 102.
 */
package com.dortevex.battery.cam.guard.model;

import com.dortevex.battery.cam.zmedia.P2PConnection.model.P2PBaseRequest;

import java.util.List;

public class ModeRequest extends P2PBaseRequest {
    public static int ADD_MODE = 100;
    public static int DELETE_MODE = 101;
    public static int MODIFY_MODE = 102;
    public List<Mode> modes;
    public int operate_type;
    public int mode_id;
}
