/*
 * Body for aiassis/update_group, identifying the group by id and giving its group name.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class UpdateGroupResquest extends BaseRequest {
    public int ai_group_id;
    public String group_name;
    public UpdateGroupResquest(String url) {
        super(url);
    }
}
