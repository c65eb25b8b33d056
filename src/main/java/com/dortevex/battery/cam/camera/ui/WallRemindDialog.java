/*
 * Shows a two-button reminder dialog and remembers when the user declines it. OK notifies the
 * registered listener and then dismisses. Cancel stores a true flag in shared preferences under a
 * fixed table and key, and dismisses. isDontShow reads that same flag back, so callers can check
 * it before building and showing the dialog again.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.main.ui.HowNotificationDialog;
import com.dortevex.cambase.common.SharedPreferenceHelper;

public class WallRemindDialog extends Dialog implements View.OnClickListener {
    private static final String WALL_REMIND_DIALOG_TABLE = "wall_remind_dialog_table";
    private static final String WALL_REMIND_DIALOG_KEY = "wall_remind_dialog_key";
    @SuppressWarnings("unused")
    private static final String WALL_REMIND_DIALOG_TIME_KEY = "wall_remind_dialog_time_key";

    private Context mContext;

    private TextView mTvContent;

    private TextView mTvOk;
    private TextView mTvCancel;
    public HowNotificationDialog.OnClickBottomListener onClickBottomListener;

    public WallRemindDialog(Context context) {
        // The theme comes from R.style.CustomDialog. Views are looked up only in onCreate, so the
        // TextView fields stay null until the dialog is first shown.
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wall_remind_layout);
        mTvContent = findViewById(R.id.content);
        mTvOk = findViewById(R.id.dialog_ok);
        mTvOk.setOnClickListener(this);
        mTvCancel = findViewById(R.id.dialog_cancel);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_ok:
                // The listener is optional; without one, OK only dismisses.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
                this.dismiss();
                break;
            case R.id.dialog_cancel:
                // The flag is written before dismissing, and nothing shown here ever clears it.
                SharedPreferenceHelper.putBoolean(getContext(),WALL_REMIND_DIALOG_TABLE,WALL_REMIND_DIALOG_KEY,true);
                this.dismiss();
                break;
            default:
                break;
        }

    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置点击事件
     *
     * @param listener
     */

    public WallRemindDialog setOnClickBottomListener(HowNotificationDialog.OnClickBottomListener listener) {
        // Returns this so the call can be chained, e.g. new
        // WallRemindDialog(ctx).setOnClickBottomListener(l).show().
        this.onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public static boolean isDontShow(Context context){
        // Reads the flag written by the cancel branch of onClick, using the same table and key.
        return SharedPreferenceHelper.getBoolean(context,WALL_REMIND_DIALOG_TABLE,WALL_REMIND_DIALOG_KEY);
    }
}
