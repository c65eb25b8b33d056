/*
 * Request holding only the transaction kept by BaseRequest; it adds no fields.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseRequest;

public class MountingVideoRequest extends BaseRequest {
    public MountingVideoRequest(String transaction) {
        super(transaction);
    }
}
