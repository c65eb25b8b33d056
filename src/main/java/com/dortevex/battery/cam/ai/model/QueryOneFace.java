/*
 * Plain holder for one face entry in QueryFacesData's face list.
 */
package com.dortevex.battery.cam.ai.model;

public class QueryOneFace {
    public String Identifier, face_path, face_url, feature;
    public int ai_face_id, ai_user_id, create_time, position, status;
}
