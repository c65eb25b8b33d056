/*
 * Declares a single handler that takes a DeleteMessageEvent and returns nothing.
 */
package com.dortevex.battery.cam.account.manager;

import com.dortevex.battery.cam.account.event.DeleteMessageEvent;

public interface IDeleteMessageManager {

    void onEvent(DeleteMessageEvent event);

}
