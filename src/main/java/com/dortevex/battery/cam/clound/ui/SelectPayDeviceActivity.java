/*
 * Lets the user pick which of their own devices a chosen package will cover, shows the running
 * total, and hands the selection to payment. The PackageInfo arrives as an intent extra and feeds
 * both the adapter and the billing labels. Each subscription query uses a listener that removes
 * itself, then fills the adapter with the user's devices except those of device_type 2. Tapping
 * next checks each chosen device's station TF card, then opens StripePayActivity with the selected
 * serial numbers. A successful result from that payment closes this screen.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.clound.adapter.ItemPayDeviceAdapter;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectPayDeviceActivity extends BasicActivity {

    /**
     * Request code for the payment screen. onActivityResult finishes this activity only for this
     * code together with RESULT_OK.
     */
    private static final int CODE_PAY_ORDER = 100;
    private static final String KEY_PACKAGE_INFO = "KEY_PACKAGE_INFO";
    private PackageInfo mPackageInfo;

    @BindView(R.id.billed_monthly)
    TextView mBilledTxt;

    @BindView(R.id.total_count)
    TextView mTotalPrice;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_load_layout)
    SwipeRefreshLoadingLayout mSwipeRefreshLoadingLayout;

    @BindView(R.id.next_btn)
    TextView mNextBtn;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    private ItemPayDeviceAdapter mPayDeviceAdapter;

    public static void start(Activity activity, PackageInfo packageInfo) {
        Intent intent = new Intent(activity, SelectPayDeviceActivity.class);
        intent.putExtra(KEY_PACKAGE_INFO, packageInfo);
        // Started for result with request code 0, so the caller's onActivityResult runs when this
        // screen finishes.
        activity.startActivityForResult(intent, 0);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.next_btn)
    void onNextClick() {

        List<QueryDeviceData> selectedArrayList = mPayDeviceAdapter.getSelectedDeviceList();
        if (!checkBeforeNextClicked(selectedArrayList)){
            return;
        }

        // Payment receives serial numbers rather than device objects, in the order the adapter
        // returns the selection.
        ArrayList<String> snArray = new ArrayList<>();
        for (QueryDeviceData data :
                selectedArrayList) {
            snArray.add(data.device_sn);
        }
        StripePayActivity.start(this, mPackageInfo, snArray, CODE_PAY_ORDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView, which builds the adapter and labels from it. A missing extra
        // leaves it null, and the label setup is skipped.
        mPackageInfo = getIntent().getParcelableExtra(KEY_PACKAGE_INFO);
        initView();
        setListener();
        getSubscription();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_select_pay_device;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_PAY_ORDER && resultCode == RESULT_OK){
            finish();
        }
    }

    private void initView() {
        mPayDeviceAdapter = new ItemPayDeviceAdapter(this, mPackageInfo);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPayDeviceAdapter);

        if (mPackageInfo != null) {
            // date_type 0, 1 and 3 map to daily, monthly and yearly billing. Any other value
            // leaves both labels as the layout set them.
            switch (mPackageInfo.date_type) {
                case 0:
                    mBilledTxt.setText("(Billed Dayly)");
                    mTotalPrice.setText(String.format(Locale.getDefault(), "$0.00%s", "/day"));
                    break;
                case 1:
                    mBilledTxt.setText(R.string.sub_billed_monthly);
                    mTotalPrice.setText(String.format(Locale.getDefault(), "$0.00%s", getString(R.string.sub_per_mo)));
                    break;
                case 3:
                    mBilledTxt.setText(R.string.sub_billed_yearly);
                    mTotalPrice.setText(String.format(Locale.getDefault(), "$0.00%s", getString(R.string.sub_per_yr)));
                    break;
                default: break;
            }
        }
    }

    private void setListener() {
        mSwipeRefreshLoadingLayout.setLoadMorable(false);
        mSwipeRefreshLoadingLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubscription();
            }
        });

        mPayDeviceAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
            }
        });

        mPayDeviceAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The count is taken before the error check, but it is used only when the
                // selection is valid.
                int checkCount = mPayDeviceAdapter.getSelectedDeviceList().size();

                // A selection error disables next and leaves the total unchanged.
                if (mPayDeviceAdapter.isSelectedError()){
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(checkCount > 0);

                    // 支付金额也更新
                    if (mPackageInfo != null) {
                        switch (mPackageInfo.date_type) {
                            case 0:
                                // The total is the count times the price divided by 100, with two
                                // decimals. For example, three devices at price 999 give 3 × 999 /
                                // 100 = 29.97, shown as $29.97/day.
                                mTotalPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", checkCount * mPackageInfo.price / 100F, "/day"));
                                break;
                            case 1:
                                mTotalPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", checkCount * mPackageInfo.price / 100F, getString(R.string.sub_per_mo)));
                                break;
                            case 3:
                                mTotalPrice.setText(String.format(Locale.getDefault(), "$%.2f%s", checkCount * mPackageInfo.price / 100F, getString(R.string.sub_per_yr)));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

    }

    private void getSubscription() {
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(), new SubscribeDataManager.OnSubscriptionChangeListener() {
            @Override
            public void onSubscriptionChange(QuerySubscriptionData data) {
                // On success the listener removes itself at once, and this path has no transaction
                // check.
                SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);

                mSwipeRefreshLoadingLayout.complete();

                // The device list comes from DeviceDataManager. The subscription data goes to the
                // adapter alongside it.
                List<QueryDeviceData> list = DeviceDataManager.getInstance().getOwnDeviceDataList();

                //筛除基站
                List<QueryDeviceData> listFiltered = new ArrayList<>();
                for (QueryDeviceData item : list){
                    // Devices of type 2 are left out of the payable list.
                    if (item.device_type != 2){
                        listFiltered.add(item);
                    }
                }

                mPayDeviceAdapter.setList(listFiltered, data);
            }

            @Override
            public void onError(ErrorVo vo) {

                // The listener is removed after the transaction check, so an error from another
                // transaction leaves it attached.
                if (!mTransactions.isMyTransaction(vo)) {
                    return;
                }

                SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);

                mSwipeRefreshLoadingLayout.complete();
                hideProgressDialog();
                mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
            }
        });
    }

    private boolean checkBeforeNextClicked(List<QueryDeviceData> arrayList){

        // A null or empty list passes here. The selection count is enforced by the next button's
        // enabled state instead.
        if (null != arrayList && arrayList.size() > 0) {
            for (QueryDeviceData device : arrayList) {
                QueryStationData stationData = DataManager.getStationManager().getStationData(device.station_sn);
                // A device whose station is not found skips the TF card check and does not block
                // payment.
                if (stationData != null){
                    StationParams stationParams = new StationParams(stationData.params, stationData);
                    // The first selected device whose station reports a non-zero TF status stops
                    // the loop with a dialog, and payment is not started.
                    boolean notNormal = stationParams.getTFCardStatus() != 0;
                    if (notNormal){
                        new CustomDialog.Builder(this)
                                .setMessage(getString(R.string.sub_cameras_home_base_have_no_sd_card_tips))
                                .setOnNegativeClickListener(null, null)
                                .show();
                        return false;
                    }
                }
            }
        }

        return true;
    }

}
