/*
 * Holds the fields of a new package; request() passes them, with the inherited transaction, to a
 * package request in declaration order.
 */
package com.dortevex.battery.cam.clound.event;

import com.dortevex.battery.cam.clound.net.SimplePackageRequest;
import com.dortevex.cambase.event.BaseEvent;

public class AddPackagesEvent extends BaseEvent {
    public String description;
    public String package_name;
    public String package_no;
    public int price;
    public int total_space;

    /**
     * CloudNetManager calls this only once and uses the same result for both the call and its
     * callback.
     */
    public SimplePackageRequest request(){
        return new SimplePackageRequest(transaction,description,package_name,package_no,price,total_space);
    }

}
