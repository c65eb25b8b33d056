/*
 * Asks for one page of packages; unlike the history event, num has no default and stays 0 unless
 * it is set.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.net.QueryPackageRequest;
import com.dortevex.cambase.event.BaseEvent;

public class QueryPackageEvent extends BaseEvent {

    public int page;

    public int num;

    public QueryPackageRequest request(){
        return new QueryPackageRequest(transaction,page,num);
    }
}
