/*
 * Full-screen in-app browser that loads a URL into a ProgressWebView and shows a title above it.
 * The URL and title come from intent extras set by start(), or from the intent's data URI when one
 * is present. The device's language is sent as a request header, and the activity closes itself
 * when it has no URL to load.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.cambase.log.MLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 内置浏览器
 */

public class WebActivity extends BasicActivity {

    public static final String TAG = "WebActivity";

    public static final String KEY_TITLE = "key_title";

    public static final String KEY_URL = "key_url";

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.webview)
    ProgressWebView mProgressWebView;

    private String title;
    private String url;
    /**
     * The default "en" is always replaced in onCreate by the device locale's language code.
     */
    private String webViewHeaderKey = "language";
    private String webViewHeaderValue = "en";

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    public static final void start(Context context, String title, String url){
        Intent it = new Intent(context, WebActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-activity Context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra(KEY_TITLE, title);
        it.putExtra(KEY_URL, url);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(KEY_TITLE);
        url = getIntent().getStringExtra(KEY_URL);

        // A data URI overrides the extras: the URL comes from the URI's fragment and the title
        // from its "title" query parameter. A missing fragment leaves url null, and the activity
        // then finishes.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri matchUri = getIntent().getData();
            url = matchUri.getFragment();
            title = matchUri.getQueryParameter("title");

            MLog.d("Marlo", "matchUri: " + url);
        }
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        String language = Locale.getDefault().getLanguage();
        webViewHeaderValue = language;
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put(webViewHeaderKey, webViewHeaderValue);

        mTitle.setText(title);
        // Sent as an extra header on this first request, for example "language" set to "fr" on a
        // French-locale device.
        mProgressWebView.loadUrl(url, extraHeaders);
        MLog.d(TAG, "load url : " + url);
    }


    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

}
