/*
 * Dialog subclass whose Builder makes a loading dialog. It applies the LoadingDialog theme, sets
 * the loading progress layout as content and returns the dialog unshown, leaving its caller to
 * show it and set listeners.
 */
package com.dortevex.cambase.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.dortevex.cambase.R;

public class MProgressDialog extends Dialog {

    public MProgressDialog(@NonNull Context context) {
        super(context);
    }

    public MProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public MProgressDialog create() {
            final MProgressDialog dialog = new MProgressDialog(mContext, R.style.LoadingDialog);
            // Inflated with no parent because setContentView attaches it to the dialog window.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_progress, null);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
