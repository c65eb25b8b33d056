/*
 * Asks for the time zone of a city; request sends the city with the transaction.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.QueryTimeZoneRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryTimeZoneEvent extends BaseEvent {
	public String city;

	public QueryTimeZoneRequest request() {
		return new QueryTimeZoneRequest(transaction, city);
	}
}
