/*
 * Shows a simple tip dialog with a message and up to two buttons, each hidden unless the caller
 * supplied a label. Labels must be set before the first show, because onCreate reads them once.
 * Both buttons call the optional listener and then dismiss the dialog.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortevex.battery.cam.R;

public class CommonTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView mTvContent;
    private String content;
    private TextView mTvOk;
    private String okContent;
    private String cancelContent;
    public OnClickBottomListener onClickBottomListener;
    private TextView mTvCancel;

    /**
     * Only stores the message; the view is built in onCreate.
     */
    public CommonTipDialog(Context context, String content) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.content = content;
    }

    public void setOkContent(String content) {
        this.okContent = content;
    }

    public void setCancelContent(String content) {
        this.cancelContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tip_layout);
        mTvContent = findViewById(R.id.content);
        mTvContent.setText(content);

        mTvOk = findViewById(R.id.dialog_ok);
        // A null or empty OK label hides the button entirely, so a dialog with neither label set
        // has no buttons and can only be left by other means.
        if (!TextUtils.isEmpty(okContent)) {
            mTvOk.setText(okContent);
        } else {
            mTvOk.setVisibility(View.GONE);
        }
        mTvOk.setOnClickListener(this);

        mTvCancel = findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(cancelContent)) {
            mTvCancel.setText(cancelContent);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; a hidden button cannot receive
        // clicks, so this has no effect in that case.
        mTvCancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ok:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
                dismiss();
                break;

            case R.id.dialog_cancel:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
                dismiss();
                break;
        }

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Returns this for chaining after construction.
     */
    public CommonTipDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * 当前类注释:针对 Ok 和 Cancel点击事件
     */
    public interface OnClickBottomListener {
        void onNegativeClick();

        void onPositiveClick();
    }
}
