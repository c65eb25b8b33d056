/*
 * Response to a user-info upload; its single boolean result flag is in data.is_update.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.cambase.network.BaseResponse;

public class UploadUserInfoResponse extends BaseResponse {
    public UploadUserInfo data;

    public static class UploadUserInfo{
        public boolean is_update;
    }
}
