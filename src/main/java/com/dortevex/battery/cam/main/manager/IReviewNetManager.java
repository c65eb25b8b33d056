/*
 * Declares one overloaded handler per review request event, covering app push and product push
 * checks and records; ReviewNetManager implements each by sending the event's request.
 */
package com.dortevex.battery.cam.main.manager;

import com.dortevex.battery.cam.main.Event.AppPushCheckEvent;
import com.dortevex.battery.cam.main.Event.AppPushRecordEvent;
import com.dortevex.battery.cam.main.Event.ProdPushCheckEvent;
import com.dortevex.battery.cam.main.Event.ProdPushRecordEvent;

public interface IReviewNetManager {

    void onEvent(AppPushCheckEvent event);

    void onEvent(AppPushRecordEvent event);

    void onEvent(ProdPushCheckEvent event);

    void onEvent(ProdPushRecordEvent event);

}
