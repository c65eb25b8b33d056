/*
 * Body for aiassis/get_faces_by_time, which bounds the search by start_time and end_time.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetFacesByTimeResquest extends BaseRequest {
    public long start_time;
    public long end_time;
    public GetFacesByTimeResquest(String url) {
        super(url);
    }
}
