/*
 * Shows a reminder dialog with message text, OK, cancel and close controls, and can remember
 * through a shared-preference flag that the user dismissed it with cancel. The caller builds it
 * with the text plus a table and key, optionally sets the button labels and a listener, and then
 * shows it. onCreate inflates the layout and applies the stored strings. Each button dismisses the
 * dialog; OK and cancel also notify the listener, and cancel writes true under table/key.
 * isDontShow reads the same flag back, so callers can check it before showing.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.main.ui.HowNotificationDialog;
import com.dortevex.cambase.common.SharedPreferenceHelper;

public class CommonRemindDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private TextView mTvContent;
    private String content;
    private ImageButton closeBtn;
    /**
     * table and key together address the boolean preference that the cancel button writes and
     * isDontShow reads.
     */
    private String table;
    private String key;
    private TextView mTvOk;
    private String okContent;
    private String cancelContent;
    public HowNotificationDialog.OnClickBottomListener onClickBottomListener;
    private TextView mTvCancel;

    /**
     * The content, table and key are only stored here; nothing is read until onCreate runs on the
     * first show.
     */
    public CommonRemindDialog(Context context, String content, String table, String key) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.table = table;
        this.content = content;
        this.key = key;
    }

    /**
     * Must be called before the first show, because onCreate reads okContent once and later
     * changes are not applied.
     */
    public void setOkContent(String content) {
        this.okContent = content;
    }

    public void setCancelContent(String content) {
        this.cancelContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_remind_layout);
        mTvContent = findViewById(R.id.content);
        mTvContent.setText(content);

        mTvOk = findViewById(R.id.dialog_ok);
        // A null or empty label leaves the layout's default OK text in place.
        if (!TextUtils.isEmpty(okContent))
            mTvOk.setText(okContent);
        mTvOk.setOnClickListener(this);

        mTvCancel = findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(cancelContent))
            mTvCancel.setText(cancelContent);
        mTvCancel.setOnClickListener(this);
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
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

            // The close button dismisses without writing the flag or calling the listener.
            case R.id.closeBtn:
                dismiss();
                break;

            // Cancel stores the flag, notifies the listener and dismisses.
            case R.id.dialog_cancel:
                // The flag is written before the listener runs, so a listener that calls
                // isDontShow already sees true.
                SharedPreferenceHelper.putBoolean(getContext(), table, key, true);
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
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    public CommonRemindDialog setOnClickBottomListener(HowNotificationDialog.OnClickBottomListener onClickBottomListener) {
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

    /**
     * Static so callers can check the flag before they construct a dialog.
     */
    public static boolean isDontShow(Context context, String table, String key) {
        return SharedPreferenceHelper.getBoolean(context, table, key);
    }
}
