/*
 * Carries an error's transaction, value class name, numeric code, message and ban flag. The
 * constants name codes such as 401 (session timeout) and 997 to 999 for connect, network and
 * server failures. isSessionExpired is true only when code is 401.
 */
package com.dortevex.cambase.vo;

import com.dortevex.cambase.network.BaseResponse;

public class ErrorVo<T> {
    public static final int RESP_ERROR_CODE_SESSION_TIMEOUT = 401;

    public static final int CODE_CONNECT_ERROR = 997;
    public static final int CODE_NETWORK_ERROR = 998;
    public static final int CODE_SERVER_ERROR = 999;
    public static final int CODE_WHATEVER_ERROR = 0;

    public int code;
    public int banned;

    public String transaction;
    public String vo_class;
    public String message;

    public BaseResponse response;

    /**
     * banned keeps its default of 0 here, and neither constructor sets response, so it stays null
     * until assigned.
     */
    public ErrorVo(String transaction, String voClass, int code, String message) {
        this.transaction = transaction;
        this.vo_class = voClass;
        this.code = code;
        this.message = message;
    }

    public ErrorVo(String transaction, String voClass, int code, String message, int banned) {
        this.transaction = transaction;
        this.vo_class = voClass;
        this.code = code;
        this.message = message;
        this.banned = banned;
    }

    public boolean isSessionExpired() {
        return this.code == RESP_ERROR_CODE_SESSION_TIMEOUT;
    }
}
