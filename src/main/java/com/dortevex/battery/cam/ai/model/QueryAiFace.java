/*
 * Plain holder for one queried face record, with no logic.
 */
package com.dortevex.battery.cam.ai.model;

public class QueryAiFace {
    public String Identifier, face_path, face_url, feature;
    public int ai_face_id, create_time, is_stranger, status;
    public String owner_id;
}
