/*
 * Body for the unauthorize call, naming the target user by id beside the action.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

public class UnauthorizeRequest extends BaseRequest {

    public String user_id;
    public UnauthorizeRequest(String action, String userId) {
        super(action);
        this.user_id = userId;
    }
}
