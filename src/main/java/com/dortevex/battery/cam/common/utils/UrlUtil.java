package com.dortevex.battery.cam.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dortevex.battery.cam.common.WebToNativeRouter;
import com.dortevex.battery.cam.common.ui.WebActivity;

/**
 * Opens a link from a message: web pages in WebActivity, app links on their screen.
 */
public class UrlUtil {

    public static void processUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebActivity.start(context, "", url);
        } else if (!WebToNativeRouter.route(context, Uri.parse(url), null)) {
            JumpUtil.JumpApp(context, url);
        }
    }
}
