/*
 * Shows the payment-platform notes, with the link text inside the note coloured, underlined and
 * made tappable. Tapping it opens WebActivity with that link.
 */
package com.dortevex.battery.cam.clound.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.WebActivity;

public class PaymentNotesActivity extends BasicActivity {

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, PaymentNotesActivity.class));
    }

    @BindView(R.id.tvPaymentPlatformContent)
    TextView mTvPaymentPlatformContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String content = getString(R.string.sub_payment_platform_content);
        String googleLink = getString(R.string.sub_payment_platform_content_link);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.txt_FF2B92F9));
        // The content string must contain the link string. Otherwise startIndex is -1 and setSpan
        // throws. If the link starts at index 10 and is 20 chars long, each span covers 10 up to
        // but not including 30.
        int startIndex = content.indexOf(googleLink);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start is included in the span
        // and text inserted at its end is not.
        spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + googleLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, startIndex, startIndex + googleLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The link resource string itself is passed as the address, and
                // sub_payment_platform is used as the page title.
                WebActivity.start(PaymentNotesActivity.this, getString(R.string.sub_payment_platform), googleLink);
            }
        };
        spannableString.setSpan(clickableSpan, startIndex, startIndex + googleLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        mTvPaymentPlatformContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, and
        // tapping the link would do nothing.
        mTvPaymentPlatformContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_notes;
    }

    @OnClick(R.id.back_btn)
    void onBackClick(){
        finish();
    }
}
