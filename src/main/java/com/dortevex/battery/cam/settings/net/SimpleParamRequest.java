/*
 * Plain data holder pairing an integer parameter type with its string value, built empty or with
 * both fields set.
 */
package com.dortevex.battery.cam.settings.net;

public class SimpleParamRequest {

    public int param_type;

    public String param_value;

    public SimpleParamRequest() {
    }

    public SimpleParamRequest(int param_type, String param_value) {
        this.param_type = param_type;
        this.param_value = param_value;
    }
}
