/*
 * Renders one subscription row. bind fills the device name, price, validity text and the cancel,
 * repay, unbind and fail-to-pay controls from a PackageSubscription, taking dates from a
 * StorageInfo when one is given. The repay and fail-to-pay decisions read the expiration text that
 * showExpiredDate has just written, so showExpiredDate must run before them. Cancel and repay
 * clicks go to the listeners with the last bound subscription, its device record (null for device
 * type 1 or an unknown serial) and the row position.
 */
package com.dortevex.battery.cam.clound.ui;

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

public class ItemCurrentSubscribeView extends LinearLayout{

    private static final String TAG ="ItemCurrentSubscribeView";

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
     * Kept so the click handlers report what was last bound; a bind with null data still stores
     * the null and the position.
     */
    private PackageSubscription data;
    private QueryDeviceData deviceData;
    private int position;
    private Paint mPaint =new Paint();
    /**
     * The cancel button's original horizontal padding, which showCancelSubscription restores after
     * setting it to zero.
     */
    private int mCancelPaddingLeft;
    private int mCancelPaddingRight;

    private OnCancelClickListener onCancelClickListener;
    private OnRepayClickListener onRepayClickListener;

    public ItemCurrentSubscribeView(Context context) {
        this(context,null);
    }

    public ItemCurrentSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Captured once after inflation, before any bind can zero the padding.
        mCancelPaddingLeft =mCancelSubscription.getPaddingLeft();
        mCancelPaddingRight =mCancelSubscription.getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPaint.setShadowLayer(0.5f, 1f, 1f, Color.GRAY);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.reset();
    }

    public void setOnCancelClick(OnCancelClickListener listener){
        this.onCancelClickListener =listener;
    }

    public void setOnRepayClickListener(OnRepayClickListener listener){
        this.onRepayClickListener =listener;
    }

    public void bind(PackageSubscription data,StorageInfo storageInfo,int position){
        this.data =data;
        MLog.i(TAG,String.valueOf(data));
        this.position =position;

        // With a null subscription the views keep whatever the previous bind set.
        if(data == null){
            return;
        }

        // For type 0, a known serial shows the device name and hides unbind; an unknown serial
        // shows the raw serial and offers unbind. Types other than 0 and 1 leave the name and
        // deviceData unchanged.
        if(data.device_type == 0){
            deviceData= DataManager.getDeviceManager().getDeviceData(data.device_sn);
            if(deviceData !=null){
                mDeviceName.setText(deviceData.device_name);
                mUnbind.setVisibility(GONE);
            }else{
                mDeviceName.setText(data.device_sn);
                mUnbind.setVisibility(VISIBLE);
            }
        }else if(data.device_type == 1){
            deviceData =null;
            mUnbind.setVisibility(GONE);
            mDeviceName.setText(R.string.sub_plus);
        }

        // total_price is in hundredths, so 499 with date_type 1 becomes "$4.99" plus the per-month
        // suffix, or "$4,99" in a decimal-comma locale. Other date types keep the previous price
        // text.
        if(data.date_type== 1){
            mPackage.setText(String.format(Locale.getDefault(), "$%.2f%s", data.total_price / 100f, getContext().getString(R.string.sub_per_mo)));
        }else if(data.date_type== 3){
            mPackage.setText(String.format(Locale.getDefault(), "$%.2f%s", data.total_price / 100f, getContext().getString(R.string.sub_per_yr)));
        }

        // An empty or null sub_id disables the button and shows the cancelled label.
        showCancelSubscription(!TextUtils.isEmpty(data.sub_id));
        showExpiredDate(storageInfo);

        boolean isShowRepay =false;
        switch (data.device_type){
            case 0:
                // For type 0, repay needs three things: status other than 1, the device still
                // known to DataManager, and real dates rather than the processing placeholder.
                isShowRepay = (data.status != 1)
                    && (DataManager.getDeviceManager().getDeviceData(data.device_sn)!=null)
                    && (!getContext().getString(R.string.sub_order_being_processed).equals(mExpirationDate.getText().toString()));
                break;
            case 1:
                List<QueryDeviceData>list =DataManager.getDeviceManager().getDeviceDataList();
                // For type 1, repay needs at least one device in the list instead of a specific
                // serial.
                isShowRepay = (data.status != 1)
                        && (list != null && list.size() > 0)
                        && (!getContext().getString(R.string.sub_order_being_processed).equals(mExpirationDate.getText().toString()));
                break;
            default:
                break;
        }

        mRepay.setVisibility(isShowRepay ?VISIBLE:GONE);

        // The label is hidden if any condition holds. For example, status 0 with real dates and an
        // empty sub_id shows it, while the same row with status 1 hides it.
        boolean isFailToPay = (data.status == 1)
                || (getContext().getString(R.string.sub_order_being_processed).equals(mExpirationDate.getText().toString()))
                || (!TextUtils.isEmpty(data.sub_id));
        mFailToPay.setVisibility(isFailToPay ? View.GONE : View.VISIBLE);
    }

    /**
     * deviceData may be null here; see bind.
     */
    @OnClick(R.id.cancel_subscription)
    void onCancelClick(){
        if(onCancelClickListener !=null){
            onCancelClickListener.onCancel(data,deviceData,position);
        }
    }

    @OnClick(R.id.repay)
    void onRepayClicked(){
        if(onRepayClickListener !=null){
            onRepayClickListener.onRepay(data,deviceData,position);
        }
    }

    /**
     * Enabled, the button is centred with its original padding. Disabled, the horizontal padding
     * is zero and the label is only vertically centred.
     */
    private void showCancelSubscription(boolean enable){
        mCancelSubscription.setEnabled(enable);
        if(enable){
            mCancelSubscription.setText(R.string.sub_cancel_subscription);
            mCancelSubscription.setGravity(Gravity.CENTER);
            mCancelSubscription.setPadding(mCancelPaddingLeft,mCancelSubscription.getPaddingTop(),mCancelPaddingRight,mCancelSubscription.getPaddingBottom());
        }else{
            mCancelSubscription.setText(R.string.sub_cancelled);
            mCancelSubscription.setGravity(Gravity.CENTER_VERTICAL);
            mCancelSubscription.setPadding(0,mCancelSubscription.getPaddingTop(),0,mCancelSubscription.getPaddingBottom());
        }
    }

    private void showExpiredDate(StorageInfo info){

        // The threshold is the first instant of the parsed year, in the default time zone and
        // converted to seconds. If parsing fails it stays 0, and every positive time passes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        long date = 0;
        try {
            date = simpleDateFormat.parse("2017").getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(info != null){
            // Both times are in seconds and must be after the threshold. Otherwise, for example
            // with start_time 0, the processing placeholder is shown, which bind later compares
            // against.
            if(info.start_time > date && info.end_time > date){
                String text =String.format(Locale.getDefault(),"%s %s %s %s",
                        getContext().getString(R.string.sub_from),
                        TimeUtil.getDate(info.start_time *1000L,"MMM d,yyyy"),
                        getContext().getString(R.string.sub_to),
                        TimeUtil.getDate(info.end_time *1000L,"MMM d,yyyy"));
                mExpirationDate.setText(text);
            }else{
                mExpirationDate.setText(R.string.sub_order_being_processed);
            }
        }else{
            // Without a StorageInfo the subscription's own times are used; data is non-null here
            // because bind returns early on null.
            if(data.start_time > date && data.end_time > date){
                String text =String.format(Locale.getDefault(),"%s %s %s %s",
                        getContext().getString(R.string.sub_from),
                        TimeUtil.getDate(data.start_time *1000L,"MMM d,yyyy"),
                        getContext().getString(R.string.sub_to),
                        TimeUtil.getDate(data.end_time *1000L,"MMM d,yyyy"));
                mExpirationDate.setText(text);
            }else{
                mExpirationDate.setText(R.string.sub_order_being_processed);
            }
        }
    }

    public interface OnCancelClickListener{
        void onCancel(PackageSubscription subscription,QueryDeviceData data,int position);
    }

    public interface OnRepayClickListener{
        void onRepay(PackageSubscription subscription,QueryDeviceData data,int position);
    }
}
