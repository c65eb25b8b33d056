/*
 * Extends WebView with a thin progress bar, a language request header and native handling of
 * app-specific links. The constructor builds the bar, installs the page and chrome clients held in
 * fields, and then applies the settings. The chrome client sets the bar's progress and hides it at
 * 100, and the page client shows it when a page starts and hides it when the page finishes. Each
 * intercepted navigation first goes to parseNotificationUri, which may open customer service, a
 * system settings screen or the guard mode screen through gotoModeSet. Other http(s) links are
 * loaded in place with the language header, and anything else is handed to JumpUtil.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.CustomerServiceActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.utils.JumpUtil;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.ui.GuardDeviceActivity;
import com.dortevex.battery.cam.main.utils.NotificationUtil;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProgressWebView extends WebView {
    private static final String TAG = ProgressWebView.class.getSimpleName();

    private ProgressBar progressBar;
    private Context context;
    /**
     * Header sent with intercepted http(s) loads. The value starts as "en" and is replaced with
     * the current locale's language code on every intercepted navigation, so pages loaded directly
     * by callers through loadUrl carry no header.
     */
    private String webViewHeaderKey = "language";
    private String webViewHeaderValue = "en";

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The horizontal style gives a determinate bar whose default 0–100 range matches the
        // newProgress values reported by onProgressChanged.
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Absolute params set full width, 8 px height and position x=0, y=0 in content
        // coordinates; onScrollChanged later moves x and y to follow scrolling.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0);
        progressBar.setLayoutParams(lp);
        Drawable drawable = context.getResources().getDrawable(R.drawable.setting_seekbar_style);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);

        // Java runs field initializers after super() returns and before the rest of this body, so
        // both client fields are already non-null here.
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // Must run after this.context is assigned, because setWebSettings reads
        // context.getCacheDir().
        setWebSettings(getSettings());
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    /**
     * Enables JavaScript, DOM storage and an app cache in the app's cache directory, and uses a
     * wide viewport with overview mode so pages fit the view width.
     */
    private void setWebSettings(WebSettings webSettings) {
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //是否开启缓存
        webSettings.setAppCacheEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //支持屏幕缩放
        webSettings.setUseWideViewPort(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);

        //设置此属性，可任意比例缩放。
        webSettings.setSupportZoom(true);

        //缩放挖件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webSettings.setBuiltInZoomControls(false);
        //默认16号字体
        webSettings.setDefaultFontSize(16);

        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8M
        //WebSettings的setAppCachePath可以设置缓存的路径
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());

        webSettings.setAllowFileAccess(true);
    }

    /**
     * 消费长按事件
     */
    private OnLongClickListener onLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    /**
     * Returns true when the link was handled natively, so the caller stops without loading it. An
     * exact match of the customer-help string opens CustomerServiceActivity with argument 1. For
     * the notification scheme and authority, the "intent" query value picks the action; for
     * example intent=away_seting calls gotoModeSet(0). An unknown or missing intent still returns
     * true, so that link is consumed and nothing happens.
     */
    private boolean parseNotificationUri(Uri uri) {
        if (null == uri) {
            return false;
        }
        if ("eufysecurity://customerHelp".equals(uri.toString())) {
            CustomerServiceActivity.start(context, 1);
            return true;
        }

        if (TextUtils.equals(uri.getScheme(), "eufycam")
                && TextUtils.equals(uri.getAuthority(), "notification")) {
            if (TextUtils.equals(uri.getQueryParameter("intent"), "allow_notification")) {
                NotificationUtil.goToNotificationSetting(context);
            } else if (TextUtils.equals(uri.getQueryParameter("intent"), "allow_battery_save")) {
                NotificationUtil.jumpBatteryManager(context);
            } else if (TextUtils.equals(uri.getQueryParameter("intent"), "home_seting")) {
                gotoModeSet(1);
            } else if (TextUtils.equals(uri.getQueryParameter("intent"), "away_seting")) {
                gotoModeSet(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Uses only the first station in StationDataManager's list and picks the first Mode whose mode
     * field equals the argument. It opens GuardDeviceActivity with that station's serial, the mode
     * number and the matched Mode. An empty list, a null first entry or no matching mode only logs
     * an error.
     */
    private void gotoModeSet(int mode) {
        List<QueryStationData> stationDatas = StationDataManager.getInstance().getStationDataList();
        if (!ListUtil.isEmpty(stationDatas)) {
            QueryStationData stationData = stationDatas.get(0);
            if (stationData != null) {
                StationParams stationParams = new StationParams(stationData.params, stationData);
                ArrayList<Mode> modes = stationParams.getModes();
                Mode setMode = null;
                if (!ListUtil.isEmpty(modes)) {
                    for (Mode current_mode : modes) {
                        if (current_mode.mode == mode) {
                            setMode = current_mode;
                            break;
                        }
                    }
                }
                if (setMode != null) {
                    GuardDeviceActivity.start(context, stationData.station_sn, mode, setMode, false);
                } else {
                    MLog.e(TAG, "setMode is null");
                }
            } else {
                MLog.e(TAG, "stationData is null");
            }
        } else {
            MLog.e(TAG, "stationDatas is empty");
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // WebView is an AbsoluteLayout, so the params created in the constructor come back as its
        // LayoutParams. Copying the scroll offsets keeps the bar at the visible top; for example,
        // after scrolling down to t=300 the bar sits at y=300, which is the top edge of the
        // viewport.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL is consumed and nothing is loaded.
            if (TextUtils.isEmpty(url)) {
                return true;
            }

            // The locale is read again on each navigation, so a language change applies to the
            // next load; a French device sends "fr".
            Locale locale = Locale.getDefault();
            webViewHeaderValue = locale.getLanguage();
            MLog.i(TAG, "language:" + webViewHeaderValue);
            Map<String, String> header = new HashMap<>();
            header.put(webViewHeaderKey, webViewHeaderValue);

            // Deep links are checked before the scheme split, so they never reach loadUrl or
            // JumpUtil.
            if (parseNotificationUri(Uri.parse(url))) {
                return true;
            }
            // The "http" prefix also covers "https". Other schemes, such as tel: or market:, go to
            // JumpUtil to open another app.
            if (!TextUtils.isEmpty(url)
                    && (url.startsWith("http") || url.startsWith("https"))) {
                view.loadUrl(url, header);
            } else {
                JumpUtil.JumpApp(getContext(), url);
            }
            // Every path returns true, so the WebView never loads a URL by itself; the http branch
            // reloads it explicitly so that the header is attached.
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap
                bitmap) {
            // Shows the bar at page start, since onProgressChanged only re-shows it for values
            // below 100.
            progressBar.setVisibility(VISIBLE);

            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(GONE);
            super.onPageFinished(view, url);
        }

        // These overrides only delegate to super, so loading errors, HTTP errors and SSL errors
        // behave as in a plain WebViewClient.
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest
                webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }


        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest
                webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden without setting its progress. Any other value re-shows the
            // bar if it is hidden and sets it, so 45 fills 45% of the bar.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        // JavaScript dialogs and quota requests keep WebChromeClient's default handling.
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long quota, long estimatedDatabaseSize,
                                            long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

    };
}
