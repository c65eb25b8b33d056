/*
 * Optimizer that launches the auto-start settings action with no extras; OptimizeApi calls
 * isActivityExported first and builds one only when that check passes, using the same guide brand
 * as MiUiOptimizer.
 */
package com.nortetia.roav.keepalive.optimize;

import android.content.Context;
import android.content.Intent;

import com.nortetia.roav.utils.system.AppUtils;

class MiUiAutoStartOptimizer extends BaseActivityDirectOptimizer {

    private static final String ACTION_OP_AUTO_START = "miui.intent.action.OP_AUTO_START";

    static boolean isActivityExported(Context context) {
        return AppUtils.activityActionExported(context, ACTION_OP_AUTO_START);
    }

    @Override
    Intent createLaunchIntent() {
        return new Intent(ACTION_OP_AUTO_START);
    }

    @Override
    String getTargetBrand() {
        return "miui";
    }
}
