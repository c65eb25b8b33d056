/*
 * Bundles a MediaCom with a JSONObject so both can be passed or returned as one value. The
 * no-argument constructor leaves both fields null.
 */
package com.dortevex.battery.cam.xmedia.xmmodel;

import com.dortevex.battery.cam.xmedia.model.MediaCom;

import org.json.JSONObject;

public class XMProcResult {
    public MediaCom mediaCom;
    public JSONObject jsonObject;

    public XMProcResult() {
    }

    public XMProcResult(MediaCom mediaCom, JSONObject jsonObject) {
        this.mediaCom = mediaCom;
        this.jsonObject = jsonObject;
    }
}
