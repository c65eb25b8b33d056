/*
 * Fills one row of a current-subscriptions list from a PackageSubscription and an optional
 * StorageInfo, and forwards cancel and repay taps to listeners set by the owner. bind must run
 * after onFinishInflate, which wires the child views and records the cancel view's horizontal
 * padding. bind sets the device name, price, cancel state and date text first. It then derives
 * repay and fail-to-pay visibility partly from that date text, so the order of steps inside bind
 * matters. The subscription, device data and position saved by bind are what the click handlers
 * pass back.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.StorageInfo;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ItemCurrentSubscribeView extends LinearLayout {

    private static final String TAG = ItemCurrentSubscribeView.class.getSimpleName();

    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.tv_package)
    TextView mPackage;
    @BindView(R.id.fail_to_pay)
    TextView mFailToPay;
    @BindView(R.id.expiration_date)
    TextView mExpirationDate;
    @BindView(R.id.cancel_subscription)
    TextView mCancelSubscription;
    @BindView(R.id.unbind)
    TextView mUnbind;
    @BindView(R.id.repay)
    TextView mRepay;

    /**
     * Device record resolved in bind for basic subscriptions. It is null for plus subscriptions or
     * when the serial is unknown, and is handed to both listeners as is.
     */
    private QueryDeviceData deviceData;

    private PackageSubscription data;

    private OnCancelClickListener onCancelClickListener;
    private OnRepayClickListener onRepayClickListener;

    /**
     * Position from the last bind, returned unchanged to the listeners.
     */
    private int position;

    private Paint mPaint = new Paint();
    private int mCancelPaddingLeft;
    private int mCancelPaddingRight;

    public ItemCurrentSubscribeView(Context context) {
        this(context, null);
    }

    public ItemCurrentSubscribeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Captured once here so showCancelSubscription can restore the layout padding after the
        // cancelled state has set it to zero.
        mCancelPaddingLeft = mCancelSubscription.getPaddingLeft();
        mCancelPaddingRight = mCancelSubscription.getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setShadowLayer(0.5f, 1, 1, Color.GRAY);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.reset();
    }

    public void setOnCancelClick(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnRepayClickListener(OnRepayClickListener onRepayClickListener) {
        this.onRepayClickListener = onRepayClickListener;
    }

    /**
     * A null subscription still stores the null and the position before returning, and leaves all
     * texts as an earlier bind left them.
     */
    public void bind(PackageSubscription data, @Nullable StorageInfo info, int position) {
        this.data = data;
        MLog.i(TAG, String.valueOf(data));
        this.position = position;
        if (data == null) {
            return;
        }

        // Only device_type 0 and 1 are handled. Any other value keeps the name, unbind visibility
        // and deviceData from an earlier bind.
        if (data.device_type == 0) // basic
        {
            deviceData = DataManager.getDeviceManager().getDeviceData(data.device_sn);
            if (null != deviceData) {
                mDeviceName.setText(deviceData.device_name);
                mUnbind.setVisibility(GONE);
            } else {
                // The serial number stands in for the name when DataManager has no record of the
                // device, and the unbind label is shown.
                mDeviceName.setText(data.device_sn);
                mUnbind.setVisibility(VISIBLE);
            }
        } else if (data.device_type == 1) // plus
        {
            deviceData = null;
            mUnbind.setVisibility(GONE);
            mDeviceName.setText(R.string.sub_plus);
        }
        if (data.date_type == 1) {
            // total_price is in cents, so 499 with date_type 1 gives "$4.99" followed by the
            // per-month string. The default locale can change the decimal mark, and other
            // date_type values keep the old text.
            mPackage.setText(String.format(Locale.getDefault(), "$%.2f%s", data.total_price / 100f, getContext().getString(R.string.sub_per_mo)));
        } else if (data.date_type == 3) {
            mPackage.setText(String.format(Locale.getDefault(), "$%.2f%s", data.total_price / 100f, getContext().getString(R.string.sub_per_yr)));
        }

        // enable or disable the "cancel subscription" textView
        showCancelSubscription(!TextUtils.isEmpty(data.sub_id));

        // set expiredDate
        showExpiredDate(info);

        // Repay needs a status other than 1, a known device (basic) or any device at all (plus),
        // and a date text other than the being-processed message. It therefore has to be computed
        // after showExpiredDate.
        boolean repayEnabled = false;
        if (data.device_type == 0) // basic
        {
            if (data.status != 1 && DataManager.getDeviceManager().getDeviceData(data.device_sn) != null
                    && !getContext().getString(R.string.sub_order_being_processed).equals(mExpirationDate.getText().toString())) {
                repayEnabled = true;
            }
        } else if (data.device_type == 1) // plus
        {
            List<QueryDeviceData> dataList = DataManager.getDeviceManager().getDeviceDataList();
            if (data.status != 1 && null != dataList
                    && dataList.size() > 0
                    && !getContext().getString(R.string.sub_order_being_processed).equals(mExpirationDate.getText().toString())) {
                repayEnabled = true;
            }
        }
        mRepay.setVisibility(repayEnabled ? VISIBLE : GONE);


        boolean failToPayVisibale = false;
        // Fail-to-pay uses the same status and date-text conditions as repay, but applies only
        // when sub_id is empty, which is when the cancel view shows its cancelled state.
        if (data.status != 1 && !getContext().getString(R.string.sub_order_being_processed).equals(mExpirationDate.getText().toString())) {
            if (TextUtils.isEmpty(data.sub_id)) {
                failToPayVisibale = true;
            }
        }
        mFailToPay.setVisibility(failToPayVisibale ? VISIBLE : GONE);
    }

    @OnClick(R.id.cancel_subscription)
    void onCancelClick() {
        // Listeners are optional, and taps are ignored until one is set.
        if (null != onCancelClickListener) {
            onCancelClickListener.onCancel(data, deviceData, position);
        }
    }

    @OnClick(R.id.repay)
    void onRepayClicked() {
        if (null != onRepayClickListener) {
            onRepayClickListener.onRepay(data, deviceData, position);
        }
    }

    /**
     * When enabled, the cancel text is centred with the stored horizontal padding. When disabled,
     * the cancelled text is only vertically centred with zero left and right padding, and top and
     * bottom padding are kept in both cases.
     */
    private void showCancelSubscription(boolean enabled) {
        mCancelSubscription.setEnabled(enabled);
        if (enabled) {
            mCancelSubscription.setText(R.string.sub_cancel_subscription);
            mCancelSubscription.setGravity(Gravity.CENTER);
            mCancelSubscription.setPadding(mCancelPaddingLeft, mCancelSubscription.getPaddingTop(), mCancelPaddingRight, mCancelSubscription.getPaddingBottom());
        } else {
            mCancelSubscription.setText(R.string.sub_cancelled);
            mCancelSubscription.setGravity(Gravity.CENTER_VERTICAL);
            mCancelSubscription.setPadding(0, mCancelSubscription.getPaddingTop(), 0, mCancelSubscription.getPaddingBottom());
        }
    }

    private void showExpiredDate(@Nullable StorageInfo info) {
        // minTime is the start of the year 2017 in the default time zone, in seconds, and a time
        // at or before it counts as unset. If parsing fails, minTime stays 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        long minTime = 0;
        try {
            minTime = format.parse("2017").getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A non-null StorageInfo always wins over the subscription's own times. For example, info
        // with start_time 0 shows the being-processed text even when data holds valid times.
        if (info != null) {
            if (info.start_time > minTime && info.end_time > minTime) {
                // Times are in seconds, hence the multiply by 1000 before formatting with the
                // pattern MMM d,yyyy.
                String expirationDate = String.format(Locale.getDefault(),
                        "%s %s %s %s",
                        getContext().getString(R.string.sub_from),
                        TimeUtil.getDate(info.start_time * 1000L, "MMM d,yyyy"),
                        getContext().getString(R.string.sub_to),
                        TimeUtil.getDate(info.end_time * 1000L, "MMM d,yyyy"));
                mExpirationDate.setText(expirationDate);
            } else {
                mExpirationDate.setText(R.string.sub_order_being_processed);
            }
        } else if (data.start_time > minTime && data.end_time > minTime) {
            String expirationDate = String.format(Locale.getDefault(),
                    "%s %s %s %s",
                    getContext().getString(R.string.sub_from),
                    TimeUtil.getDate(data.start_time * 1000L, "MMM d,yyyy"),
                    getContext().getString(R.string.sub_to),
                    TimeUtil.getDate(data.end_time * 1000L, "MMM d,yyyy"));
            mExpirationDate.setText(expirationDate);
        } else {
            mExpirationDate.setText(R.string.sub_order_being_processed);
        }
    }

    /**
     * Both callbacks receive the subscription, the device data (which may be null) and the
     * position stored by bind.
     */
    public interface OnCancelClickListener {
        void onCancel(PackageSubscription data, QueryDeviceData deviceData, int position);
    }

    public interface OnRepayClickListener {
        void onRepay(PackageSubscription data, QueryDeviceData deviceData, int position);
    }

}
