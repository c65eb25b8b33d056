/*
 * Shows the payment-completed screen. Its OK button, its back button and the system back key all
 * open SubscriptionActivity instead of returning to the paying screen. start launches it for a
 * result with the given request code.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

public class StripePayResultActivity extends BasicActivity {

    @BindView(R.id.pay_price)
    TextView mTxtPayPrice;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StripePayResultActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.btn_ok, R.id.back_btn})
    void onBackClick() {
        SubscriptionActivity.start(this);
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_result;
    }
}
