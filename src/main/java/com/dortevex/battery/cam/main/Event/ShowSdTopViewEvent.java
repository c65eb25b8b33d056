/*
 * Carries tip text and an int duration; they start as null and 0.
 */
package com.dortevex.battery.cam.main.Event;

public class ShowSdTopViewEvent {
    public String tips;
    public int duration ;
}
