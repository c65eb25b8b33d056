/*
 * Holds the add-package reply. getResponse returns the stored response without a cast, as a plain
 * BaseResponse.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 添加套餐 返回vo
 */

public class AddPackagesVo extends BaseVo {

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
