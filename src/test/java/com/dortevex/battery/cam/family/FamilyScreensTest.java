/*
 * Robolectric tests for the family-sharing screens. Some tests sign into a CloudSession back end
 * seeded with member, invite and permission records, open InviteActivity from a host activity, and
 * follow each tap to the next screen with DoorbellTestSupport.next. Others start one invitation
 * step directly with the one-guest list from members(). RecyclerViews are measured and laid out by
 * hand so that their rows exist as child views. Results are read from views, from started intents,
 * or from a private field read by reflection. The tests that start a CloudSession stop it as their
 * last step.
 */
package com.dortevex.battery.cam.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.family.model.QueryFamilyPermission;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.family.ui.InviteActivity;
import com.dortevex.battery.cam.family.ui.InviteDevicesSelectActivity;
import com.dortevex.battery.cam.family.ui.InviteNameSetActivity;
import com.dortevex.battery.cam.family.ui.InvitePermissionsSelectActivity;
import com.dortevex.battery.cam.family.ui.InvitedDetailActivity;
import com.dortevex.battery.cam.family.ui.WaitingAcceptDetailActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Family sharing: the invitation steps and the member details, each started as the screen before
 * it starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyScreensTest {

    /**
     * Builds a fresh one-guest list on each call. The guest's email matches the second address
     * typed in nameStepRejectsBadAndAlreadySharedAddresses except for the capital G, which lets
     * that test check the already-shared case.
     */
    private static ArrayList<QueryRelatedMemberData> members() {
        QueryRelatedMemberData member = new QueryRelatedMemberData();
        member.email = "guest@home.test";
        member.nick_name = "Guest";
        member.member_type = QueryRelatedMemberData.MEMBER_TYPE_GUEST;
        ArrayList<QueryRelatedMemberData> list = new ArrayList<>();
        list.add(member);
        return list;
    }

    @Test
    public void inviteScreenListsAMemberAndAPendingInviteeOnceEach() throws Exception {
        CloudSession cloud = CloudSession.start();
        // The sign-in reply carries admin_user_id, which becomes the owner of the member and
        // invite records seeded below.
        String owner = cloud.signInWithStation("T8010P0000000001").get("admin_user_id").getAsString();
        cloud.server.add("members", JsonParser.parseString("{station_sn:'T8010P0000000001',member_user_id:'guest-user',admin_user_id:'" + owner + "',member_type:0}").getAsJsonObject());
        // An invite with status 0 for a second address on the same station and owner. The screen
        // should list it once, next to the member row.
        cloud.server.add("invites", JsonParser.parseString("{invite_id:7,station_sn:'T8010P0000000001',email:'pending@home.test',"
                + "action_user_id:'" + owner + "',member_type:0,status:0,devices:'[]'}").getAsJsonObject());
        Activity host = DoorbellTestSupport.host();
        InviteActivity.start(host);
        RecyclerView list = DoorbellTestSupport.next(host).findViewById(R.id.activity_authorized_list_view);
        // Waits for at least two rows, one for the member and one for the invite, because both
        // lists load asynchronously.
        CloudSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Runs one more second of posted main-thread work, so any later reload has had its chance
        // to add duplicate rows before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric lays nothing out by itself; without measure and layout the list has no
        // children and texts() finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Counts occurrences by splitting with limit -1, which keeps trailing empty pieces: n
        // occurrences give n+1 pieces. For example, text holding the address once splits into 2
        // pieces, and 2 - 1 = 1.
        assertEquals(1, CloudSession.texts(list).split("pending@home.test", -1).length - 1);
        cloud.stop();
    }

    @Test
    public void editingAMemberUntickingOneCameraKeepsTheOther() throws Exception {
        CloudSession cloud = CloudSession.start();
        // The guest signs in first so that its user_id can be written into the member and
        // permission records.
        String guest = cloud.signIn("guest@home.test", "Secret123").user_id;
        // The session keeps the guest's sign-in reply, which would answer for the owner's sign-up.
        ReflectionHelpers.setField(cloud, "lastReply", null);
        String owner = cloud.signInWithStation("T8010P0000000001").get("admin_user_id").getAsString();
        cloud.addCamera("T8010P0000000001", "T8111P0000000001", "Porch");
        cloud.addCamera("T8010P0000000001", "T8111P0000000002", "Garden");
        cloud.server.add("members", JsonParser.parseString("{station_sn:'T8010P0000000001',member_user_id:'" + guest + "',admin_user_id:'" + owner + "',member_type:0}").getAsJsonObject());
        // Gives the guest permission value 1 on both cameras, so Porch and Garden both start
        // ticked on the detail screen.
        for (String camera : new String[]{"T8111P0000000001", "T8111P0000000002"}) {
            cloud.server.add("permissions", JsonParser.parseString("{station_sn:'T8010P0000000001',device_sn:'" + camera + "',member_user_id:'" + guest + "',permissions:1}").getAsJsonObject());
        }
        // The station manager is released and queried again, and the test waits until this station
        // is in it before opening the screens.
        StationDataManager.release();
        DataManager.getStationManager().queryStations();
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData("T8010P0000000001") != null);
        Activity host = DoorbellTestSupport.host();
        InviteActivity.start(host);
        Activity invite = DoorbellTestSupport.next(host);
        RecyclerView members = invite.findViewById(R.id.activity_authorized_list_view);
        CloudSession.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() >= 1);
        members.measure(0, 0);
        members.layout(0, 0, 1000, 2000);
        // The only member row is the first child; tapping it opens the member detail.
        DoorbellTestSupport.tap(members.getChildAt(0));
        Activity detail = DoorbellTestSupport.next(invite);
        // tv_right is tapped before the device list is read and laid out.
        DoorbellTestSupport.tap(detail.findViewById(R.id.tv_right));
        RecyclerView devices = detail.findViewById(R.id.cv_device_select_list);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 2000);
        // Taps every row whose text mentions Garden, which unticks that camera and leaves Porch
        // ticked.
        for (int i = 0; i < devices.getChildCount(); i++) {
            if (CloudSession.texts(devices.getChildAt(i)).contains("Garden")) DoorbellTestSupport.tap(devices.getChildAt(i));
        }
        // Keeps the current object so the wait below can detect, by reference, that a reloaded
        // member replaced it.
        Object before = ReflectionHelpers.getField(detail, "mMemberData");
        DoorbellTestSupport.tap(detail.findViewById(R.id.btn_save));
        // Saving asks for confirmation; the change goes out only after dialog_ok.
        DoorbellTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // The screen reloads the member from the back end once the change is saved.
        CloudSession.waitFor(() -> ReflectionHelpers.getField(detail, "mMemberData") != before);
        List<String> kept = new ArrayList<>();
        // Gathers the device_sn of each remaining permission; only the Porch serial should be
        // left.
        for (QueryFamilyPermission p : ((QueryRelatedMemberData) ReflectionHelpers.getField(detail, "mMemberData")).Permissions) kept.add(p.device_sn);
        assertEquals(Collections.singletonList("T8111P0000000001"), kept);
        cloud.stop();
    }

    @Test
    public void permissionChoiceIsPassedToDeviceSelection() {
        Activity host = DoorbellTestSupport.host();
        InvitePermissionsSelectActivity.start(host, members(), 1);
        Activity permissions = DoorbellTestSupport.next(host);
        // Tapping the advanced card unchecks the guest toggle and checks the advanced one.
        DoorbellTestSupport.tap(permissions.findViewById(R.id.cvAdvanced));
        assertFalse(((ToggleButton) permissions.findViewById(R.id.tbtnGuest)).isChecked());
        assertTrue(((ToggleButton) permissions.findViewById(R.id.tbtnAdvanced)).isChecked());
        DoorbellTestSupport.tap(permissions.findViewById(R.id.tvNext));
        // The intent that tvNext started, read without launching the next screen, so its extras
        // can be checked.
        Intent devices = shadowOf(permissions).getNextStartedActivity();
        assertEquals(InviteDevicesSelectActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals(InvitePermissionsSelectActivity.PERMISSION_ADVANCED,
                devices.getIntExtra(InviteDevicesSelectActivity.EXTRA_PERMISSION, -1));
        // Builds the device-selection screen from that intent to show that it accepts these extras
        // and does not finish itself.
        assertFalse(Robolectric.buildActivity(InviteDevicesSelectActivity.class, devices).setup().get().isFinishing());
    }

    @Test
    public void nameStepRejectsBadAndAlreadySharedAddresses() {
        Activity host = DoorbellTestSupport.host();
        InviteNameSetActivity.start(host, members(), new ArrayList<>(), 1);
        Activity name = DoorbellTestSupport.next(host);
        EditText email = name.findViewById(R.id.et_email);
        // Text with no @ fails the format check, so the remind row shows the invalid-email tip.
        email.setText("not-an-address");
        DoorbellTestSupport.tap(name.findViewById(R.id.btn_send));
        assertEquals(View.VISIBLE, name.findViewById(R.id.ll_remind).getVisibility());
        assertEquals(name.getString(R.string.share_invited_email_invalid_tips),
                ((TextView) name.findViewById(R.id.tv_remind)).getText().toString());

        // Differs from the existing member only in case. The shown dialog and the absence of a
        // started screen show that the match ignores case.
        email.setText("Guest@home.test");
        DoorbellTestSupport.tap(name.findViewById(R.id.btn_send));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(name).getNextStartedActivity());
    }

    @Test
    public void memberDetailsOpenForSharedAndPendingMembers() {
        Activity host = DoorbellTestSupport.host();
        // Both detail screens take a single member; each must stay open when started with the
        // guest from members().
        InvitedDetailActivity.start(host, members().get(0), 1);
        assertFalse(DoorbellTestSupport.next(host).isFinishing());
        WaitingAcceptDetailActivity.start(host, members().get(0), 1);
        assertFalse(DoorbellTestSupport.next(host).isFinishing());
    }
}
