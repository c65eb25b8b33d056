/*
 * Plain holder for one user's data and their list of QueryOneFace entries.
 */
package com.dortevex.battery.cam.ai.model;

import java.util.List;

public class QueryFacesData {
    public String nick_name, user_id;
    public int ai_group_id, ai_user_id, notification;

    public List<QueryOneFace> faces;
}
