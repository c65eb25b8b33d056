/*
 * Hands out servers to query one at a time from a list built at construction: the given domain,
 * then each of three fixed app domains that differs from it.
 */
package com.dortevex.battery.cam.binder.logic;

import android.text.TextUtils;

import com.dortevex.cambase.network.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the app's servers, with the current domain setting first, so the hub can be looked up on
 * each server in turn.
 */
public class SeverSelector {
    private static final String TAG = "SeverSelector";

    private final String fCurDomain;
    private String mSelectDomain;
    private int mServerLen = 3;
    private String[] servers = {Api.APP_US_DOMAIN, Api.APP_EU_DOMAIN, Api.APP_QA_DOMAIN};
    private List<String> mServerArray;
    private int mCycleNum;

    public SeverSelector(String curServer) {
        this.fCurDomain = curServer;
        mCycleNum = 0;
        mServerArray = new ArrayList<>();
        // the current domain is tried first
        mServerArray.add(curServer);
        for (String server : servers) {
            if (!TextUtils.equals(server, curServer)) {
                mServerArray.add(server);
            }
        }
        // Three entries when the given domain is one of the fixed ones, four otherwise; this
        // replaces the initial 3.
        mServerLen = mServerArray.size();
    }

    /**
     * True when the server last selected is the account's own domain.
     */
    public boolean isSeverEqual() {
        return TextUtils.equals(fCurDomain, mSelectDomain);
    }

    /**
     * The first call returns the first entry and each later call moves one step. Stepping past the
     * end raises mCycleNum and wraps to index 0, so with three entries the calls give first,
     * second, third, first, then null.
     */
    public String selectServer() {
        if (mCycleNum >= 1) return null;

        if (TextUtils.isEmpty(mSelectDomain)) {
            mSelectDomain = mServerArray.get(0);
            return mSelectDomain;
        }

        int index = mServerArray.indexOf(mSelectDomain);
        index = index + 1;
        if(index >= mServerLen){
            mCycleNum++;
            index = index % mServerLen;
        }
        mSelectDomain = mServerArray.get(index);
        return mSelectDomain;
    }

    public String getServer() {
        return mSelectDomain;
    }

    /**
     * Labels the selected domain by its position in the fixed list; a selection outside that list,
     * or none, reads as US.
     */
    public String getServerType() {
        String serverType = "US";
        if (TextUtils.equals(mSelectDomain, servers[0])) {
            serverType = "US";
        } else if (TextUtils.equals(mSelectDomain, servers[1])) {
            serverType = "EU";
        } else if (TextUtils.equals(mSelectDomain, servers[2])) {
            serverType = "QA";
        }
        return serverType;
    }
}
