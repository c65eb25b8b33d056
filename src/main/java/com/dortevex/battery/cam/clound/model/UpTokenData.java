/*
 * Plain holder for an upload token string, with a toString that prints it.
 */
package com.dortevex.battery.cam.clound.model;

public class UpTokenData {

    public String uptoken;

    @Override
    public String toString() {
        return "uptoken=" + uptoken;
    }
}
