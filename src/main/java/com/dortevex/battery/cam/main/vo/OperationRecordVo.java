/*
 * Exposes the inherited response as an OperationRecordResponse; a response of any other type makes
 * this cast throw ClassCastException.
 */
package com.dortevex.battery.cam.main.vo;

import com.dortevex.battery.cam.main.net.OperationRecordResponse;
import com.dortevex.cambase.vo.BaseVo;

public class OperationRecordVo extends BaseVo {
    @Override
    public OperationRecordResponse getResponse() {
        return (OperationRecordResponse) response;
    }

}
