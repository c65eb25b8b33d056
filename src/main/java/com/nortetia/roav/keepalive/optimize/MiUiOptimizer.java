/*
 * Optimizer that opens the hidden-apps configuration screen for this app, passing its package name
 * and label as extras; OptimizeApi creates it only after isActivityExported passes for that
 * action.
 */
package com.nortetia.roav.keepalive.optimize;

import android.content.Context;
import android.content.Intent;

import com.nortetia.roav.utils.system.AppUtils;

class MiUiOptimizer extends BaseActivityDirectOptimizer {

    /**
     * Read only when createLaunchIntent builds the intent, so it must still be usable when
     * optimize runs.
     */
    private Context mContext;

    private static final String ACTION_HIDDEN_APPS_CONFIG_ACTIVITY = "miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY";

    private static final String EXTRA_PACKAGE_LABEL = "package_label";
    private static final String EXTRA_PACKAGE_NAME = "package_name";

    MiUiOptimizer(Context context) {
        mContext = context;
    }

    static boolean isActivityExported(Context context) {
        return AppUtils.activityActionExported(context, ACTION_HIDDEN_APPS_CONFIG_ACTIVITY);
    }

    @Override
    Intent createLaunchIntent() {
        Intent intent = new Intent(ACTION_HIDDEN_APPS_CONFIG_ACTIVITY);
        // Both the package name and the label come from the context given at construction.
        intent.putExtra(EXTRA_PACKAGE_NAME, mContext.getPackageName());
        intent.putExtra(EXTRA_PACKAGE_LABEL, AppUtils.getAppName(mContext));
        return intent;
    }

    @Override
    String getTargetBrand() {
        return "miui";
    }
}
