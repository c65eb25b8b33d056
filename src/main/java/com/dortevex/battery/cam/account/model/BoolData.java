/*
 * Wraps one boolean result; toString prints it as result=value.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: 布尔型数据
 */
public class BoolData
{
    public boolean result;

    @Override
    public String toString()
    {
        return "result=" + result;
    }
}
