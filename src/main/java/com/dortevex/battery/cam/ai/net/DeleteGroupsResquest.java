/*
 * Body for the DELETE aiassis/delete_groups call, carrying the group ids to remove.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class DeleteGroupsResquest extends BaseRequest {
    public int[] ai_group_ids;
    public DeleteGroupsResquest(String url) {
        super(url);
    }
}
