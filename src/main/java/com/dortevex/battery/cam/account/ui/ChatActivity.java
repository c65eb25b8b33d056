/*
 * Hosts a web-based customer chat page in a WebView, and relays file uploads between the page and
 * the system file picker. The constructor reads the signed-in user. init takes an optional path
 * extra and builds a language header from the device locale. initView formats the user's email and
 * nickname into the chat URL, configures the WebView, and loads the page with that header. When
 * the page asks for a file, a chrome client callback stores the page's callback and opens a
 * picker. setShotImg may answer at once with the path extra; otherwise onActivityResult answers
 * with the picked file, and each stored callback is nulled after it receives a value.
 */
package com.dortevex.battery.cam.account.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.ProgressWebView;
import com.dortevex.cambase.log.MLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 在线咨询
 */

public class ChatActivity extends BasicActivity {
    public static final String TAG = "ChatActivity";

    @BindView(R.id.webview)
    ProgressWebView webview;

    /**
     * Optional path extra; when non-empty, setShotImg parses it as a Uri and sends it to the page
     * as the chosen file.
     */
    private String mPath;

    public final static String EXCUTE_PATH = "path";

    /**
     * Extra HTTP headers sent with the first load and with every in-page navigation; holds only
     * the language entry.
     */
    private Map<String, String> map;

    private String webViewHeaderKey = "language";
    /**
     * This default is replaced in init by the device language.
     */
    private String webViewHeaderValue = "en";

    /**
     * Request code shared by every picker launch; onActivityResult handles only results with this
     * code.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Pending page callbacks: mUploadMessage serves the single-Uri openFileChooser variants and
     * mUploadCallbackAboveL serves onShowFileChooser; each answer below goes to at most one of
     * them.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private SimplePassportData mUser;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        // NEW_TASK lets callers start this activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXCUTE_PATH, path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public ChatActivity() {
        // Read at construction, before onCreate; when it is null, initView skips formatting the
        // email and name into the URL.
        mUser = AnkerAccountManager.getInstance().getSimplePassportData();
    }

    @Override
    protected int getLayout() {
        // Resizes the window for the soft keyboard and keeps the keyboard hidden on entry, so the
        // chat input is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_chat_layout;
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }



    private void init() {
        mPath = getIntent().getStringExtra(EXCUTE_PATH);

        // getLanguage returns the bare ISO code, e.g. a French locale gives "fr", which becomes
        // the header value.
        webViewHeaderValue = Locale.getDefault().getLanguage();
        MLog.i(TAG, "language:" + webViewHeaderValue);

        map = new HashMap<>();
        map.put(webViewHeaderKey, webViewHeaderValue);
    }

    private void initView() {
        String url = "https://v1.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&lan=en&email=%s&name=%s";

        if (mUser != null) {
            url = String.format(url, URLEncoder.encode(mUser.email), URLEncoder.encode(mUser.nick_name));
        }

        // Remote WebView debugging is switched on only in debuggable builds, on KitKat or newer
        // where this API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings localSettings = webview.getSettings();
        localSettings.setJavaScriptEnabled(true);
        localSettings.setUseWideViewPort(true);
        localSettings.setLoadWithOverviewMode(true);
        localSettings.setSupportZoom(true);
        localSettings.setDomStorageEnabled(true);

        localSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        // App cache files go under the app's private cache directory.
        localSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        localSettings.setAllowFileAccess(true);
        localSettings.setAppCacheEnabled(true);


        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);
        // Loading every navigation here keeps links inside this WebView and resends the language
        // header; returning true tells the WebView the load was handled.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url, map);
                return true;
            }
        });


        webview.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads have no @Override because WebChromeClient does not
            // declare them publicly; older platform WebViews call them for file inputs, and each
            // stores a single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                // Runs right after the picker launches; with a path extra it answers the page at
                // once and clears the callback, so the later picker result is dropped by
                // onActivityResult's null check.
                setShotImg();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");

                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                setShotImg();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                setShotImg();
            }

            // Used from Lollipop on; returning true commits to calling filePathCallback later,
            // which setShotImg or onActivityResultAboveL does.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                setShotImg();
                return true;
            }
        });


        webview.loadUrl(url, map);
    }

    /**
     * Answers whichever callback is pending with the path extra, preferring the single-Uri one;
     * with an empty path it sends nothing, so the picker result is used instead.
     */
    private void setShotImg() {
        if (!TextUtils.isEmpty(mPath)) {
            Uri uri = Uri.parse(mPath);
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            } else if (null != mUploadCallbackAboveL) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                mUploadCallbackAboveL = null;
            }
            MLog.e(TAG, "the listener is not init");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Returns when setShotImg has already answered the page, or when no chooser is open.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled pick or a missing intent yields null, which tells the page that no file
            // was chosen.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            // The array callback takes priority when set, and gets its own parsing, which can
            // return several files.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }

    /**
     * Builds the array for onShowFileChooser. The result is null when the pick was cancelled or
     * there is no intent; otherwise it holds the clip data's URIs. A data string on the intent
     * replaces them with a one-element array. Example: two clip items and no data string give a
     * two-element array.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Passing null tells the page the pick was cancelled; nulling the field afterwards stops a
        // later result from answering it again.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }
}
