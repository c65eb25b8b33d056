/*
 * Callback contract for an enqueued Call, receiving either the response or the IOException that
 * ended it.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

import java.io.IOException;

public interface Callback {
    void onResponse(Call call, ZMediaResponse response);
    void onFailure(Call call, IOException e);
}
