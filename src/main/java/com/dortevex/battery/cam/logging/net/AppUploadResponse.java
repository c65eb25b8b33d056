/*
 * Response type for an app upload call; it adds nothing to BaseResponse.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.cambase.network.BaseResponse;

public class AppUploadResponse extends BaseResponse {
}
