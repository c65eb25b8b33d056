/*
 * Carries one mutable integer time value set at construction.
 */
package com.dortevex.battery.cam.zmedia.recorder;

public class RecordTimeEvent {

	public int time;

	public RecordTimeEvent(int time) {
		super();
		this.time = time;
	}
	
}
