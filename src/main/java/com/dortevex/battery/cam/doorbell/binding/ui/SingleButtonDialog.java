/*
 * Builds a centered message dialog with a single button from a caller-given title, message, colors
 * and button label. The Builder setters return the builder for chaining. create() inflates the
 * single-button layout into a SetupFailedDialog, applies only the values that were set, and stops
 * a touch outside from closing it. show() creates and displays the dialog. The button dismisses
 * the dialog and then calls the optional listener.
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

/**
 * 有外部传过来的数据设置的dialog(仅有一个确认按钮)
 */
public class SingleButtonDialog extends Dialog {

    public SingleButtonDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Runs after super.show(), so each show centers the window at three quarters of the screen
     * width (for example 1080 * 3 / 4 = 810 px) with the height wrapping the content.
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
     * Called when the button is tapped, after the dialog has been dismissed.
     */
    public interface OnClickOkListener {
        void onClick();
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Both are color ints, and 0 means unset, which keeps the layout's color, so a fully
         * transparent 0x00000000 cannot be chosen.
         */
        private int mMessageColor;
        private int mTitleColor;

        private OnClickOkListener mOnClickListener;

        /**
         * When null or empty, the button keeps the label from the layout.
         */
        private String buttonText;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setmOnClickListener(OnClickOkListener mOnClickListener) {
            this.mOnClickListener = mOnClickListener;
            return this;
        }

        /**
         * Sets the listener and label together, while the one-argument overload leaves buttonText
         * as it was.
         */
        public Builder setmOnClickListener(OnClickOkListener mOnClickListener, String buttonText) {
            this.mOnClickListener = mOnClickListener;
            this.buttonText = buttonText;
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


        public String getmMessage() {
            return mMessage;
        }

        public Builder setmMessage(String mMessage) {
            this.mMessage = mMessage;
            return this;
        }

        public Builder setmMessageColor(int mMessageColor) {
            this.mMessageColor = mMessageColor;
            return this;
        }

        public Builder setmTitleColor(int mTitleColor) {
            this.mTitleColor = mTitleColor;
            return this;
        }

        /**
         * Returns a SetupFailedDialog, so the window sizing applied on show comes from that
         * class's show().
         */
        public SetupFailedDialog create() {
            SetupFailedDialog dialog = new SetupFailedDialog(mContext);
            View dialogView;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            dialogView = inflater.inflate(R.layout.vdb_dialog_single_button, null);
            dialog.setContentView(dialogView);
            // Only outside touches are blocked, so the back key can still cancel the dialog
            // because cancelable keeps its default.
            dialog.setCanceledOnTouchOutside(false);

            TextView messageView = dialogView.findViewById(R.id.tv_message);
            TextView titleView = dialogView.findViewById(R.id.title);
            TextView mTextOk = dialogView.findViewById(R.id.tv_ok);
            // With an empty title the view keeps whatever visibility and text the layout gives it.
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(mTitle);
            }
            // The message is always made visible, so a null message shows as empty text.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(mMessage);
            // Color values are applied only when they are non-zero, so builders that never set
            // them keep the layout's colors.
            if (mMessageColor != 0) {
                messageView.setTextColor(mMessageColor);
            }
            if (mTitleColor != 0) {
                titleView.setTextColor(mTitleColor);
            }

            if (!TextUtils.isEmpty(buttonText)) {
                mTextOk.setText(buttonText);
            }

            mTextOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so with no listener a tap just closes
                    // the dialog.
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
         * Creates and displays the dialog in one call, returning it so the caller can keep a
         * reference.
         */
        public SetupFailedDialog show() {
            SetupFailedDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }


}
