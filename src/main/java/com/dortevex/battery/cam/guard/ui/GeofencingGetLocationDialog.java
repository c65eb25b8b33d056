/*
 * Builds a plain dialog in the LoadingDialog style whose content is the location progress layout;
 * the Builder only creates it, so the caller must show and dismiss it.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.dortevex.battery.cam.R;

public class GeofencingGetLocationDialog extends Dialog {

    public GeofencingGetLocationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public GeofencingGetLocationDialog create() {
            GeofencingGetLocationDialog dialog = new GeofencingGetLocationDialog(mContext, R.style.LoadingDialog);
            // The layout is inflated with no parent because setContentView puts it inside the
            // dialog's window.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get_location_progress, null);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
