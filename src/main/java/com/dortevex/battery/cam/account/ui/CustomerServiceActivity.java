/*
 * Shows a help page in a ProgressWebView plus three buttons that open the live chat, call-us and
 * feedback screens, and reports each tap under a name that depends on which screen launched this
 * one. start puts the caller's origin code in the intent. onCreate reads that code into from,
 * picks the production or QA page from the current API domain, and sends the device language as a
 * request header. The back button steps back through the web history before it closes the screen.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.ui.ProgressWebView;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CustomerServiceActivity extends BasicActivity {

    @BindView(R.id.webview)
    ProgressWebView mProgressWebView;

    @BindView(R.id.customer_live_chat)
    TextView customer_live_chat;

    @BindView(R.id.customer_call_us)
    TextView customer_call_us;

    @BindView(R.id.customer_feedback)
    TextView customer_feedback;

    private static final String BASE_URL_PR = "https://security-faq.vendor.example/";
    private static final String BASE_URL_QA = "https://security-faq-qa.vendor.example/";

    /**
     * Intent extra key written by start and read in onCreate; if the extra is missing, from stays
     * at FROM_DEFAULT.
     */
    public static final String KEY_FROM = "from";

    public static final int FROM_DEFAULT = 1;
    /**
     * FROM_MAIN is 1 << 12 = 4096 and FROM_SLIDE_MENU is 4097. FROM_DEFAULT (1) matches neither,
     * so taps after a default launch report no statistic.
     */
    public static final int FROM_MAIN = FROM_DEFAULT << 12;     // 主页面跳转
    public static final int FROM_SLIDE_MENU = FROM_MAIN + 1;    // 侧边栏跳转

    private int from = FROM_DEFAULT;

    /**
     * Header name sent with the page load. onCreate replaces the value with the device's language
     * code, for example "en" or "de".
     */
    private String webViewHeaderKey = "language";
    private String webViewHeaderValue = "en";

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup, including one from super.onCreate, is caught below
        // and finishes the activity.
        try {
            super.onCreate(savedInstanceState);

            Intent intent = getIntent();
            if (intent != null) {
                from = intent.getIntExtra(KEY_FROM, FROM_DEFAULT);
            }

            Locale locale = Locale.getDefault();
            webViewHeaderValue = locale.getLanguage();
            MLog.i(TAG, "language:" + webViewHeaderValue);

            Map<String, String> headers = new HashMap<>();
            headers.put(webViewHeaderKey, webViewHeaderValue);
            String url;

            // Production API domains get the production FAQ page, everything else the QA one
            String currentDomain = NetWorkManager.getCurrentDomain(this);
            // Only these three exact strings, trailing slash and "v1/" included, select the
            // production page. Any other domain string falls through to BASE_URL_QA.
            if (currentDomain.equals("https://security-app-eu.vendor.example/v1/")
                    || currentDomain.equals("https://security-app.vendor.example/v1/")
                    || currentDomain.equals("https://security-app-pr.vendor.example/v1/")) {
                url = BASE_URL_PR;
            } else {
                url = BASE_URL_QA;
            }

            mProgressWebView.loadUrl(url, headers);
            MLog.d("CustomerServiceActivity", "load url: " + url);

            if (locale != null) {
                String language = locale.getLanguage();
                if (!TextUtils.isEmpty(language)) {
                    language = language.toLowerCase();
                    // Live chat is shown only for "en" or "zh". An empty language leaves the
                    // layout's own visibility.
                    if (language.equals("en") || language.equals("zh")) {
                        customer_live_chat.setVisibility(View.VISIBLE);
                    } else {
                        customer_live_chat.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            finish();
        }
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        // Each back tap first steps back one page in the web view; the activity finishes only when
        // there is no web history left.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.customer_live_chat)
    void onChatClick() {
        ChatActivity.start(this);
        // The chat screen opens whatever the value of from. The statistic differs: 4096 reports
        // "LiveChat_Homepage", 4097 reports "LiveChat_Sidemenu", and any other value reports
        // nothing.
        if (from == FROM_MAIN) {
            Statistics.report("LiveChat_Homepage");
        } else if (from == FROM_SLIDE_MENU) {
            Statistics.report("LiveChat_Sidemenu");
        }
    }

    @OnClick(R.id.customer_call_us)
    void onCallUsClick() {
        CallusActivity.start(this);
        if (from == FROM_MAIN) {
            Statistics.report("CallUs_Homepage");
        } else if (from == FROM_SLIDE_MENU) {
            Statistics.report("CallUs_Sidemenu");
        }
    }

    @OnClick(R.id.customer_feedback)
    void onFeedbackClick() {
        FeedbackActivity.start(this);
        if (from == FROM_MAIN) {
            Statistics.report("Feedback_Homepage");
        } else if (from == FROM_SLIDE_MENU) {
            Statistics.report("Feedback_Sidemenu");
        }
    }


}
