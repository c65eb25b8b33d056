/*
 * Common response fields decoded for every call. A code equal to RES_OK marks success, and
 * errMessage prefers error_message, falling back to msg when it is null.
 */
package com.dortevex.cambase.network;

import com.dortevex.cambase.Transaction;

/**
 * Description: 全部请求的基本response
 */
public class BaseResponse extends Transaction {

    public static final int RES_OK = 0;
    public static final int RES_FAIL = -1;


    public int code;
    public String msg;
    public String error_message;


    public boolean isSuccess() {
        return code == RES_OK;
    }

    public String errMessage() {
        return error_message == null ? msg : error_message;
    }

    @Override
    public String toString() {
        // error_message is left out of this text, so only code and msg show up in logs.
        return this.getClass().getSimpleName() + ": res_code=" + code+", message="+msg;
    }
}
