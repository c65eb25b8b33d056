/*
 * Builds a dialog pinned to the screen bottom with an optional title, an optional message and one
 * button. The Builder only collects text and a listener; create() inflates the layout, shows or
 * hides each view from that state and wires the button, and show() on the dialog then resizes and
 * animates the window. The button text starts as the ok string, so the button appears unless empty
 * text is passed in.
 */
package com.dortevex.battery.cam.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.dortevex.battery.cam.R;

public class BottomSheetDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private BottomSheetDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the window exists with its attributes; with no window the
        // dialog keeps its default placement.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM;
        // Full width with wrapped height makes the sheet span the bottom edge and grow only as
        // tall as its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottomAnimation);
    }

    public static class Builder {

        private DialogInterface.OnClickListener onBottomButtonListener;
        private String mTitle;
        private Context mContext;
        private String mBottomButtonTxt;
        private String mMessage;

        public Builder(Context context) {
            mContext = context;
            mBottomButtonTxt = context.getResources().getString(R.string.ok);
        }

        public Builder setTitle(@StringRes int resId) {
            mTitle = mContext.getResources().getString(resId);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(@StringRes int resId) {
            mMessage = mContext.getResources().getString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * Keeps the current button text, which is the ok string unless changed.
         */
        public Builder setBottomButtonListener(DialogInterface.OnClickListener listener) {
            onBottomButtonListener = listener;
            return this;
        }

        public Builder setBottomButtonListener(String text, DialogInterface.OnClickListener listener) {
            mBottomButtonTxt = text;
            onBottomButtonListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public BottomSheetDialog create() {
            final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
            // Inflated without a parent; the window size is set later in show() instead.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_sheet_layout, null);
            dialog.setContentView(view);
            createTitle(view);
            createContentView(view);
            createDialogButton(dialog, view);
            return dialog;
        }

        private void createTitle(View view) {
            // A null or empty title hides the view rather than leaving blank space.
            if (!TextUtils.isEmpty(mTitle)) {
                view.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvTitle)).setText(mTitle);
            } else {
                view.findViewById(R.id.tvTitle).setVisibility(View.GONE);
            }
        }

        private void createContentView(View view) {
            if (!TextUtils.isEmpty(mMessage)) {
                view.findViewById(R.id.tvContent).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvContent)).setText(mMessage);
            } else {
                view.findViewById(R.id.tvContent).setVisibility(View.GONE);
            }
        }

        private void createDialogButton(final Dialog dialog, View view) {
            // Empty text hides the button, and the listener then can never fire.
            if (!TextUtils.isEmpty(mBottomButtonTxt)) {
                TextView dialog_ok = view.findViewById(R.id.tvOk);
                dialog_ok.setText(mBottomButtonTxt);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBottomButtonListener != null) {
                            // The listener always receives which = 0 and the dialog is dismissed
                            // after it returns, so the listener cannot keep it open.
                            onBottomButtonListener.onClick(dialog, 0);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                view.findViewById(R.id.tvOk).setVisibility(View.GONE);
            }
        }

        /**
         * Each call builds and shows a new dialog from the current builder state.
         */
        public BottomSheetDialog show() {
            BottomSheetDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

}
