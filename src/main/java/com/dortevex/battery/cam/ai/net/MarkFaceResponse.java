/*
 * Response of aiassis/mark_face; it adds nothing to BaseResponse.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseResponse;

public class MarkFaceResponse extends BaseResponse {
}
