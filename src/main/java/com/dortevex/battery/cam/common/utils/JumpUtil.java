/*
 * Routes a link. Web addresses open first in the built-in system browser, then in any app that can
 * view them. Every other string is sent as a view intent to whichever activity handles it.
 * Failures to start an activity are caught and either logged or ignored, so callers never see an
 * error.
 */
package com.dortevex.battery.cam.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

import java.util.List;

/**
 * Jump util.  自定义URL
 *
 */
public class JumpUtil {

    private static final String TAG = "JumpUtil";

    public static final String PAGE = "page";
    public static final String TITLE = "title";
    public static final String DEVICES = "devices";
    public static final String SN = "sn";
    public static final String EDIT = "edit";
    public static final String SECURITY = "security";
    public static final String EVENTS = "events";

    /**
     * 点击跳转相关的URL
     *
     */
    public static void jump(Context context, String uri) {
        MLog.d(TAG, "uri:" + uri);

        // Strings beginning with "http", which includes "https", take the browser branch; null and
        // empty strings go to JumpApp.
        if (!TextUtils.isEmpty(uri) && (uri.startsWith("http") || uri.startsWith("https"))) {
            // 自定义浏览器跳转
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));// 设置网页地址
            intent.setAction("android.intent.action.VIEW");// 调用系统的浏览器
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Naming the class makes the intent explicit, so it resolves only where that browser
            // package is installed; the availability check below runs first because starting an
            // unresolved explicit intent throws.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity"); // 指定系统自带浏览器

            // 判断是否有以上匹配的Activity
            if (isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            } else {
                // 未找到系统自带浏览器，则跳转默认
                try {
                    // This is the same view intent without a class name, so the system picks a
                    // viewer; if none exists, the exception is swallowed and nothing opens.
                    Intent fallbackIntent = new Intent();
                    fallbackIntent.setData(Uri.parse(uri));// 设置网页地址
                    fallbackIntent.setAction("android.intent.action.VIEW");// 调用系统的浏览器
                    fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(fallbackIntent);
                } catch (Exception e) {
                    // 未打开成功
                }
            }
        } else {
            // 自定义App跳转
            JumpApp(context, uri);
        }
    }

    /**
     * 根据URL跳转对应的App页面
     *
     */
    public static void JumpApp(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));// 设置跳转地址
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.d("DevTag", "Exception " + e.toString());
        }
    }

    /**
     * 检测某Action是否可用
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY limits the result to activities accepting the DEFAULT category,
        // matching how startActivity resolves intents.
        return list.size() > 0;
    }


}
