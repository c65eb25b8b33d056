/*
 * Holds an upload key prefix, token and URL as public fields; toString prints all three, the token
 * included, in quoted form.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

public class GetUpTokenData {
    public String key_prefix;
    public String uptoken;
    public String url;

    @Override
    public String toString() {
        return "GetUpTokenData{" +
                "key_prefix='" + key_prefix + '\'' +
                ", uptoken='" + uptoken + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
