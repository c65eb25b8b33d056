/*
 * Shows a bottom dialog with two actions for an email address that is not yet verified: openEmail
 * and resendVerifyMail. A tap on either button goes to the OnButtonClickListener, if the caller
 * set one, and then the dialog dismisses itself. A caller that sets no listener therefore gets
 * only the dismissal.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BottomDialog;

public class EmailNotVerifiedDialog extends BottomDialog implements View.OnClickListener {
    /**
     * Optional, and may stay null; clicks still close the dialog but call nothing else.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public EmailNotVerifiedDialog(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_email_not_verified);
        findViewById(R.id.tv_open_email).setOnClickListener(this);
        findViewById(R.id.tv_resend_verify_mail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_email:
                if (mOnButtonClickListener != null) mOnButtonClickListener.openEmail();
                break;
            case R.id.tv_resend_verify_mail:
                if (mOnButtonClickListener != null) mOnButtonClickListener.resendVerifyMail();
                break;
        }
        // Runs after either button's branch, even with no listener set, so a button tap always
        // closes the dialog.
        dismiss();
    }

    public static interface OnButtonClickListener {
        public void openEmail();

        public void resendVerifyMail();
    }
}
