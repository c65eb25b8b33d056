/*
 * Response type for getMountingVideoUrl that adds nothing to BaseResponse.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseResponse;

public class MountingVideoResponse extends BaseResponse {
}
