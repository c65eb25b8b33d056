/*
 * Confirmation dialog with two checkboxes whose OK button stays enabled only while at least one
 * box is checked. OK passes both checked states to the OnClickBottomListener, and Cancel calls
 * onNegtiveClick; both then dismiss. screenType 0 hides the reminder text, and any other value,
 * including the default 1 from the one-argument constructor, shows it. The listener is read only
 * when a button is clicked, so it can be set before or after show.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortevex.battery.cam.R;

public class CameraAlarmDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private int screenType = 1;
    private CheckBox mAlarmCheckBox, mGlobalCheckBox;
    private TextView mCancel, mOK, mTxtRemind;
    private boolean isCameraChecked, isGlobalChecked;

    public CameraAlarmDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public CameraAlarmDialog(Context context, int screenType) {
        super(context, R.style.CustomDialog);
        this.screenType = screenType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_layout);

        //必须在setContentView之后才能找到控件
        mAlarmCheckBox = (CheckBox) findViewById(R.id.dialog_alarm_camera_checkbox);
        mGlobalCheckBox = (CheckBox) findViewById(R.id.dialog_alarm_global_checkbox);
        mCancel = (TextView) findViewById(R.id.dialog_alarm_cancel);
        mOK = (TextView) findViewById(R.id.dialog_alarm_sure);
        mTxtRemind = (TextView) findViewById(R.id.dialog_alarm_txt_reming);

        //事件设置
        mCancel.setOnClickListener(CameraAlarmDialog.this);
        mOK.setOnClickListener(CameraAlarmDialog.this);
        mAlarmCheckBox.setOnCheckedChangeListener(this);
        mGlobalCheckBox.setOnCheckedChangeListener(this);

        // Takes the layout's initial checked states, since onCheckedChanged fires only on later
        // toggles; without this, OK could start enabled with both boxes unchecked.
        isCameraChecked = mAlarmCheckBox.isChecked();
        isGlobalChecked = mGlobalCheckBox.isChecked();
        mOK.setEnabled(isCameraChecked || isGlobalChecked);

        if (screenType == 0) {
            mTxtRemind.setVisibility(View.GONE);
        } else {
            mTxtRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the two buttons are registered with this listener.
        switch (v.getId()) {
            case R.id.dialog_alarm_cancel:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
                this.dismiss();
                break;

            case R.id.dialog_alarm_sure:
                if (onClickBottomListener != null) {
                    // Example: camera box checked and global box unchecked calls
                    // onPositiveClick(true, false).
                    onClickBottomListener.onPositiveClick(isCameraChecked, isGlobalChecked);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Public, so it can also be assigned directly; when null, both buttons only dismiss.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * 设置接口
     *
     * @param listener
     */
    public CameraAlarmDialog setOnClickBottomListener(OnClickBottomListener listener) {
        // Returns the dialog itself so the call can be chained after construction.
        this.onClickBottomListener = listener;
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rereads both boxes instead of using buttonView and isChecked, so one handler keeps both
        // flags and the OK state correct for either box.
        isCameraChecked = mAlarmCheckBox.isChecked();
        isGlobalChecked = mGlobalCheckBox.isChecked();
        mOK.setEnabled(isCameraChecked || isGlobalChecked);
    }

    /**
     * Cached value that onCreate and each toggle keep up to date; it is false until onCreate runs.
     */
    public boolean isCameraChecked() {
        return isCameraChecked;
    }

    public boolean isGlobalChecked() {
        return isGlobalChecked;
    }

    /**
     * <p>Title:OnClickBottomListener
     * <p>Description:按钮点击
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick(boolean isCameraChecked, boolean isGlobalChecked);

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }
}
