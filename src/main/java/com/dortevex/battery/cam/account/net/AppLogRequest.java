package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

/**
 * Carries only the transaction held by BaseRequest; adds no fields.
 */
public class AppLogRequest extends BaseRequest {
    
    public AppLogRequest(String transaction) {
        super(transaction);
    }
}
