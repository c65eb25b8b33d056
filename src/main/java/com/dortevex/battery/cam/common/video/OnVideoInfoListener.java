/*
 * Callback for buffering state changes and for errors carried as a ZMediaResponse.
 */
package com.dortevex.battery.cam.common.video;

import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

public interface OnVideoInfoListener {

    void onBuffering(boolean isBuffering);

    void onErrorListener(ZMediaResponse zMediaResponse);

}
