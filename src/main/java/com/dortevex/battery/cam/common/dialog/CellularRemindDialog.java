/*
 * Asks for confirmation with a message, an optional second message, two buttons and a remind
 * checkbox whose state is saved. Setters only store text; onCreate, reached through the first
 * super.show(), inflates the layout and wires the buttons, and show() then copies the stored text
 * into the views, so setters called while the dialog is open take effect on the next show(). A
 * positive click saves the checkbox under a fixed preference table and key, which
 * isCellularNotRemind reads back, and show() also records the time that isTimeOut measures from.
 */
package com.dortevex.battery.cam.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.util.ScreenUtils;

public class CellularRemindDialog extends Dialog implements View.OnClickListener{
    /**
     * Preference location written on a positive click and read by isCellularNotRemind.
     */
    private static final String CELLULAR_REMIND_CHECK_TABLE = "cellular_remind_check_table";
    private static final String CELLULAR_REMIND_CHECK_KEY = "cellular_remind_check_key";

    private TextView mTxtSure,mTxtCancel,mTxtContent,mTxtContentSub;

    public CellularRemindDialog.OnClickBottomListener onClickBottomListener;
    private LinearLayout mDialogLayout;
    private String message;
    private String submsg;
    private Context mContext;

    private CheckBox mCBRemind;

    /**
     * Field initializers run after the Dialog constructor, so getContext() already has the context
     * here; these defaults make both buttons visible unless cleared.
     */
    private String mNegativeBtnTex = getContext().getString(R.string.cancel);
    private String mPositiveBtnTex = getContext().getString(R.string.continue_);

    private long showTime;

    public CellularRemindDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        mContext  = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cellular_layout);

        this.mDialogLayout = (LinearLayout)findViewById(R.id.dialog_layout);
        // 80% of screen width, multiplied before dividing so integer math keeps it: 1080 gives
        // 864.
        this.mDialogLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) * 8 / 10, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTxtContent     = (TextView)findViewById(R.id.dialog_custom_content);
        mTxtCancel      = (TextView)findViewById(R.id.dialog_custom_cancel);
        mTxtSure        = (TextView)findViewById(R.id.dialog_custom_sure);
        mTxtContentSub  = (TextView)findViewById(R.id.dialog_custom_content_sub);

        mCBRemind = (CheckBox)findViewById(R.id.cb_cellular_dialog_remind);

        mTxtCancel.setOnClickListener(this);
        mTxtSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_custom_cancel:
                if (null != onClickBottomListener) {
                    onClickBottomListener.onNegativeClick();
                }
                dismiss();
                break;
            case R.id.dialog_custom_sure:
                if (null != onClickBottomListener) {
                    onClickBottomListener.onPositiveClick();
                }

                // Saved after the listener runs, so a listener that reads isCellularNotRemind
                // still sees the previous value; a cancel click stores nothing.
                SharedPreferenceHelper.putBoolean(getContext(), CELLULAR_REMIND_CHECK_TABLE,
                        CELLULAR_REMIND_CHECK_KEY, mCBRemind.isChecked());

                dismiss();
                break;
        }
    }

    public boolean isTimeOut(long currentTimeMillis){
        // True when more than 10000 ms have passed since show(), or when the clock reads earlier
        // than showTime; e.g. shown at 1000 and checked at 12000 gives 11000 > 10000.
        return (currentTimeMillis - showTime < 0) ||  (currentTimeMillis - showTime) > (10000);
    }

    @Override
    public void show() {
        super.show();
        showTime = System.currentTimeMillis();

        // Must follow super.show(): the view fields are assigned in onCreate, which the first show
        // triggers.
        refreshView();
    }

    private void refreshView(){

        mTxtContent.setText("" + message);

        if (!TextUtils.isEmpty(submsg)) {
            mTxtContentSub.setText("" + submsg);
            mTxtContentSub.setVisibility(View.VISIBLE);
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

        // Null or empty text hides the matching button; otherwise the text set above replaces the
        // layout's own.
        mTxtCancel.setVisibility(TextUtils.isEmpty(mNegativeBtnTex) ? View.GONE : View.VISIBLE);
        mTxtSure.setVisibility(TextUtils.isEmpty(mPositiveBtnTex) ? View.GONE : View.VISIBLE);
    }

    public CellularRemindDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener){
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CellularRemindDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CellularRemindDialog setNegativeButton (String txt) {
        mNegativeBtnTex = txt;
        return this;
    }

    public CellularRemindDialog setPositiveButton(String txt) {
        mPositiveBtnTex = txt;
        return this;
    }

    public CellularRemindDialog setMessage(String message,String submsg){
        this.message = message;
        this.submsg = submsg;
        return this;
    }

    public interface OnClickBottomListener{
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * Returns the checkbox value stored by the last positive click.
     */
    public static boolean isCellularNotRemind(Context context) {
        return SharedPreferenceHelper.getBoolean(context, CELLULAR_REMIND_CHECK_TABLE, CELLULAR_REMIND_CHECK_KEY);
    }
}
