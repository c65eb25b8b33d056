/*
 * Data holder for a list of Mode entries.
 */
package com.dortevex.battery.cam.guard.model;

import java.util.ArrayList;

public class StationMode {

    public ArrayList<Mode> modes;
}
