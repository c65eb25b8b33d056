/*
 * Collects card details and pays for the package passed in the launching intent. onCreate reads
 * the package, the device list and an optional existing subscription from the intent, prepares an
 * AddSubscriptionEvent and shows the price. A tap on pay runs a chain of steps. The chain can
 * first cancel the old subscription, then queries subscription data for a Stripe publishable key,
 * validates the card and creates a Stripe token, and finally sends the event with that token
 * through ICloudNetManager. The outcome arrives through the two EventBus onVo handlers: on success
 * they open the result screen and finish with RESULT_OK, and otherwise they show an error dialog.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.clound.event.AddSubscriptionEvent;
import com.dortevex.battery.cam.clound.manager.CloudNetManager;
import com.dortevex.battery.cam.clound.manager.ICloudNetManager;
import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.ui.widget.stripe.CustomCardInputWidget;
import com.dortevex.battery.cam.clound.vo.AddSubscriptionVo;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.SubscribeDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.NetworkUtil;
import com.dortevex.cambase.vo.ErrorVo;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择支付信用卡
 */

public class StripePayActivity extends BasicActivity {

    /**
     * Intent extra keys, shared by start and initData.
     */
    private final static String KEY_PACKAGE_INFO = "KEY_PACKAGE_INFO";
    private final static String KEY_DEVICE_SNS = "KEY_DEVICE_SNS";
    private final static String KEY_PACKAGE_SUBSCRIPTION = "KEY_PACKAGE_SUBSCRIPTION";

    @BindView(R.id.card_input_widget)
    CustomCardInputWidget mCardInputWidget;
    @BindView(R.id.order_price)
    TextView mTxtOrderPrice;

    @BindView(R.id.billed_type)
    TextView mTvBilledType;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * These values are read from the launching intent. mPackageSubscription is null unless the
     * caller passed an old subscription to replace.
     */
    private PackageInfo mPackageInfo;
    private List<String> mDeviceSns;
    private PackageSubscription mPackageSubscription;

    private ICloudNetManager iCloudNetManager;

    /**
     * Built once in initNet and reused for each pay attempt; addSubscription only refreshes its
     * transaction and token.
     */
    private AddSubscriptionEvent mAddSubscriptionEvent;

    /**
     * Launches without an existing subscription, so paying creates a new one without cancelling
     * anything first.
     */
    public static void start(Activity activity, PackageInfo packageInfo, ArrayList<String> deviceSns, int requestCode) {
        start(activity, packageInfo, deviceSns, null, requestCode);
    }

    public static void start(Activity activity, PackageInfo packageInfo, ArrayList<String> deviceSns, PackageSubscription packageSubscription, int requestCode) {
        Intent intent = new Intent(activity, StripePayActivity.class);
        intent.putExtra(KEY_PACKAGE_INFO, packageInfo);
        intent.putStringArrayListExtra(KEY_DEVICE_SNS, deviceSns);
        // A null subscription is still put as an extra, so initData reads it back as null.
        intent.putExtra(KEY_PACKAGE_SUBSCRIPTION, packageSubscription);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initNet copies fields that initData sets, and initView reads them to fill
        // the price views.
        initData();
        initNet();
        initView();
    }

    private void initData() {
        mPackageInfo = getIntent().getParcelableExtra(KEY_PACKAGE_INFO);
        mDeviceSns = getIntent().getStringArrayListExtra(KEY_DEVICE_SNS);
        mPackageSubscription = getIntent().getParcelableExtra(KEY_PACKAGE_SUBSCRIPTION);
    }

    private void initNet() {
        iCloudNetManager = CloudNetManager.getInstance();

        mAddSubscriptionEvent = new AddSubscriptionEvent();
        // Without package info, the event keeps no package number and no device list.
        if (mPackageInfo != null) {
            mAddSubscriptionEvent.package_no = mPackageInfo.package_no;
            mAddSubscriptionEvent.device_sns = mDeviceSns;
        }
    }

    private void initView() {
        // Without package info, the price and billing texts stay as the layout defines them.
        if (mPackageInfo == null) {
            return;
        }

        // device_type: 1 = price per device, 0 = price multiplied by the device count
        // date_type: 0 = day, 1 = month, 3 = year
        switch (mPackageInfo.device_type) {
            case 1: {
                // A date_type other than 0, 1 or 3 matches no case and leaves both texts
                // unchanged.
                switch (mPackageInfo.date_type) {
                    case 0:
                        // The price is divided by 100 and shown with two decimals, so 499 becomes
                        // "$4.99/day". Locale.getDefault() can change the decimal separator.
                        mTxtOrderPrice.setText(String.format(Locale.getDefault(), "$%.2f/day", (float) mPackageInfo.price / 100));
                        mTvBilledType.setText("(Billed Dayly)");
                        break;
                    case 1:
                        mTxtOrderPrice.setText(String.format(Locale.getDefault(), "$%.2f/mo", (float) mPackageInfo.price / 100));
                        mTvBilledType.setText(R.string.sub_billed_monthly);
                        break;
                    case 3:
                        mTxtOrderPrice.setText(String.format(Locale.getDefault(), "$%.2f/yr", (float) mPackageInfo.price / 100));
                        mTvBilledType.setText(R.string.sub_billed_yearly);
                        break;
                }
                break;
            }
            case 0: {
                switch (mPackageInfo.date_type) {
                    case 0:
                        // Here the price is first multiplied by the number of selected devices:
                        // 499 with 3 devices gives 1497, shown as "$14.97/day".
                        mTxtOrderPrice.setText(String.format(Locale.getDefault(), "$%.2f%s",
                                (float) mPackageInfo.price * mDeviceSns.size() / 100, "/day"));
                        mTvBilledType.setText("(Billed Monthly)");
                        break;
                    case 1:
                        mTxtOrderPrice.setText(String.format(Locale.getDefault(), "$%.2f%s",
                                (float) mPackageInfo.price * mDeviceSns.size() / 100, getString(R.string.sub_per_mo)));
                        mTvBilledType.setText(R.string.sub_billed_monthly);
                        break;
                    case 3:
                        mTxtOrderPrice.setText(String.format(Locale.getDefault(), "$%.2f%s",
                                (float) mPackageInfo.price * mDeviceSns.size() / 100, getString(R.string.sub_per_yr)));
                        mTvBilledType.setText(R.string.sub_billed_yearly);
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stripe_pay;
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_payment_notes)
    void onPaymentNotesClick(){
        PaymentNotesActivity.start(this);
    }

    @OnClick(R.id.ok_btn)
    void onPayClick() {
        doSubscription();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(AddSubscriptionVo vo) {
        // Results that belong to other requests are ignored before the progress dialog is touched.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();

        BaseResponse baseResponse = vo.getResponse();
        // Only a response that exists and reports success counts as paid: the result screen opens,
        // the caller gets RESULT_OK and this screen closes.
        if (baseResponse != null && baseResponse.isSuccess()) {
            StripePayResultActivity.start(this, 0);
            setResult(RESULT_OK);
            finish();
        } else {
            if (baseResponse == null) {
                MLog.e(TAG, "response == null");
            } else {
                MLog.e(TAG, baseResponse.error_message + ", code:" + baseResponse.code);
            }

            // A missing response and a failed one both end in the same payment-failed dialog,
            // after logging.
            showPayFailedDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();

        // Errors from the add-subscription request get a modal dialog, while errors from any other
        // request only show the top tip banner.
        if (AddSubscriptionVo.class.getName().equals(vo.vo_class)) {
            // 998: network unavailable
            if (vo.code == 998) {
                showAddSubscriptionNetworkErrorDialog();
            } else {
                showDialog(vo.message);
            }
            return;
        }
        String errorMsg = MediaErrorCode.getServerErrorInfo(this, vo);
        mToptipsView.show(errorMsg, getResources().getDrawable(R.drawable.error_icon));
    }

    private void doSubscription() {
        // This check runs before anything is sent, so a tap while offline shows the offline dialog
        // and no progress dialog.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showAddSubscriptionNetworkErrorDialog();
            return;
        }

        // The old-subscription branch adds a cancel step first. Both branches then continue into
        // getSubscription, which leads on to token creation.
        if (mPackageSubscription != null) {//携带旧订阅信息，那么取消旧订阅，生成新的订阅
            showProgressDialog();
            cancelSubscription(mPackageSubscription.device_sn, mPackageSubscription.sub_id);
        } else {
            showProgressDialog();
            getSubscription();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    private void cancelSubscription(String deviceSn, String subId) {
        // The cancel request carries a new transaction. The listener removes itself on its first
        // callback, so later subscription changes do not rerun the payment chain.
        SubscribeDataManager.getInstance().cancelSubscription(deviceSn, subId, mTransactions.createTransaction(),
                new SubscribeDataManager.OnSubscriptionChangeListener() {
                    @Override
                    public void onSubscriptionChange(QuerySubscriptionData data) {
                        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);

                        // The cancel can finish after the activity is destroyed; returning here
                        // avoids a query and a Stripe call for a closed screen.
                        if (isDestroyed()) {
                            return;
                        }
                        getSubscription();
                    }

                    @Override
                    public void onError(ErrorVo vo) {
                        SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);

                        if (!mTransactions.isMyTransaction(vo)) {
                            return;
                        }

                        if (isDestroyed()) {
                            return;
                        }

                        // A failed cancel stops the chain: no query or token is made, and the user
                        // sees both the banner and the failure dialog.
                        hideProgressDialog();

                        String errorMsg = MediaErrorCode.getServerErrorInfo(StripePayActivity.this, vo);
                        mToptipsView.show(errorMsg, getResources().getDrawable(R.drawable.error_icon));
                        MLog.e(TAG, vo.message + ", code: " + vo.code);
                        showPayFailedDialog();
                    }
                });
    }

    private void getSubscription() {
        // Fetches subscription data whose publishable_key sets up the Stripe client. This query
        // runs on every pay attempt.
        SubscribeDataManager.getInstance().querySubscription(mTransactions.createTransaction(), new SubscribeDataManager.OnSubscriptionChangeListener() {
            @Override
            public void onSubscriptionChange(QuerySubscriptionData data) {
                //请求完执行后，不需要再接收更新回调
                SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);

                if (data != null) {
                    // The network is checked again before Stripe is contacted.
                    if (NetworkUtil.isNetworkAvailable(StripePayActivity.this)) {
                        createToken(data.publishable_key);
                    } else {
                        showAddSubscriptionNetworkErrorDialog();
                    }
                } else {
                    MLog.e(TAG, "QuerySubscriptionData == null");
                    hideProgressDialog();
                    showPayFailedDialog();
                }


            }

            @Override
            public void onError(ErrorVo vo) {
                // Unlike the cancel path, here the listener stays registered when the error
                // belongs to another request.
                if (!mTransactions.isMyTransaction(vo)) {
                    return;
                }
                SubscribeDataManager.getInstance().removeOnSubscriptionChangeListener(this);
                hideProgressDialog();

                String errorMsg = MediaErrorCode.getServerErrorInfo(StripePayActivity.this, vo);
                mToptipsView.show(errorMsg, getResources().getDrawable(R.drawable.error_icon));
            }
        });
    }

    /**
     * Number, expiry and CVC are checked separately so that each failure gets its own message, and
     * validateCard runs last as an overall check. A null card from the widget counts as a bad
     * number. The method returns true only if all four checks pass.
     */
    private boolean checkCard(Card card) {
        if (card == null || !card.validateNumber()) {
            showDialog(getString(R.string.sub_card_number_incorrect_tips));
            return false;
        }

        if (!card.validateExpiryDate()) {
            showDialog(getString(R.string.sub_expiration_dates_incorrect_tips));
            return false;
        }

        if (!card.validateCVC()) {
            showDialog(getString(R.string.sub_cvc_incorrect_tips));
            return false;
        }

        if (!card.validateCard()) {
            showDialog(getString(R.string.sub_card_number_incorrect_tips));
            return false;
        }

        return true;
    }

    private void createToken(String publishable_key) {
        MLog.d(TAG, "create token");


        // The card is read from the widget only now, after the key query has answered.
        Card card = mCardInputWidget.getCard();
        if (!checkCard(card)) {
            // An invalid card ends the chain here: checkCard has already shown its dialog, the
            // progress dialog is hidden, and nothing is sent to Stripe.
            hideProgressDialog();
            return;
        }
        // A new Stripe client is built for each attempt with the key from the query. createToken
        // answers through the callback below.
        Stripe stripe = new Stripe(this, publishable_key);
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token stripeToken) {
                if (stripeToken != null) {
                    if (NetworkUtil.isNetworkAvailable(StripePayActivity.this)) {
                        // Only the token id is passed on; addSubscription attaches it to the
                        // event.
                        addSubscription(stripeToken.getId());
                    } else {
                        showAddSubscriptionNetworkErrorDialog();
                    }
                } else {
                    MLog.e(TAG, "stripe token == null");
                    hideProgressDialog();
                    showPayFailedDialog();
                }
            }

            @Override
            public void onError(Exception error) {
                // Token errors are only logged at info level, and the user gets the generic
                // failure dialog.
                MLog.i(TAG, "create token error:" + error.getMessage());
                MLog.i(TAG, "create token cause:" + error.getCause());
                hideProgressDialog();
                showPayFailedDialog();
            }
        });
    }

    private void addSubscription(String stripe_token) {
        // A fresh transaction for each attempt lets onVo match the reply to this request.
        mAddSubscriptionEvent.transaction = mTransactions.createTransaction();
        mAddSubscriptionEvent.token = stripe_token;
        // The result comes back later as an AddSubscriptionVo or an ErrorVo, which the onVo
        // methods handle.
        iCloudNetManager.onEvent(mAddSubscriptionEvent);
    }

    /**
     * The dialog is modal: outside taps and the back key cannot dismiss it.
     */
    private void showDialog(String message) {
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(message)
                .setOnNegativeClickListener(null, null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showPayFailedDialog() {
        final String message = getString(R.string.sub_credit_card_deduction_failed_tips);
        showDialog(message);
    }

    /**
     * Unlike showDialog, this dialog's positive button opens SubscriptionActivity with true; like
     * showDialog, outside taps and back cannot dismiss it.
     */
    private void showAddSubscriptionNetworkErrorDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sub_unable_connect_to_internet_tips)
                .setOnNegativeClickListener(null, null)
                .setOnPositiveClickListener(R.string.ok, new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog dialog, int which) {
                        //进订阅界面
                        SubscriptionActivity.start(StripePayActivity.this, true);
                        return false;
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
