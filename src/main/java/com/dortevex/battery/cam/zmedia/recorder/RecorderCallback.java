/*
 * Receives each captured audio chunk together with its valid byte length.
 */
package com.dortevex.battery.cam.zmedia.recorder;

public interface RecorderCallback {

	public void audioCallback(byte[] buffer, int length);

}
