/*
 * Base for optimizers that open a system settings screen: subclasses supply the launch intent and
 * a brand key, optimize starts that intent, and webPath turns the brand into a guide path.
 */
package com.nortetia.roav.keepalive.optimize;

import android.content.Context;
import android.content.Intent;

public abstract class BaseActivityDirectOptimizer implements ICompatOptimizer {

    @Override
    public void optimize(Context context) {
        try {
            Intent intent = createLaunchIntent();
            // This flag is required when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignore) {
            // the system settings screen may be missing or refuse to start
        }
    }

    @Override
    public String webPath() {
        return OptimizeApi.buildGuidePath(getTargetBrand());
    }

    abstract Intent createLaunchIntent();

    abstract String getTargetBrand();
}
