/*
 * Loads a help FAQ page in a web view and offers live chat, call-us and feedback screens below it.
 * start can put a numeric FAQ id into the intent. onCreate chooses the production or QA FAQ base
 * from the current API domain and adds a detail path when the id is non-zero. It then loads the
 * page with a header carrying the device language code, and the same language decides whether live
 * chat is shown. The back button walks back through the web view's history before it closes the
 * activity.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.CallusActivity;
import com.dortevex.battery.cam.account.ui.ChatActivity;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.ProgressWebView;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VDBHelpActivity extends BasicActivity {
    /**
     * Values for start(Context, int); onCreate turns each one into the id query parameter of the
     * FAQ detail page.
     */
    public static final int ID_INSTALLATION_FIRST_HELP = 82;
    public static final int ID_INSTALLATION_SECOND_HELP = 89;
    public static final int ID_INSTALLATION_THIRD_HELP = 91;
    public static final int ID_INSTALLATION_FOUR_HELP = 92;
    public static final int ID_INSTALLATION_SEVEN_HELP = 93;
    public static final int ID_INSTALLATION_NINE_HELP = 94;
    public static final int ID_LIGHT_STEADY_RED = 99;
    public static final int ID_WIFI_ISSUES = 100;
    public static final int ID_BIND_FAILED_SERVER_BUSY = 103;
    public static final int ID_BLUETOOTH_ISSUES = 102;
    public static final int ID_VOLTAGE_ALERT_HELP = 101;
    public static final int ID_CHIME_INSTALL = 104;
    public static final int ID_SCAN_CODE = 87;
    public static final int ID_CONNECT_CHIME = 105;
    public static final int ID_CAMERA_OFF = 119;
    public static final int ID_OFF_LINE = 131;
    public static final int ID_CONNECT_CHIME_ISSUE = 107;
    public static final int ID_OTA_EUFY_SUPPORT = 110;
    public static final int ID_LIGHT_OTHER = 114;

    /**
     * Intent extra key for the FAQ id; if the extra is missing, onCreate reads 0 and loads the
     * bare base page.
     */
    private static final String KEY_ID = "id";
    /**
     * Header sent with the page request; onCreate overwrites the default value with the locale's
     * language before the header is used.
     */
    private String webViewHeaderKey = "language";
    private String webViewHeaderValue = "en";

    @BindView(R.id.webview)
    ProgressWebView mProgressWebView;
    @BindView(R.id.customer_live_chat)
    TextView customer_live_chat;
    @BindView(R.id.customer_call_us)
    TextView customer_call_us;
    @BindView(R.id.customer_feedback)
    TextView customer_feedback;

    /**
     * Both bases end with a slash because onCreate appends a relative detail path straight onto
     * them.
     */
    private static final String BASE_URL_PR = "https://security-faq.example/";
    private static final String BASE_URL_QA = "https://security-faq-qa.example/";

    /**
     * Passing an id of 0 acts like the overload without an id, because onCreate treats 0 as no id.
     */
    public static void start(Context context, int id){
        Intent intent = new Intent(context, VDBHelpActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    /**
     * No id extra is set, so onCreate reads the default 0 and shows the FAQ base page.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, VDBHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language code, e.g. "en" or "de", is used both as the request header value and for
        // the live chat decision below.
        Locale locale = Locale.getDefault();
        webViewHeaderValue = locale.getLanguage();
        MLog.i(TAG, "language:" + webViewHeaderValue);
        Map<String, String> token = new HashMap<>();
        token.put(webViewHeaderKey, webViewHeaderValue);
        int id = getIntent().getIntExtra(KEY_ID, 0);
        String domain = NetWorkManager.getCurrentDomain(this);
        String url;
        // Production API hosts use the production FAQ site, anything else the QA one
        if (domain.equals("https://security-app-eu.example/v1/")
                || domain.equals("https://security-app.example/v1/")
                || domain.equals("https://security-app-pr.example/v1/")) {
            url = BASE_URL_PR;
        } else {
            url = BASE_URL_QA;
        }

        if (id != 0) {
            // With id 99, the URL becomes the chosen base followed by faq-detail.html?id=99.
            url = url + "faq-detail.html?id=" + id;
        }
        // The header map travels with this request only, so the FAQ server receives the device
        // language on the first page load.
        mProgressWebView.loadUrl(url, token);

        // Live chat is shown only for the "en" and "zh" language codes. An empty language leaves
        // the layout's own visibility.
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                // Lowercasing lets codes in any case match the "en" and "zh" checks.
                String lang = language.toLowerCase();
                if( !lang.equals("en")  && !lang.equals("zh")){
                    customer_live_chat.setVisibility(View.GONE);
                }else{
                    customer_live_chat.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @OnClick(R.id.back_btn)
    void onBackClick(){
        // Each back tap first undoes one step of in-page navigation; the activity finishes only
        // once the web view has no history left.
        if (mProgressWebView.canGoBack()) {
            mProgressWebView.goBack();
        } else {
            finish();
        }
    }


    @OnClick(R.id.customer_live_chat)
    void onChatClick(){
        ChatActivity.start(this);
    }

    @OnClick(R.id.customer_call_us)
    void onCallUsClick(){
        CallusActivity.start(this);
    }

    @OnClick(R.id.customer_feedback)
    void onFeedbackClick(){
        FeedbackActivity.start(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service_layout;
    }
}
