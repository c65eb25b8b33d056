/*
 * Declares one onEvent overload per cloud event class, which CloudNetManager implements by
 * enqueueing the matching network call. The overload is chosen at compile time from the argument's
 * declared type, so an event held only as BaseEvent cannot be passed in.
 */
package com.dortevex.battery.cam.clound.manager;

import com.dortevex.battery.cam.clound.event.AddOrderEvent;
import com.dortevex.battery.cam.clound.event.AddPackagesEvent;
import com.dortevex.battery.cam.clound.event.AddSubscriptionEvent;
import com.dortevex.battery.cam.clound.event.CancelSubscriptionEvent;
import com.dortevex.battery.cam.clound.event.ChargeOrderEvent;
import com.dortevex.battery.cam.clound.event.GetDnTokenEvent;
import com.dortevex.battery.cam.clound.event.QueryHistoryEvent;
import com.dortevex.battery.cam.clound.event.QueryPackageEvent;
import com.dortevex.battery.cam.clound.event.QueryStorageEvent;
import com.dortevex.battery.cam.clound.event.SubscriptionEvent;
import com.dortevex.battery.cam.clound.event.TrialEvent;
import com.dortevex.battery.cam.clound.event.UptokenEvent;

/**
 * Callers obtain the implementation through CloudNetManager.getInstance().
 */
public interface ICloudNetManager {

    void onEvent(AddPackagesEvent event);

    void onEvent(GetDnTokenEvent event);

    void onEvent(QueryStorageEvent event);

    void onEvent(QueryPackageEvent event);

    void onEvent(TrialEvent event);

    void onEvent(UptokenEvent event);

    void onEvent(AddOrderEvent event);

    void onEvent(ChargeOrderEvent event);

    void onEvent(SubscriptionEvent event);

    void onEvent(CancelSubscriptionEvent event);

    /**
     * CloudNetManager uses the event's page to choose between the paged and the refresh result
     * types.
     */
    void onEvent(QueryHistoryEvent event);

    void onEvent(AddSubscriptionEvent event);
}
