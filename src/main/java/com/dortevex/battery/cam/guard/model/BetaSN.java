/*
 * Holds a list of serial-number strings and has no behaviour of its own.
 */
package com.dortevex.battery.cam.guard.model;

import java.util.List;

public class BetaSN {

    public List<String> sn;
}
