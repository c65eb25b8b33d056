/*
 * Body for aiassis/hub/get_faces, which sends no fields of its own.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class HubGetFacesResquest extends BaseRequest {

    public HubGetFacesResquest(String url) {
        super(url);
    }
}
