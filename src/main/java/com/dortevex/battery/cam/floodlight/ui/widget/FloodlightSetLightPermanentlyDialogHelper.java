/*
 * Shows a confirmation dialog before the floodlight is switched permanently on or off. turnOn
 * chooses which message string appears, and a tap on the confirm button calls the optional
 * listener's onConfirmClick. Each call to show builds a new dialog, and the helper keeps no state
 * between calls.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.dialog.CustomDialog;

public class FloodlightSetLightPermanentlyDialogHelper {
    public void show(Context context, boolean turnOn, OnViewClickListener onViewClickListener) {
        String message;
        if (turnOn) {
            message = context.getString(R.string.floodlight_turn_on_permanently_tips);
        } else {
            message = context.getString(R.string.floodlight_turn_off_permanently_tips);
        }
        new CustomDialog.Builder(context).setMessage(message).setOnPositiveClickListener(R.string.confirm, new CustomDialog.OnClickListener() {
            @Override
            public boolean onClick(Dialog dialog, int which) {
                if (onViewClickListener != null) {
                    onViewClickListener.onConfirmClick();
                }
                return false;
            }
        }).show();
    }

    public interface OnViewClickListener {
        void onConfirmClick();
    }
}
