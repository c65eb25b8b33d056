/*
 * Uses the CustomDialog style by default and makes show and dismiss tolerate repeated or late
 * calls. show does nothing while the dialog is already visible or its Activity is finishing or
 * destroyed. dismiss does nothing unless the dialog is visible.
 */
package com.dortevex.battery.cam.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;

/**
 * Dialog whose show is ignored while its activity context is going away.
 */
public class BaseDialog extends Dialog {

    private Context mContext;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.CustomDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void show() {
        if (!isShowing() && !isFinish()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Contexts that are not an Activity are never treated as finished, so show always proceeds for
     * them.
     */
    private boolean isFinish() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

}
