/*
 * Response of aiassis/add_group, with no fields beyond BaseResponse.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseResponse;

public class AddGroupResponse extends BaseResponse {
}
