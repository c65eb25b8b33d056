/*
 * Response of the multipart add_face call; it adds no fields to BaseResponse.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseResponse;

public class AddFacesResponse extends BaseResponse {
}
