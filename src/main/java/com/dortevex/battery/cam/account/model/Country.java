/*
 * Holds a country's code, numeric id and name; FullPassportData embeds one.
 */
package com.dortevex.battery.cam.account.model;

public class Country
{
    public String code;
    public int id;
    public String name;

    @Override
    public String toString()
    {
        return "code=" + code + "id=" + id + "name=" + name;
    }
}
