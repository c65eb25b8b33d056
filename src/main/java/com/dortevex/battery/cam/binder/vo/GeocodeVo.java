/*
 * Exposes the inherited response as a GeocodeResponse. A response of any other type throws
 * ClassCastException.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.GeocodeResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GeocodeVo extends BaseVo {

    @Override
    public GeocodeResponse getResponse() {
        return (GeocodeResponse) response;
    }
}
