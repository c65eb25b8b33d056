/*
 * Keeps one shared auth token string in a singleton created on the first getInstance call;
 * reading, writing and comparing all lock that one instance.
 */
package com.dortevex.cambase.network;

import android.text.TextUtils;

public class XAuthToken {
    private String token;

    public static XAuthToken getInstance() { return XAuthTokenHolder.instance; }

    private XAuthToken() {}

    public synchronized String getToken() { return token; }

    public synchronized void setToken(String token) { this.token = token; }

    /**
     * Compares null-aware, so two nulls match.
     */
    public synchronized boolean isTokenEqual(String sentToken) { return TextUtils.equals(token, sentToken); }

    static class XAuthTokenHolder {
        static XAuthToken instance = new XAuthToken();
    }
}
