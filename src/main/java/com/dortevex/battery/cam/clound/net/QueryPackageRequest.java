/*
 * Paged query for packages: page and num select the page and its size, and the optional package_no
 * and orderby fields are sent with them.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryPackageRequest extends BaseRequest {
    public String orderby;
    public String package_no;

    public QueryPackageRequest(String tag, int page, int num) {
        super(tag);
        this.num = num;
        this.page = page;
    }

    public int num;
    public int page;
}
