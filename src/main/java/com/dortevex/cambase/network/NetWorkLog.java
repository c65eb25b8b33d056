/*
 * Rebuilds one record per POST call from logging-interceptor text lines, fed one at a time to
 * putMessage. A "--> POST" line opens or reuses an entry keyed by URL in mUriRequest, and JSON
 * lines fill its request and then its response text. A "<-- 200 OK" line takes the entry out of
 * the map and stamps the end time and duration, and "<-- END" logs the finished record. netLog is
 * the entry the next JSON line belongs to, so lines must arrive in the order the interceptor
 * prints them.
 */
package com.dortevex.cambase.network;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dortevex.cambase.log.MLog;

public class NetWorkLog {
    private static final String TAG = NetWorkLog.class.getName();
    private NetLog netLog;

    /**
     * Open entries keyed by URL; an entry stays here from its POST line until a matching "<-- 200
     * OK" line removes it, so other status lines leave it in place for the next POST to that URL.
     */
    private ArrayMap<String, NetLog> mUriRequest = new ArrayMap<>();

    public void putMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (message.startsWith("--> POST")) {
                netLog = start(message);
            } else if (message.startsWith("<-- 200 OK")) {
                netLog = end(message);
            } else if (message.startsWith("--> END")) {
                // After the request part ends, JSON lines are ignored until the response status
                // line brings the entry back from mUriRequest through end.
                netLog = null;
            } else if (message.startsWith("<-- END")) {
                if (null != netLog) {
                    MLog.d(TAG, netLog.toString());
                    netLog = null;
                }
            } else if (message.startsWith("{") && message.endsWith("}")) {
                if (null != netLog) {
                    // The first JSON line seen for an entry is the request, a later one the response.
                    if (TextUtils.isEmpty(netLog.request)) {
                        netLog.request = message;
                    } else {
                        netLog.response = message;
                    }
                }
            }
        }
    }

    public NetLog start(String message) {
        NetLog netLog = null;
        if (!TextUtils.isEmpty(message)) {
            String[] strings = message.split(" ");
            if (null != strings && strings.length >= 3) {
                String url = strings[2];
                netLog = mUriRequest.get(url);
                // A pending entry for the same URL is reused, keeping its first start time.
                if (null == netLog) {
                    netLog = new NetLog();
                    netLog.url = url;
                    netLog.start = System.currentTimeMillis();
                }
                mUriRequest.put(url, netLog);
            }
        }
        return netLog;
    }

    public NetLog end(String message) {
        NetLog netLog = null;
        if (!TextUtils.isEmpty(message)) {
            String[] strings = message.split(" ");
            if (null != strings && strings.length >= 5) {
                String url = strings[3];
                netLog = mUriRequest.remove(url);
                if (null != netLog) {
                    netLog.end = System.currentTimeMillis();
                    netLog.timeLength = strings[4];
                }
            }
        }
        return netLog;
    }

    public void callback() {
    }

    public static class NetLog {
        public String url;
        public long start;
        public long end;
        public String timeLength;
        public String request;
        public String response;

        @Override
        public String toString() {
            return "NetLog{" +
                    "\"url\":\"" + url + '\"' +
                    ", \"start\":" + start +
                    ", \"end\":" + end +
                    ", \"timeLength\":\"" + timeLength + '\"' +
                    ", \"request\":\"" + request + '\"' +
                    ", \"respose\":\"" + response + '\"' +
                    '}';
        }
    }
}
