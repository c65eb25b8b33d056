/*
 * Shows the final result of the connectivity test. initView turns a Wi-Fi entry into one of three
 * signal statuses, maps that status to a ViewFlipper page, and styles the done button to match.
 * The retest tap inside the weak-signal page and the done tap both go to one optional
 * OnViewClickListener.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.cambase.log.MLog;

public class ConnectivityTest5TestResultView extends LinearLayout {
    private static final String TAG = ConnectivityTest5TestResultView.class.getSimpleName();

    /**
     * These are ViewFlipper child indexes, so they must match the order of the children in the
     * layout.
     */
    private static final int VIEW_STEP_STRONG_SIGNAL = 0; // 信号强view index
    private static final int VIEW_STEP_WEAK_SIGNAL = 1; // 信号弱view index
    private static final int VIEW_STEP_NO_SIGNAL = 2; // 没有信号view index

    /**
     * Status codes that serve only as keys into mStatusViewIndexes.
     */
    private static final int STATUS_SIGNAL_STRONG = 0; // 信号强
    private static final int STATUS_SIGNAL_WEAK = 1; // 信号弱
    private static final int STATUS_NO_SIGNAL = -1; // 没有信号
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.weakSignalView)
    TestResultWeakSignalView weakSignalView;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    private OnViewClickListener mOnViewClickListener;
    /**
     * All three statuses are put in the constructor, so lookups never fall back to
     * SparseIntArray's default of 0.
     */
    private SparseIntArray mStatusViewIndexes = new SparseIntArray();

    public ConnectivityTest5TestResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_connectivity_test_5_test_result, this, true);
        ButterKnife.bind(this);
        mStatusViewIndexes.put(STATUS_NO_SIGNAL, VIEW_STEP_NO_SIGNAL);
        mStatusViewIndexes.put(STATUS_SIGNAL_WEAK, VIEW_STEP_WEAK_SIGNAL);
        mStatusViewIndexes.put(STATUS_SIGNAL_STRONG, VIEW_STEP_STRONG_SIGNAL);
        // The lambda reads mOnViewClickListener at tap time, so a listener set after construction
        // is still used.
        weakSignalView.setOnViewClickListener(() -> {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onReTest();
            }
        });
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public void initView(WifiList.WifiInfo wifiInfo) {
        MLog.i(TAG, wifiInfo);
        int index = mStatusViewIndexes.get(getSignalStatus(wifiInfo));
        viewFlipper.setDisplayedChild(index);
        // The strong-signal and no-signal pages get the filled blue button with white text, while
        // the weak-signal page gets the white button with blue text.
        switch (index) {
            case VIEW_STEP_STRONG_SIGNAL:
            case VIEW_STEP_NO_SIGNAL:
                mTvDone.setBackground(getResources().getDrawable(R.drawable.selected_common_blue_btn));
                mTvDone.setTextColor(getResources().getColor(R.color.white_FFFFFFFF));
                break;
            case VIEW_STEP_WEAK_SIGNAL:
                mTvDone.setBackground(getResources().getDrawable(R.drawable.selected_color_white_to_999999));
                mTvDone.setTextColor(getResources().getColor(R.color.txt_FF2B92F9));
                break;
        }
    }

    private int getSignalStatus(WifiList.WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return STATUS_NO_SIGNAL;
        }

        // The threshold is inclusive: a signal of -50 counts as strong and -51 as weak. Any
        // non-null entry is at least weak, however low its value.
        if (wifiInfo.signal >= -50) {
            return STATUS_SIGNAL_STRONG;
        }
        return STATUS_SIGNAL_WEAK;
    }

    @OnClick(R.id.tv_done)
    void onDoneClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onDone();
        }
    }

    public interface OnViewClickListener {
        void onReTest();

        void onDone();
    }
}
