/*
 * Holds a single volume integer, and toString prints it in the form RingtoneResponse{volume=N}.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class RingtoneResponse {
    public int volume;

    public RingtoneResponse(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "RingtoneResponse{" +
                "volume=" + volume +
                '}';
    }
}
