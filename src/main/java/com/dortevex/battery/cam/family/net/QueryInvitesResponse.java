/*
 * Response to get_invites, whose data holds one FamilyInviteView for each invite on the requested
 * page.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.FamilyInviteView;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryInvitesResponse extends BaseResponse {

    public List<FamilyInviteView> data;
}
