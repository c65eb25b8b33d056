package com.nortetia.roav.keepalive.optimize;

import android.content.Context;

/**
 * A system setting that keeps the app alive on one brand of phone: opens it, and names the guide
 * page that explains it.
 */
public interface ICompatOptimizer {

    void optimize(Context context);

    String webPath();
}
