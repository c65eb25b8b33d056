/*
 * Response of aiassis/hub/get_faces, adding no fields to BaseResponse.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseResponse;

public class HubGetFacesResponse extends BaseResponse {
}
