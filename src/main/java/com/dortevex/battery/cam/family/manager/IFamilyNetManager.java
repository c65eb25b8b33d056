/*
 * Declares one onEvent handler for each family event type, overloaded by parameter type so the
 * event's class picks the handler. FamilyNetManager implements each one by building the event's
 * request and queuing the matching service call.
 */
package com.dortevex.battery.cam.family.manager;

import com.dortevex.battery.cam.family.event.ClearInviteEvent;
import com.dortevex.battery.cam.family.event.ConfirmInviteEvent;
import com.dortevex.battery.cam.family.event.FamilyInviteEvent;
import com.dortevex.battery.cam.family.event.FencesEvent;
import com.dortevex.battery.cam.family.event.GetInvitesEvent;
import com.dortevex.battery.cam.family.event.IgnoreMemberEvent;
import com.dortevex.battery.cam.family.event.InviteConfirmEvent;
import com.dortevex.battery.cam.family.event.MembersAddEvent;
import com.dortevex.battery.cam.family.event.MembersDeleteEvent;
import com.dortevex.battery.cam.family.event.MembersGetEvent;
import com.dortevex.battery.cam.family.event.PermissionAddEvent;
import com.dortevex.battery.cam.family.event.PermissionsDeleteEvent;
import com.dortevex.battery.cam.family.event.PermissionsGetEvent;
import com.dortevex.battery.cam.family.event.QueryRelatedMemberEvent;
import com.dortevex.battery.cam.family.event.UnauthorizeEvent;

public interface IFamilyNetManager {
    void onEvent(InviteConfirmEvent event);

    void onEvent(FencesEvent event);

    void onEvent(IgnoreMemberEvent event);

    /**
     * The only handler with a second argument: true sends the invite as an update to an existing
     * one, and false sends it as a new invite.
     */
    void onEvent(FamilyInviteEvent event, boolean update);

    void onEvent(MembersAddEvent event);

    void onEvent(MembersDeleteEvent event);

    void onEvent(MembersGetEvent event);

    void onEvent(PermissionAddEvent event);

    void onEvent(PermissionsDeleteEvent event);

    void onEvent(PermissionsGetEvent event);

    void onEvent(QueryRelatedMemberEvent event);

    void onEvent(UnauthorizeEvent event);

    void onEvent(ClearInviteEvent event);

    void onEvent(GetInvitesEvent event);

    void onEvent(ConfirmInviteEvent event);
}
