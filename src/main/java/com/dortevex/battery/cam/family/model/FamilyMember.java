/*
 * Pairs a user id with a role code; toString joins them with no separator, so type 2 and user u1
 * print as member_type=2user_id=u1.
 */
package com.dortevex.battery.cam.family.model;

public class FamilyMember {
    public int member_type;
    public String user_id;

    @Override
    public String toString() {
        return "member_type="+member_type+"user_id="+user_id;
    }
}
