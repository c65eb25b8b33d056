/*
 * Holds the Uptoken query reply. getResponse casts the stored response to UpTokenResponse and
 * fails on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.UpTokenResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 查询Uptoken 返回vo
 */

public class UptokenVo extends BaseVo {

    @Override
    public UpTokenResponse getResponse() {
        return (UpTokenResponse) response;
    }
}
