/*
 * Bottom-anchored dialog that shows a fixed message with a go-set button and a don't-show-again
 * button, reusing the how-notification layout with its title hidden. OK calls the listener's
 * onPositiveClick and closes. Cancel stores a don't-show flag in shared preferences, which callers
 * read through isNoNeed before showing the dialog, and the close icon only dismisses. Nothing in
 * this class calls onNegativeClick.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.common.SharedPreferenceHelper;

public class TimeZoneRemindDialog extends Dialog implements View.OnClickListener {
    private static final String TIMEZONE_REMIND_DIALOG_TABLE = "timezone_remind_dialog_table";
    private static final String TIMEZONE_REMIND_DIALOG_KEY = "timezone_remind_dialog_key";
    private Context mContext;
    private ImageView mImgClose;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvOk;
    private TextView mTvCancel;
    /**
     * Public and also set through the chained setter; it may stay null, which onClick checks
     * before calling it.
     */
    public OnClickBottomListener onClickBottomListener;

    public TimeZoneRemindDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_how_notification_layout);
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
        mTvTitle.setVisibility(View.GONE);
        mTvContent.setText(R.string.preview_failed_auto_set_timezone);
        mTvOk.setText(R.string.go_set);
        mTvCancel.setText(R.string.dont_show_again);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.dialog_ok:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
                dismiss();
                break;
            case R.id.dialog_cancel:
                // Only this button writes the flag; closing by the icon or by OK leaves it unset,
                // so the dialog can appear again.
                SharedPreferenceHelper.putBoolean(getContext(), TIMEZONE_REMIND_DIALOG_TABLE, TIMEZONE_REMIND_DIALOG_KEY, true);
                dismiss();
                break;
        }
    }

    /**
     * Reads the flag written by the cancel button, so callers can skip building the dialog.
     */
    public static boolean isNoNeed(Context context) {
        return SharedPreferenceHelper.getBoolean(context, TIMEZONE_REMIND_DIALOG_TABLE, TIMEZONE_REMIND_DIALOG_KEY);
    }


    /**
     * Window attributes are set after super.show() on every show, making the dialog full width at
     * the bottom with a slide animation; a null window skips this.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        //得到对话框的窗口．
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        //设置窗口宽度为充满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.bottomAnimation); //添加动画
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public TimeZoneRemindDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
