/*
 * Holds account data from a passport response: token and expiry, identity, domain, privilege, and
 * lists of FamilyInvite, PassportParam and BaseStation entries; each list stays null until
 * assigned.
 */
package com.dortevex.battery.cam.account.model;

import java.util.List;

public class SimplePassportData {
  public String ab_code;
  public boolean auth_login;
  public String auth_token;
  public String avatar;
  public String domain;
  public String email;
  public String geo_key;
  public long id;
  public List<FamilyInvite> invite;
  public String mac_addr;
  public String nick_name;
  public int privilege;
  public int token_expires_at;
  public List<PassportParam> params;
  public String user_id;
  public List<BaseStation> stations;
}
