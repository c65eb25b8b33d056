/*
 * Opens a question-and-answer page in the in-app web screen, with an empty title, at the current
 * domain's terms path filtered by the given key.
 */
package com.dortevex.battery.cam.common.utils;

import android.content.Context;

import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.cambase.network.NetWorkManager;

/**
 * 跳转问答系统的URL
 *
 */

public class JumpFAQUtil {
    public static void start(Context context, String key) {
        WebActivity.start(context, "",
                NetWorkManager.getCurrentDomain(context) + "overall/termsof?type=faqdetail&key=" + key);
    }
}
