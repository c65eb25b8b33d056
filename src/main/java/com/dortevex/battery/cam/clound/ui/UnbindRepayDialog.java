/*
 * Bottom-anchored dialog that offers to pay again or to cancel a subscription. A click on either
 * button is passed to the listener set through setOnUnbindRepayClickListener, and the dialog is
 * then dismissed. show() pins the window to the bottom at full width and applies the
 * bottomAnimation style.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dortevex.battery.cam.R;

/**
 * 取消订阅对话框处理
 */
public class UnbindRepayDialog extends Dialog implements View.OnClickListener {
    private OnUnbindRepayClickListener onUnbindRepayClickListener;

    public UnbindRepayDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unbind_repay_layout);

        findViewById(R.id.repay).setOnClickListener(this);
        findViewById(R.id.cancel_subscription).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing and the dialog stays open.
        if (onUnbindRepayClickListener == null) {
            return;
        }
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.repay:
                // The callback runs first and the dialog is dismissed after it.
                onUnbindRepayClickListener.onRepay();
                dismiss();
                break;
            case R.id.cancel_subscription:
                onUnbindRepayClickListener.onCancelSubscription();
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show() and again on every show, so the bottom
        // placement and full width are applied each time.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottomAnimation);
    }

    public void setOnUnbindRepayClickListener(OnUnbindRepayClickListener onUnbindRepayClickListener) {
        this.onUnbindRepayClickListener = onUnbindRepayClickListener;
    }

    /**
     * Implemented by the caller; a button click calls one of these methods and then dismisses the
     * dialog.
     */
    public interface OnUnbindRepayClickListener {
        /**
         * 重新支付
         */
        void onRepay();

        /**
         * 取消订阅
         */
        void onCancelSubscription();
    }
}
