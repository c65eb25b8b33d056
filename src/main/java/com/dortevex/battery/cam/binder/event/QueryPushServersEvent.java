/*
 * Requests one page of push servers; the constructor defaults to 15 entries from page 0, and
 * callers may overwrite both before calling request.
 */
package com.dortevex.battery.cam.binder.event;

import com.dortevex.battery.cam.binder.net.QueryPushServersRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryPushServersEvent extends BaseEvent {
	public int num;
	public int page;
	
	public QueryPushServersEvent(){
		num = 15;
		page = 0;
	}
	
	public QueryPushServersRequest request() {
		return new QueryPushServersRequest(transaction, num, page);
	}
}
