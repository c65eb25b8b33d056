package com.dortevex.battery.cam.binder.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * <pre>
 *     desc   : For unbind stations
 * </pre>
 */
public class UnbindStationsVo extends BaseVo {

    /**
     * Returns the base response unchanged; unbinding has no typed payload.
     */
    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
