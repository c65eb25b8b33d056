/*
 * Shows a one-button prompt asking the user to allow auto-start. OK opens the start-manager screen
 * through NotificationUtil and then closes the dialog. The close icon only dismisses it. Unlike
 * the notification dialog, it stores nothing.
 */
package com.dortevex.battery.cam.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.main.utils.NotificationUtil;

public class HowSetNotificationDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private ImageView mImgClose;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvOk;
    private TextView mTvCancel;

    public HowSetNotificationDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_how_set_notification_layout);
        mImgClose = findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mTvTitle = findViewById(R.id.dialog_title);
        mTvContent = findViewById(R.id.content);
        mTvOk = findViewById(R.id.dialog_ok);
        mTvOk.setOnClickListener(this);
        mTvCancel = findViewById(R.id.dialog_cancel);
        mTvCancel.setOnClickListener(this);

        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.common_allow_auto_start);
        // The title is made visible explicitly because the layout's default visibility is not set
        // here.
        mTvTitle.setVisibility(View.VISIBLE);

        mTvContent.setText(R.string.common_allow_auto_remind);
        mTvOk.setText(R.string.go_set);
        // The cancel button is hidden, so the user sees only the close icon and the OK button.
        mTvCancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.dialog_ok:
                // Passes the Context given to the constructor, not getContext(), so the launch
                // uses the caller's context.
                NotificationUtil.jumpStartManager(mContext);
                dismiss();
                break;
            case R.id.dialog_cancel:

                dismiss();
                break;
            default:
                break;
        }
    }

}
