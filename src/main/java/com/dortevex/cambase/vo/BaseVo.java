/*
 * Serializable holder for a BaseResponse; transaction() returns its transaction, or an empty
 * string when there is no response.
 */
package com.dortevex.cambase.vo;

import com.dortevex.cambase.network.BaseResponse;

import java.io.Serializable;

public class BaseVo implements Serializable {
    public BaseResponse response;

    public BaseResponse getResponse() {
        return response;
    }

    public String transaction() {
        if (response != null) {
            return response.transaction;
        }
        return "";
    }
}
