/*
 * Body listing FamilyMember entries, used to add or delete station members and also to delete
 * permissions.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.FamilyMember;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class StationMemberRequest extends BaseRequest {

    public List<FamilyMember> members;

    public StationMemberRequest(String action, List<FamilyMember> members) {
        super(action);
        this.members = members;
    }

}
