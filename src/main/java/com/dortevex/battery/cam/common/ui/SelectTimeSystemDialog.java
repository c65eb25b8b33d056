/*
 * Bottom dialog for choosing 12-hour or 24-hour time. It shows a marker beside the current choice
 * and reports a tap through OnButtonClickListener, then closes. The selection is an int where 0
 * marks 12-hour and any other value marks 24-hour. setSelectedVaule may be called before the
 * dialog is created; the value is stored and applied in initEvent once the views exist.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;

/**
 * FileName:SelectTimeSystemDialog
 * 选择时间制式的dialog ，时间制式12 ，时间制式 24
 */
public class SelectTimeSystemDialog extends BottomDialog implements View.OnClickListener {

    private View mImv_time_system_12;
    private View mImv_time_system_24;
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * 0 selects 12-hour and any other value selects 24-hour; the default 0 marks 12-hour.
     */
    private int mSelectedVaule;

    public SelectTimeSystemDialog(Context context) {
        super(context);
    }

    /**
     * 点击事件
     *
     * @param mOnButtonClickListener
     */
    public void setOnButtonClickListener(OnButtonClickListener mOnButtonClickListener) {
        this.mOnButtonClickListener = mOnButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time_system);
        initView();
        initEvent();
    }

    private void initView() {
        mImv_time_system_12 = findViewById(R.id.imv_time_system_12);
        mImv_time_system_24 = findViewById(R.id.imv_time_system_24);
    }


    private void initEvent() {
        // Runs after initView has found the markers, so a value stored before creation is now
        // shown.
        setSelectedIndex(mSelectedVaule);
        findViewById(R.id.lbl_time_system_12).setOnClickListener(this);
        findViewById(R.id.lbl_time_system_24).setOnClickListener(this);
    }

    private void setSelectedIndex(int selectedIndex) {
        //假如其中一个不存在，就直接退出
        if (null == mImv_time_system_12 || null == mImv_time_system_24) return;

        // Any non-zero value, such as 1 or 24, shows the 24-hour marker.
        if (selectedIndex == 0) {
            mImv_time_system_12.setVisibility(View.VISIBLE);
            mImv_time_system_24.setVisibility(View.GONE);
        } else {
            mImv_time_system_12.setVisibility(View.GONE);
            mImv_time_system_24.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lbl_time_system_12:
                if (null != mOnButtonClickListener)
                    mOnButtonClickListener.timeSystem12();
                break;
            case R.id.lbl_time_system_24:
                if (null != mOnButtonClickListener)
                    mOnButtonClickListener.timeSystem24();
                break;

            default:
                break;

        }

        // Closes after every click, with the listener called first. The marker and mSelectedVaule
        // are not changed here, so the caller must call setSelectedVaule for the next showing to
        // reflect the choice.
        dismiss();
    }

    public void setSelectedVaule(int mSelectedVaule) {
        this.mSelectedVaule = mSelectedVaule;
        setSelectedIndex(mSelectedVaule);
    }

    public interface OnButtonClickListener {
        /**
         * 时间制度-12
         */
        void timeSystem12();

        /**
         * 时间制度-24
         */
        void timeSystem24();
    }
}
