/*
 * Response type for an event upload call, adding no members to BaseResponse.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.cambase.network.BaseResponse;

public class UploadEventResponse extends BaseResponse {
}
