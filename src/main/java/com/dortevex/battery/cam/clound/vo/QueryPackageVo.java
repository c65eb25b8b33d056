/*
 * Holds the package query reply. getResponse casts the stored response to QueryPackageResponse and
 * fails on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.QueryPackageResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 查询套餐 返回vo
 */

public class QueryPackageVo extends BaseVo {

    @Override
    public QueryPackageResponse getResponse() {
        return (QueryPackageResponse) response;
    }
}
