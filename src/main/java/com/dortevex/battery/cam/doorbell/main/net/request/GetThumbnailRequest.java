/*
 * A request object that passes its url to BaseRequest and keeps the caller's map reference, not a
 * copy.
 */
package com.dortevex.battery.cam.doorbell.main.net.request;

import com.dortevex.cambase.network.BaseRequest;

import java.util.Map;

public class GetThumbnailRequest extends BaseRequest {

    public Map<String, String> mKeyMap;

    public GetThumbnailRequest(String url, Map<String, String> keyMap) {
        super(url);
        this.mKeyMap = keyMap;
    }
}
