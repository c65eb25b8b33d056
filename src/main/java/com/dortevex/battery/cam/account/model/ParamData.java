/*
 * Holds one server parameter: an integer type code and its string value.
 */
package com.dortevex.battery.cam.account.model;

public class ParamData {
    public int param_type;

    public String param_value;

    @Override
    public String toString() {
        return "param_type=" + param_type +
                "param_value=" + param_value;
    }
}
