/*
 * Event with a single flag on showing the drawer menu, true unless changed.
 */
package com.dortevex.battery.cam.main.Event;

public class DrawerMenuEvent {
    public boolean isShowMenu = true;
}
