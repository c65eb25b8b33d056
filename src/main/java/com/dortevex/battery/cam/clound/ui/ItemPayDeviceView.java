/*
 * A selectable device row for a payment screen. bind shows the device name, the package price and
 * any storage period still running, and disables the name view when the device already has a basic
 * subscription. Tapping the row toggles the name view's selected state, only while it is enabled,
 * and reports the new state and the bound device to the listener. The selection lives in the name
 * view, and bind never changes it.
 */
package com.dortevex.battery.cam.clound.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ItemPayDeviceView extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.pay_price)
    TextView mPayPrice;
    @BindView(R.id.expiration_date)
    TextView mExpirationData;

    private QueryDeviceData data;

    private OnSelectedChangeListener onSelectedChangeListener;

    private PackageSubscription subscription;

    public ItemPayDeviceView(Context context) {
        super(context);
        // The row is its own click listener in both constructors, so a tap anywhere on it toggles
        // selection.
        setOnClickListener(this);
    }

    public ItemPayDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(QueryDeviceData data, QuerySubscriptionData subscriptionData, PackageInfo packageInfo,int position){
        // Stored before the null check, so a click reports the latest device even when bind stops
        // early and the views keep older text.
        this.data =data;

        if(subscriptionData == null || data ==null || packageInfo == null)
            return;

        // A non-null basic subscription marks the device as already subscribed.
        subscription =subscriptionData.getBasicSubscription(data.device_sn);

        mDeviceName.setText(data.device_name);
        if(packageInfo.date_type == 1){
            // price is in hundredths: 2999 with date_type 3 becomes "$29.99" plus the per-year
            // suffix. Other date types keep the previous text.
            mPayPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", packageInfo.price / 100f, getContext().getString(R.string.sub_per_mo)));
        }else if(packageInfo.date_type == 3){
            mPayPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", packageInfo.price / 100f, getContext().getString(R.string.sub_per_yr)));
        }

        //订阅过了的设备
        boolean enable =subscription ==null;
        mDeviceName.setEnabled(enable);

        StorageInfo storageInfo =subscriptionData.getStorageInfo(data.device_sn);
        // end_time is in seconds and is multiplied as a long to compare with the millisecond
        // clock; a missing or ended period clears the text.
        if((storageInfo !=null) && (storageInfo.end_time * 1000L > System.currentTimeMillis())){
            String text =String.format(Locale.getDefault(),"%s %s %s %s",
                    getContext().getString(R.string.sub_from),
                    TimeUtil.getDate(storageInfo.start_time *1000L,"MMM d,yyyy"),
                    getContext().getString(R.string.sub_to),
                    TimeUtil.getDate(storageInfo.end_time *1000L,"MMM d,yyyy"));
            mExpirationData.setText(text);
        }else{
            mExpirationData.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // Disabled rows ignore taps, so an already-subscribed device can never be selected.
        if(!mDeviceName.isEnabled())
            return;

        mDeviceName.setSelected(!mDeviceName.isSelected());

        if(onSelectedChangeListener !=null){
            // The listener gets the state after the toggle.
            onSelectedChangeListener.onSelected(data,mDeviceName.isSelected());
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    public interface OnSelectedChangeListener{
        void onSelected(QueryDeviceData data,boolean isSelected);
    }
}
