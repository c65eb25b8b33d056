/*
 * Optimizer that opens the app optimization settings action with no extras and reports its own
 * guide brand; OptimizeApi adds it only after isActivityExported passes for that action.
 */
package com.nortetia.roav.keepalive.optimize;

import android.content.Context;
import android.content.Intent;

import com.nortetia.roav.utils.system.AppUtils;

class SamsungOptimizer extends BaseActivityDirectOptimizer {

    private static final String ACTION_APP_OPTIMIZATION_VIEW = "com.samsung.android.sm.ACTION_APP_OPTIMIZATION_VIEW";

    static boolean isActivityExported(Context context) {
        return AppUtils.activityActionExported(context, ACTION_APP_OPTIMIZATION_VIEW);
    }

    @Override
    Intent createLaunchIntent() {
        return new Intent(ACTION_APP_OPTIMIZATION_VIEW);
    }

    @Override
    String getTargetBrand() {
        return "samsung";
    }


}
