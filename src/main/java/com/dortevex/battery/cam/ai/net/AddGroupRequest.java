/*
 * Request body for aiassis/add_group, carrying the new group's name and a user id.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class AddGroupRequest extends BaseRequest {
    public String group_name;
    public String user_id;
    public AddGroupRequest(String url) {
        super(url);
    }
}
