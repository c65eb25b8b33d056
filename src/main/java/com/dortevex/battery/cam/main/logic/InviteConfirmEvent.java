/*
 * Carries invite views, or the confirm list and prompt text built from them.
 */
package com.dortevex.battery.cam.main.logic;

import com.dortevex.battery.cam.family.model.ConfirmMemberData;
import com.dortevex.battery.cam.family.model.FamilyInviteView;

import java.util.ArrayList;
import java.util.List;

public class InviteConfirmEvent {

    public List<FamilyInviteView> datas;

    /**
     * Starts empty so generateInviteConfirmEvent can append to it directly.
     */
    public List<ConfirmMemberData> invites = new ArrayList<ConfirmMemberData>();

    public String txt;//生成的string

    public String[] colorTxt;//颜色字段

}
