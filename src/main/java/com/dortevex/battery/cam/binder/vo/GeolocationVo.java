/*
 * Exposes the inherited response as a GeolocationResponse. A null response comes back as null, and
 * any other type throws ClassCastException.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.GeolocationResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GeolocationVo extends BaseVo {

    @Override
    public GeolocationResponse getResponse() {
        return (GeolocationResponse) response;
    }
}
