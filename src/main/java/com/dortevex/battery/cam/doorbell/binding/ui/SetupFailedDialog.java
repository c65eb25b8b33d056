/*
 * Shows a centered dialog, three quarters of the screen wide, reporting a failed setup. It has an
 * optional title, a message that falls back to a default try-again string, and an OK button. The
 * Builder collects the title, message and listener, create() inflates the layout and wires the
 * button, and show() does both in one step. The OK handler dismisses the dialog first and only
 * then calls the listener, if one was set.
 */
package com.dortevex.battery.cam.doorbell.binding.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class SetupFailedDialog extends Dialog {

    public SetupFailedDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Runs after super.show(), so each show re-centers the window and sets its width with integer
     * math: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px, while the height wraps the content.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenWidth(this.getContext()) * 3 / 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Called when OK is tapped, after the dialog has already been dismissed.
     */
    public interface OnClickOkListener {
        void onClick();
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        /**
         * Defaults to false, so the title stays hidden unless isShowTitle(true) is called.
         */
        private boolean isShowTitle = false;
        private String mMessage;

        private OnClickOkListener mOnClickListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setmOnClickListener(OnClickOkListener mOnClickListener) {
            this.mOnClickListener = mOnClickListener;
            return this;
        }

        public Context getmContext() {
            return mContext;
        }

        public Builder setmContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public String getmTitle() {
            return mTitle;
        }

        public Builder setmTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder isShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
            return this;
        }

        public String getmMessage() {
            return mMessage;
        }

        public Builder setmMessage(String mMessage) {
            this.mMessage = mMessage;
            return this;
        }


        /**
         * Each call builds a new dialog from the builder's current fields, so setters called later
         * do not change dialogs that were already created.
         */
        public SetupFailedDialog create() {
            SetupFailedDialog dialog = new SetupFailedDialog(mContext);
            View dialogView;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            dialogView = inflater.inflate(R.layout.vdb_dialog_setup_failed, null);
            dialog.setContentView(dialogView);

            TextView messageView = dialogView.findViewById(R.id.tv_message);
            TextView titleView = dialogView.findViewById(R.id.title);
            // The text is set whenever mTitle is non-empty, but the next statement decides
            // visibility from isShowTitle alone, so a title appears only after isShowTitle(true).
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            // A null or empty message shows the default try-again string instead.
            messageView.setText(TextUtils.isEmpty(mMessage) ? mContext.getString(R.string.vdb_setting_doorbell_try_again) : mMessage);
            dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs with the dialog already closed, and
                    // with no listener the tap just closes it.
                    dialog.dismiss();
                    if (mOnClickListener == null) {
                        return;
                    }
                    mOnClickListener.onClick();
                }
            });
            return dialog;
        }


        /**
         * Creates and displays the dialog in one call, and returns it so the caller can dismiss it
         * later.
         */
        public SetupFailedDialog show() {
            SetupFailedDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }


}
