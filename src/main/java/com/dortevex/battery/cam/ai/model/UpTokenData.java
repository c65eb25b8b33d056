/*
 * Holds an upload token and a key prefix as plain fields.
 */
package com.dortevex.battery.cam.ai.model;

public class UpTokenData {
    public String key_prefix;
    public String uptoken;
}
