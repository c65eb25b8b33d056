/*
 * Shows one entry of the package purchase history: a device label, the purchase date, and the
 * price with its billing period. The child views are bound in onFinishInflate, so the view must be
 * inflated from XML before bind is called. Otherwise bind would write to null fields.
 */
package com.dortevex.battery.cam.clound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    @BindView(R.id.expiration_date_price)
    TextView mExpirationDatePrice;
    @BindView(R.id.tv_package)
    TextView mTvPackageType;

    private QueryPackageHistory data;


    public ItemViewOrderView(Context context) {
        super(context);
    }

    public ItemViewOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructors do not bind, so the fields stay null until inflation finishes.
        ButterKnife.bind(this);
    }

    public void bind(QueryPackageHistory data, int position) {
        this.data = data;
        if (data == null) {
            return;
        }

        // Type 0 uses the known device's name looked up by serial and falls back to sub_basic if
        // the device is not found; type 1 uses sub_plus; any other type leaves the previous text
        // unchanged.
        if (data.device_type == 0) {
            QueryDeviceData queryDeviceData = DataManager.getDeviceManager()
                    .getDeviceData(data.device_sn);
            if (queryDeviceData != null) {
                mDeviceName.setText(queryDeviceData.device_name);
            } else {
                mDeviceName.setText(R.string.sub_basic);
            }
        } else if (data.device_type == 1) {
            mDeviceName.setText(R.string.sub_plus);
        }

        String date_type;
        // Period code 1 gives the per-month suffix and 3 the per-year suffix; any other code gives
        // no suffix.
        if (data.date_type == 1) {
            date_type = getContext().getString(R.string.sub_per_mo);
        } else if (data.date_type == 3) {
            date_type = getContext().getString(R.string.sub_per_yr);
        } else {
            date_type = "";
        }

        // event_time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so large values cannot overflow an int.
        mExpirationDatePrice.setText(TimeUtil.getDate(data.event_time * 1000L, "MMM d,yyyy"));
        // total_price is in cents: 1999 becomes "$19.99" followed by the period suffix.
        mTvPackageType.setText(String.format(Locale.getDefault(), "$%.2f%s", data.total_price / 100f, date_type));
    }

}
