/*
 * Pairs an int param_type with a string param_value; no behaviour.
 */
package com.dortevex.battery.cam.binder.model;

public class SimpleParam {
    public int param_type;
    public String param_value;
}
