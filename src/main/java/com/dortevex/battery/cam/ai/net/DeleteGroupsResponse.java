/*
 * Response of aiassis/delete_groups; it adds nothing to BaseResponse.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseResponse;

public class DeleteGroupsResponse extends BaseResponse {
}
