/*
 * Lists device families that have known settings screens, each limited to an inclusive SDK range
 * and optionally an exact model. getOptimizers builds the optimizers whose actions pass their
 * isActivityExported check and keeps the list on the constant. The result is null when the version
 * or model does not match, and an empty list when no screen is found.
 */
package com.nortetia.roav.keepalive.optimize;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public enum OptimizeApi {

    SAMSUNG(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.O_MR1, null),
    MIUI(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.O_MR1, null);

    private int minVersion;
    private int maxVersion;
    private String model;

    /**
     * Held on the enum constant, so every caller of that constant shares it.
     */
    private List<ICompatOptimizer> mCacheOptimizer;

    OptimizeApi(int minVersion, int maxVersion, String model) {
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.model = model;
    }

    public List<ICompatOptimizer> getOptimizers(Context context) {
        // A null result is not stored, so a version or model mismatch reruns createOptimizers on
        // each call.
        if (mCacheOptimizer == null) {
            mCacheOptimizer = createOptimizers(context);
        }
        return mCacheOptimizer;
    }

    private List<ICompatOptimizer> createOptimizers(Context context) {
        // Both bounds are inclusive: with LOLLIPOP to O_MR1, SDK 27 passes and SDK 28 returns
        // null.
        if (Build.VERSION.SDK_INT < minVersion
                || Build.VERSION.SDK_INT > maxVersion) {
            return null;
        }
        // A null model matches any device.
        if (model != null && !model.equals(Build.MODEL)) {
            return null;
        }
        List<ICompatOptimizer> optimizers = new ArrayList<>();
        switch (this) {
            case SAMSUNG:
                if (SamsungOptimizer.isActivityExported(context)) {
                    optimizers.add(new SamsungOptimizer());
                }
                break;
            case MIUI:
                if (MiUiOptimizer.isActivityExported(context)) {
                    optimizers.add(new MiUiOptimizer(context));
                }

                // The two checks are independent, so the list may hold zero, one or two
                // optimizers.
                if (MiUiAutoStartOptimizer.isActivityExported(context)) {
                    optimizers.add(new MiUiAutoStartOptimizer());
                }
                break;
            default:
                break;
        }
        return optimizers;
    }

    static String buildGuidePath(String brand) {
        // For example, brand "miui" gives "/miui/guide.html".
        return String.format("/%s/guide.html", brand);
    }
}
