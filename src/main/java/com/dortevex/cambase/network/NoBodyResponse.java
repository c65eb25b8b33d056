/*
 * Response whose msg starts as an empty string instead of null.
 */
package com.dortevex.cambase.network;

/**
 * <p>
 * 不需要response body时使用
 */

public class NoBodyResponse extends BaseResponse {
    public NoBodyResponse() {
        super.msg="";
    }
}
