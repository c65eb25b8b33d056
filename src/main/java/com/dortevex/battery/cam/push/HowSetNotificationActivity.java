/*
 * Shows a server-hosted web page in a ProgressWebView and sends the device's language with the
 * request as an HTTP header. The URL is the current network domain followed by a fixed path and
 * query. The companion ViewBinding class fills the web view field and wires the back button to
 * finish the activity.
 */
package com.dortevex.battery.cam.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.ProgressWebView;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.NetWorkManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HowSetNotificationActivity extends BasicActivity
{
    @BindView(R.id.webview)
    ProgressWebView mProgressWebView;

    private String webViewHeaderKey = "language";

    /**
     * Placeholder only: onCreate replaces it with the device language before the header is built.
     */
    private String webViewHeaderValue = "en";

    public static void start(Context context)
    {
        Intent intent = new Intent(context, HowSetNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getLanguage returns the lowercase language code of the default locale, for example "de"
        // on a German device, with no region part.
        webViewHeaderValue = Locale.getDefault().getLanguage();
        MLog.i(TAG, "language:" + webViewHeaderValue);
        Map<String, String> header = new HashMap<>();
        header.put(webViewHeaderKey, webViewHeaderValue);
        // The path is appended to the domain string as-is, so the domain value must already end in
        // a separator.
        String url = NetWorkManager.getCurrentDomain(this) + "overall/termsof?type=samsungpush";
        mProgressWebView.loadUrl(url, header);
    }

    @OnClick(R.id.back_btn)
    void onBackClick()
    {
        finish();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_how_set_notification_layout;
    }
}
