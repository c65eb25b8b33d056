package com.dortevex.battery.cam.common.croplayout.handler;

/**
 * Listener for box area changed event.
 */
public interface OnBoxChangedListener
{
    /**
     * Called when the box boundary changes.
     */
    void onChanged(int index, int left, int top, int right, int bottom);
}
