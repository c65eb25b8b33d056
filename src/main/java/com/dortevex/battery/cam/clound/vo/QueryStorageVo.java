/*
 * Holds the storage-space query reply. getResponse casts the stored response to
 * QueryStorageResponse and fails on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.QueryStorageResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 查询存储空间资源 返回vo
 */

public class QueryStorageVo extends BaseVo {

    @Override
    public QueryStorageResponse getResponse() {
        return (QueryStorageResponse) response;
    }
}
