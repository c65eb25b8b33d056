package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

/**
 * Carries only the user id held by BaseRequest; adds no fields.
 */
public class AppLogRequest extends BaseRequest {
    
    public AppLogRequest(String user_id) {
        super(user_id);
    }
}
