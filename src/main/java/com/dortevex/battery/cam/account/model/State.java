/*
 * Holds a state's abbreviation, numeric id and name; toString joins them unseparated.
 */
package com.dortevex.battery.cam.account.model;

public class State
{
    public String abbr;
    public int id;
    public String name;

    @Override
    public String toString()
    {
        return "abbr=" + abbr + "id=" + id + "name=" + name;
    }
}
