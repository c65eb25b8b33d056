/*
 * Contract for handling the two upgrade check events; the overload is picked by the event's static
 * type.
 */
package com.dortevex.battery.cam.upgrade.manager;

import com.dortevex.battery.cam.upgrade.event.FetchEvent;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;

public interface IFetchNetManager {

 void onEvent(FetchEvent event);

 void onEvent(GetRomVersionEvent event);

}
