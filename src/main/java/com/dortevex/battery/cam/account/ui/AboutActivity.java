/*
 * Sets the version text and the back button, then gives each of three policy rows a tap handler
 * that opens WebActivity with the row's title and a page address built from the domain in use and
 * a type value.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.WebActivity;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.util.AndroidUtil;

/**
 * The drawer's About screen: the app version and the terms of service, privacy policy and data
 * policy pages of the server in use.
 */
public class AboutActivity extends BasicActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.about_txt_version)).setText(getString(R.string.about_version, AndroidUtil.getVersionName(this)));
        // The back arrow behaves like the system Back key, so the screen closes the same way
        // either way.
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The three rows differ only in the view, the title shown by WebActivity and the type
        // value placed in the query string.
        setPolicyClick(R.id.about_terms_of_service, R.string.drawer_about_terms_of_service, "termsofservice");
        setPolicyClick(R.id.about_privacy_policy, R.string.drawer_about_privacy_policy, "privacypolicy");
        setPolicyClick(R.id.about_data_policy, R.string.drawer_about_data_policy, "datapolicy");
    }

    /**
     * The page is taken from the domain in use when tapped, as on the sign-up screen.
     */
    private void setPolicyClick(int viewId, final int titleId, final String type) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The domain is read at each tap, so a server change made while this screen is
                // open is followed. For type "privacypolicy" the address is the domain string
                // followed directly by "overall/termsof?type=privacypolicy".
                String url = NetWorkManager.getCurrentDomain(AboutActivity.this) + "overall/termsof?type=" + type;
                WebActivity.start(AboutActivity.this, getString(titleId), url);
            }
        });
    }
}
