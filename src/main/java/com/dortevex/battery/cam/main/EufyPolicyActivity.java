/*
 * Shows the terms screen. The reminder text gets three tappable, blue, underlined phrases that
 * open the terms of service, privacy policy and data policy pages in WebActivity. Accepting opens
 * LoginActivity, stores an acceptance flag in shared preferences and closes this screen.
 * isEufyPolicyAccept lets other code read that flag.
 */
package com.dortevex.battery.cam.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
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
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.network.NetWorkManager;

/**
 * Eufy 条款
 */
public class EufyPolicyActivity extends BasicActivity {

    /**
     * Preference table and key shared by onAcceptClick and isEufyPolicyAccept; both must stay
     * unchanged for a stored flag to be found again.
     */
    private static final String EUFY_POLICY_ACCEPT_TABLE = "eufy_policy_accept_table";
    private static final String EUFY_POLICY_ACCEPT_KEY = "eufy_policy_accept_key";
    @BindView(R.id.tv_policy_remind2)
    TextView mTvRemind2;

    @Override
    protected int getLayout() {
        return R.layout.activity_eufy_policy_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String remind = getString(R.string.drawer_policy_remind_2);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(remind);
        final String agreement = getString(R.string.drawer_about_terms_of_service);
        final String privacy = getString(R.string.drawer_about_privacy_policy);
        final String dataPolicy = getString(R.string.drawer_about_data_policy);

        String[] terms_of_service = new String[]{agreement, privacy, dataPolicy};

        // Each span covers the first occurrence of its phrase in remind. For example, remind "Read
        // Terms and Privacy" with agreement "Terms" gives indexOf 5 and the range 5 to 10. These
        // three calls do not check for -1, so every translation of remind must contain all three
        // phrases.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is built on each tap from the current server domain, so it follows a
                // domain change without rebuilding the text.
                String ccUrl = NetWorkManager.getCurrentDomain(EufyPolicyActivity.this) + "overall/termsof?type=termsofservice";
                WebActivity.start(EufyPolicyActivity.this, getString(R.string.drawer_about_terms_of_service), ccUrl);
            }
        }, remind.indexOf(agreement), remind.indexOf(agreement) + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String ccUrl = NetWorkManager.getCurrentDomain(EufyPolicyActivity.this) + "overall/termsof?type=privacypolicy";
                WebActivity.start(EufyPolicyActivity.this, getString(R.string.drawer_about_privacy_policy), ccUrl);
            }
        }, remind.indexOf(privacy), remind.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String ccUrl = NetWorkManager.getCurrentDomain(EufyPolicyActivity.this) + "overall/termsof?type=datapolicy";
                WebActivity.start(EufyPolicyActivity.this, getString(R.string.drawer_about_data_policy), ccUrl);
            }
        }, remind.indexOf(dataPolicy), remind.indexOf(dataPolicy) + dataPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // All three phrases use the same blue; the array lines up with terms_of_service by index.
        int blue = getResources().getColor(R.color.txt_FF2B92F9);
        int[] agreement_colors = new int[]{blue, blue, blue};

        for (int i = 0; i < terms_of_service.length; i++) {
            int pos = remind.indexOf(terms_of_service[i]);
            // Unlike the clickable spans above, the styling is skipped when a phrase is absent
            // from remind.
            if (pos > -1) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase
                // outside the colour and underline.
                spannableString.setSpan(new ForegroundColorSpan(agreement_colors[i]), pos, pos + terms_of_service[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), pos, pos + terms_of_service[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        mTvRemind2.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the phrases
        // would be styled but not clickable.
        mTvRemind2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.btn_accept_eufy_policy)
    void onAcceptClick() {
        // Login is started, then the flag is written and this screen is finished, so pressing back
        // from login does not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        SharedPreferenceHelper.putBoolean(this,EUFY_POLICY_ACCEPT_TABLE,EUFY_POLICY_ACCEPT_KEY, true);
        finish();
    }

    public static boolean isEufyPolicyAccept(Context context){
        // Reads the flag that onAcceptClick writes under the same table and key.
        return SharedPreferenceHelper.getBoolean(context,EUFY_POLICY_ACCEPT_TABLE,EUFY_POLICY_ACCEPT_KEY);
    }
}
