/*
 * Fills one order-history row from a QueryPackageHistory: device name, price with billing period,
 * and event date. The child views are bound in onFinishInflate, which must come before bind.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.model.QueryPackageHistory;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.cambase.util.TimeUtil;

import java.util.Locale;

public class ItemViewOrderView extends LinearLayout {

    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.tv_package)
    TextView mTvPackageType;
    @BindView(R.id.expiration_date_price)
    TextView mExpirationDatePrice;

    private QueryPackageHistory data;

    public ItemViewOrderView(Context context) {
        super(context);
    }

    public ItemViewOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(QueryPackageHistory data, int position) {
        this.data = data;
        // With null data the row keeps whatever an earlier bind showed.
        if (data == null) {
            return;
        }
        // Basic rows use the device's name when DataManager knows the serial, and a generic basic
        // label otherwise. Other device_type values keep the previous name.
        if (data.device_type == 0)  // basic
        {
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(data.device_sn);
            if (null != deviceData) {
                mDeviceName.setText(deviceData.device_name);
            } else {
                mDeviceName.setText(R.string.sub_basic);
            }
        } else if (data.device_type == 1)   // plus
        {
            mDeviceName.setText(R.string.sub_plus);
        }
        // Only date_type 1 and 3 add a period suffix. For other values the price stands alone, for
        // example 1999 cents gives "$19.99".
        String period = "";
        if (data.date_type == 1) {
            period = getContext().getString(R.string.sub_per_mo);
        } else if (data.date_type == 3) {
            period = getContext().getString(R.string.sub_per_yr);
        }

        // event_time is in seconds, so it is multiplied by 1000 and shown with the pattern MMM
        // d,yyyy.
        mExpirationDatePrice.setText(TimeUtil.getDate(data.event_time * 1000L, "MMM d,yyyy"));
        mTvPackageType.setText(String.format(Locale.getDefault(), "$%.2f%s", data.total_price / 100f, period));
    }
}
