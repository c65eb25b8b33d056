/*
 * Confirmation dialog with a title, a main message, an optional secondary message and up to two
 * buttons, all configured through chained setters before show. The setters only store values. show
 * runs BaseDialog's checks and records the show time; refreshView then copies the stored values
 * into the views, so changes made after show appear only on the next show. A button click calls
 * the OnClickBottomListener first and then dismisses the dialog. isTimeOut lets callers check
 * whether the last show was more than ten seconds ago.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.ScreenUtils;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTxtContent;

    private String mTitle;
    private String mNegativeBtnTex;
    private String mPositiveBtnTex;
    private String message;
    private String submsg;
    private Spanned htmlMessage;
    private Spanned htmlSubMsg;
    private TextView mDialogCustomTitle;
    private TextView mTxtContentSub;
    private TextView mTxtSure;
    private TextView mTxtCancel;
    // 保存对话框弹出时间
    private long showTime;
    private LinearLayout mDialogLayout;

    private boolean suMsgGravityLeft = false;
    private int mPositiveBtnColor = 0;

    private Context mContext;

    public CommonDialog.OnClickBottomListener onClickBottomListener;

    /**
     * Button labels default to the localized cancel and ok strings, so both buttons appear unless
     * a setter replaces a label with null or empty text.
     */
    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mNegativeBtnTex = getContext().getString(R.string.cancel);
        mPositiveBtnTex = getContext().getString(R.string.ok);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        mDialogLayout = findViewById(R.id.dialog_layout);
        // Width is 80% of the screen: for example, 1080 px gives 1080 * 8 / 10 = 864 px. Height
        // wraps the content.
        mDialogLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) * 8 / 10, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTxtContent = findViewById(R.id.dialog_custom_content);
        mTxtCancel = findViewById(R.id.dialog_custom_cancel);
        mTxtSure = findViewById(R.id.dialog_custom_sure);
        mTxtContentSub = findViewById(R.id.dialog_custom_content_sub);
        mDialogCustomTitle = findViewById(R.id.dialog_custom_title);
        mTxtCancel.setOnClickListener(this);
        mTxtSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_custom_cancel:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
                dismiss();
                break;
            case R.id.dialog_custom_sure:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * @param nowTime 当前时间
     * @return true:则标识超出了设定的显示时间 false:标识没有超出设定的显示时间
     */
    public boolean isTimeOut(long nowTime) {
        // A negative difference counts as timed out. Example: shown at 5000 ms, a nowTime of 15000
        // gives 10000, not timed out, while 15001 gives 10001, timed out. If show was never
        // called, showTime is 0, so the large difference also returns true.
        long showDiff = nowTime - showTime;
        if (showDiff < 0 || showDiff > 1000 * 10) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        // refreshView must follow super.show, because the views are looked up in onCreate, which
        // Dialog runs during its first show. showTime is updated even when BaseDialog skipped
        // displaying the dialog.
        super.show();
        showTime = System.currentTimeMillis();
        refreshView();

    }

    private void refreshView() {

        // A non-empty plain message takes priority; otherwise the Spanned htmlMessage is shown,
        // and if that is null the content is left blank.
        if (TextUtils.isEmpty(message)) {
            mTxtContent.setText(htmlMessage);
            mTxtContent.setVisibility(View.VISIBLE);
        } else {
            mTxtContent.setText(message + "");
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mDialogCustomTitle.setText(mTitle + "");
            mDialogCustomTitle.setVisibility(View.VISIBLE);
        } else {
            mDialogCustomTitle.setText("");
            mDialogCustomTitle.setVisibility(View.GONE);
        }
        // The plain sub-message wins over the Spanned one, and only the Spanned variant forces
        // left gravity.
        if (!TextUtils.isEmpty(submsg)) {
            mTxtContentSub.setText(submsg + "");
            mTxtContentSub.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(htmlSubMsg)) {
            mTxtContentSub.setText(htmlSubMsg);
            mTxtContentSub.setVisibility(View.VISIBLE);
            mTxtContentSub.setGravity(Gravity.LEFT);
        } else {
            mTxtContentSub.setText("");
            mTxtContentSub.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mNegativeBtnTex)) {
            mTxtCancel.setText(mNegativeBtnTex);
        }
        if (!TextUtils.isEmpty(mPositiveBtnTex)) {
            mTxtSure.setText(mPositiveBtnTex);
        }
        // Hiding uses the same emptiness test as labelling, so an empty label hides its button
        // instead of leaving old text on it.
        mTxtCancel.setVisibility(TextUtils.isEmpty(mNegativeBtnTex) ? View.GONE : View.VISIBLE);
        mTxtSure.setVisibility(TextUtils.isEmpty(mPositiveBtnTex) ? View.GONE : View.VISIBLE);


        // 0 means no color was set; opaque ARGB colors are negative ints
        if (mPositiveBtnColor != 0) {
            mTxtSure.setTextColor(mPositiveBtnColor);
        }
    }

    /**
     * Setters return this, so a dialog can be configured in one chained expression.
     */
    public CommonDialog setOnClickBottomListener(CommonDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setNegativeButton(String mNegativeBtnTex) {
        this.mNegativeBtnTex = mNegativeBtnTex;
        return this;
    }

    public CommonDialog setPositiveButton(String mPositiveBtnTex) {
        this.mPositiveBtnTex = mPositiveBtnTex;
        return this;
    }


    /**
     * Sets both messages at once; passing null for submsg hides the secondary line on the next
     * show.
     */
    public CommonDialog setMessage(String message, String submsg) {
        this.message = message;
        this.submsg = submsg;
        return this;
    }

    /**
     * These Spanned values are shown only when the matching plain strings are empty.
     */
    public CommonDialog setHtmlMessage(Spanned message, Spanned submsg) {
        this.htmlMessage = message;
        this.htmlSubMsg = submsg;
        return this;
    }

    public CommonDialog setPositiveBtnColor(@ColorInt int color) {
        mPositiveBtnColor = color;
        return this;
    }

    public CommonDialog setSubMsgGravityLeft() {
        suMsgGravityLeft = true;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }


    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
