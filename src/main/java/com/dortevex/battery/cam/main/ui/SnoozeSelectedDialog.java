/*
 * Shows a list of snooze durations for a named device and reports the tapped entry. The caller
 * passes the durations in seconds and the device name, and may set the current choice and a
 * listener before the dialog is shown. On creation each duration becomes a labelled item; the one
 * equal to the current choice is marked selected. Tapping an item reports its index and label and
 * closes the dialog; the close icon just closes it.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BaseDialog;
import com.dortevex.battery.cam.common.ui.DefaultSelectedItemView;
import com.dortevex.cambase.util.ScreenUtils;

public class SnoozeSelectedDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout mLayoutDialogSnoozeSelect;
    private int mSelectedTime;
    /**
     * Durations in seconds, in display order; an item's position in the list is its index in this
     * array.
     */
    private int[] selectInts;
    private String mDeviceName;
    private TextView mlblDialogSnoozeSelect;
    @Nullable
    private SnoozeSelectedListener mSnoozeSelectedListener;

    public SnoozeSelectedDialog(@NonNull Context context, int[] selectedTimes, String deviceName) {
        super(context);
        selectInts = selectedTimes;
        mDeviceName = deviceName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
        initView();
        initEvent();

    }

    private void initDialog() {
    }

    private void initView() {
        setContentView(R.layout.dialog_snooze_selected);
        mLayoutDialogSnoozeSelect = (LinearLayout) findViewById(R.id.layout_dialog_snooze_select2);
        mlblDialogSnoozeSelect = (TextView) findViewById(R.id.lbl_dialog_snooze_select);
        // Items are built while onCreate runs, so setmSelectedTime must be called before the
        // dialog is first shown to affect the highlight.
        setSelectedView();
    }

    private void initEvent() {

        mlblDialogSnoozeSelect.setText(mDeviceName);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getContext()) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.layout_dialog_snooze_select1).setLayoutParams(params);

        findViewById(R.id.imv_dialog_snooze_select_close).setOnClickListener(this);
    }

    private void setSelectedView() {
        // Clearing first keeps the list from doubling if the views are rebuilt.
        mLayoutDialogSnoozeSelect.removeAllViews();
        for (int i = 0; i < selectInts.length; i++) {
            int time = selectInts[i];
            String text;
            // Whole hours only: 5400 gives hour 1 and "1 hour", 7200 gives "2 hours"; the
            // remainder is dropped.
            if (time >= 3600) {
                int hour = time / 3600;
                if (1 == hour) {
                    text = "1 " + getContext().getResources().getString(R.string.devices_hour);
                } else {
                    text = hour + " " + getContext().getResources().getString(R.string.devices_hours);
                }
            } else {
                // Below one hour minutes are floored: 1800 gives "30", 90 gives "1" and 30 gives
                // "0".
                text = time / 60 + " " + getContext().getResources().getString(R.string.devices_min);
            }

            mLayoutDialogSnoozeSelect.addView(getSelectedItemView(text, i));
        }
    }

    private View getSelectedItemView(final String text, final int position) {
        DefaultSelectedItemView defaultSelectedItemView = new DefaultSelectedItemView(getContext());
        defaultSelectedItemView.setTextColor(R.color.black_FF666666, R.color.color_2B92F9);
        defaultSelectedItemView.setText(text);
        // mSelectedTime starts at 0, so when it was never set no item is marked unless the array
        // contains 0.
        defaultSelectedItemView.setSelected(selectInts[position] == mSelectedTime);
        defaultSelectedItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSnoozeSelectedListener != null) {
                    // The listener gets the array index and the label text, not the seconds value;
                    // callers look the seconds up in their own array.
                    mSnoozeSelectedListener.selected(position, text);
                }
                dismiss();
            }
        });

        return defaultSelectedItemView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_dialog_snooze_select_close:
                dismiss();
                break;
        }
    }

    public void setmSnoozeSelectedListener(@Nullable SnoozeSelectedListener snoozeSelectedListener) {
        mSnoozeSelectedListener = snoozeSelectedListener;
    }


    /**
     * Read only when the items are built, so later calls do not change an already shown list.
     */
    public void setmSelectedTime(int selectedTime) {
        mSelectedTime = selectedTime;
    }

    public interface SnoozeSelectedListener {
        void selected(int position, String time);
    }
}
