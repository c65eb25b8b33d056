/*
 * Shows a notification-help prompt and remembers the user's answers in one shared-preferences
 * table. The OK button forwards to the optional listener and closes the dialog. The cancel button
 * first stores a "don't show again" flag, then forwards and closes. Each show() stores the current
 * time. Callers can use the two static checks to decide whether to show the dialog again without
 * creating it.
 */
package com.dortevex.battery.cam.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.common.SharedPreferenceHelper;

public class HowNotificationDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private ImageView mImgClose;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvOk;
    private TextView mTvCancel;
    /**
     * Optional callback, usually set through setOnClickBottomListener; each button checks it for
     * null, so the dialog also works with none.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * One table holds both keys: the flag written by cancel and the time written by show(). The
     * static checks read these same keys.
     */
    private static final String HOW_NOTIFICATION_DIALOG_TABLE = "how_notification_dialog_table";
    private static final String HOW_NOTIFICATION_DIALOG_KEY = "how_notification_dialog_key";
    private static final String HOW_NOTIFICATION_DIALOG_TIME_KEY = "how_notification_dialog_time_key";


    public HowNotificationDialog(Context context) {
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
        mTvTitle.setText(R.string.common_allow_auto_start);
        mTvContent.setText(R.string.common_no_notification_remind);
        mTvOk.setText(R.string.common_learn_how_set);
        mTvCancel.setText(R.string.common_no_such_issue);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.dialog_ok:
                if (onClickBottomListener != null){
                    // The callback runs before dismiss(), so the listener still sees the dialog as
                    // showing.
                    onClickBottomListener.onPositiveClick();
                }
                dismiss();
                break;
            case R.id.dialog_cancel:
                //记住，不再弹出
                SharedPreferenceHelper.putBoolean(getContext() , HOW_NOTIFICATION_DIALOG_TABLE
                        ,HOW_NOTIFICATION_DIALOG_KEY , true);

                if (onClickBottomListener != null){
                    onClickBottomListener.onNegativeClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // The time is stored only after super.show() returns, so building the dialog without
        // showing it leaves the timestamp as it was.
        super.show();

        //记录显示的时间
        SharedPreferenceHelper.putLong(getContext() , HOW_NOTIFICATION_DIALOG_TABLE
                , HOW_NOTIFICATION_DIALOG_TIME_KEY, System.currentTimeMillis());
    }

    public HowNotificationDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * 判断用户是否选择了“不再提示”
     */
    public static boolean isNoSuchIssue(Context context){
        // Only the cancel button writes this flag, and none of the code here clears it, so once
        // true it stays true.
        return SharedPreferenceHelper.getBoolean(context, HOW_NOTIFICATION_DIALOG_TABLE, HOW_NOTIFICATION_DIALOG_KEY);
    }

    /**
     * Returns true when more than 24 h (86,400,000 ms) have passed since the last show. Example:
     * last shown at 1,000 and now 86,401,001 gives 86,400,001, so true. A negative difference,
     * from a clock set back, also counts as timed out.
     */
    public static boolean isTimeOut(Context context){

        long lastTime = SharedPreferenceHelper.getLong(context, HOW_NOTIFICATION_DIALOG_TABLE, HOW_NOTIFICATION_DIALOG_TIME_KEY);
        long time = System.currentTimeMillis() - lastTime;
        if(time < 0||time > 24 * 60 * 60 * 1000){
            return true;
        }

        return false;
    }
}
