/*
 * Holds one invite record: acting user, invited email, station serial, a devices string, invite
 * id, creation time and status. toString concatenates the values without separators, in an order
 * that differs from the declarations.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: 家庭邀请
 */
public class FamilyInvite {
  public String action_user_id;
  public int create_time;
  public String devices;
  public String email;
  public int invite_id;
  public String station_sn;
  public int status;

  @Override public String toString() {
    return "action_user_id=" + action_user_id
        + "devices=" + devices
        + "create_time=" + create_time
        + "invites_ids=" + invite_id
        + "email=" + email
        + "station_sn=" + station_sn
        + "status=" + status;
  }
}
