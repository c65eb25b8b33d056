/*
 * Pairs an integer param_type with a string param_value, both set by the only constructor and
 * public afterwards.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: passport参数
 */
public class PassportParam
{
    public int param_type;
    public String param_value;

    public PassportParam(int param_type, String param_value)
    {
        this.param_type = param_type;
        this.param_value = param_value;
    }

    /**
     * Static and not final, so one value is shared by all code and can be reassigned at run time;
     * it is not tied to any instance's param_type.
     */
    public static int PARAMS_DEVICE_ORDER = 10000;

    @Override
    public String toString()
    {
        return "PassportParam{" +
                "param_type=" + param_type +
                ", param_value='" + param_value + '\'' +
                '}';
    }
}
