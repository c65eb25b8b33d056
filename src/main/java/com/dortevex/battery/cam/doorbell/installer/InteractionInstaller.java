/*
 * Two-step contract for each installer the manager drives: hook in, then unhook.
 */
package com.dortevex.battery.cam.doorbell.installer;

public interface InteractionInstaller {
    void install();

    void uninstall();
}
