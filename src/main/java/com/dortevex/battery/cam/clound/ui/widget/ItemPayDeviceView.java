/*
 * Shows one device row on a payment screen, with its name, package price, current storage period
 * and a selection check, and reports selection toggles to a listener. The row is its own click
 * listener. A tap flips the check only when bind left it enabled, which happens when the device
 * has no basic subscription. setCount has to be called before bind for the error hint to appear on
 * the last row.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.model.StorageInfo;
import com.dortevex.cambase.util.TimeUtil;

import java.util.Locale;

public class ItemPayDeviceView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.pay_price)
    TextView mPayPrice;
    @BindView(R.id.expiration_date)
    TextView mExpirationData;
    @BindView(R.id.imv_item_pay_device_select)
    ImageView mImvItemPayDeviceSelect;
    @BindView(R.id.lbl_pay_selected_error)
    View mLblPaySelectedError;

    private QueryDeviceData data;
    private PackageSubscription subscription;
    private OnSelectedChangeListener onSelectedChangeListener;

    /**
     * Total number of rows, set by setCount. With the default 0, the last-row test in bind matches
     * no position from zero up.
     */
    private int mCount;

    public ItemPayDeviceView(Context context) {
        this(context, null);
    }

    public ItemPayDeviceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(QueryDeviceData data, QuerySubscriptionData subscriptionData, PackageInfo packageInfo, int position, boolean showSelectedErrorHint, boolean selected) {
        this.data = data;
        // data is stored before this check. So with any null argument the row keeps its earlier
        // texts and check state, but clicks report the new data.
        if (subscriptionData == null || data == null || packageInfo == null) {
            return;
        }

        subscription = subscriptionData.getBasicSubscription(data.device_sn);
        mDeviceName.setText(data.device_name);
        // price is in cents, so 1200 with date_type 3 gives "$12.00" plus the per-year string.
        // date_type 0 appends a fixed "/day", and other values keep the old text.
        switch (packageInfo.date_type) {
            case 0:
                mPayPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", packageInfo.price / 100f, "/day"));
                break;
            case 1:
                mPayPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", packageInfo.price / 100f, getContext().getString(R.string.sub_per_mo)));
                break;
            case 3:
                mPayPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", packageInfo.price / 100f, getContext().getString(R.string.sub_per_yr)));
                break;
            default:
                break;
        }

        // device_type 1 gets one check drawable, and every other type gets the red one.
        mImvItemPayDeviceSelect.setImageResource(1 == data.device_type ? R.drawable.selected_item_check : R.drawable.selected_item_check_red);
        // A device that already has a basic subscription cannot be selected.
        mImvItemPayDeviceSelect.setEnabled(subscription == null);
        mImvItemPayDeviceSelect.setSelected(selected);

        StorageInfo storageInfo = subscriptionData.getStorageInfo(data.device_sn);
        // The period shows only while the storage end time, in seconds, is still in the future;
        // otherwise the text is cleared.
        if (storageInfo != null && storageInfo.end_time * 1000L > System.currentTimeMillis()) {
            mExpirationData.setText(String.format(Locale.getDefault(), "%s %s %s %s",
                    getContext().getString(R.string.sub_from),
                    TimeUtil.getDate(storageInfo.start_time * 1000L, "MMM d,yyyy"),
                    getContext().getString(R.string.sub_to),
                    TimeUtil.getDate(storageInfo.end_time * 1000L, "MMM d,yyyy")));
        } else {
            mExpirationData.setText("");
        }

        // For example, with setCount(3) and the flag set, only position 2 shows the error label.
        if (position == mCount - 1 && showSelectedErrorHint) {
            mLblPaySelectedError.setVisibility(VISIBLE);
        } else {
            mLblPaySelectedError.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The enabled flag set in bind gates the toggle, so taps on an already subscribed device
        // do nothing.
        if (!mImvItemPayDeviceSelect.isEnabled()) {
            return;
        }
        mImvItemPayDeviceSelect.setSelected(!mImvItemPayDeviceSelect.isSelected());
        if (null != onSelectedChangeListener) {
            // The listener receives the state after the flip.
            onSelectedChangeListener.onSelected(data, mImvItemPayDeviceSelect.isSelected());
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    public interface OnSelectedChangeListener {
        void onSelected(QueryDeviceData data, boolean selected);
    }

    public void setCount(int count) {
        mCount = count;
    }
}
