/*
 * Request for uploading user info; it holds nothing beyond the tag handed to BaseRequest.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.cambase.network.BaseRequest;

public class UploadUserInfoRequest extends BaseRequest {
    public UploadUserInfoRequest(String requestTag) {
        super(requestTag);
    }
}
