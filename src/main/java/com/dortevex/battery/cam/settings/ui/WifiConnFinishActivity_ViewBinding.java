/*
 * Binds WifiConnFinishActivity's view fields and click handlers to its layout and releases them
 * again. The constructor looks up each required view by id, assigns it to the activity field and,
 * for clickable ids, attaches a DebouncingOnClickListener that calls the matching activity method.
 * The clickable views are kept in this object so that unbind can detach their listeners. unbind
 * clears both the fields and the listeners, and may run only once.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class WifiConnFinishActivity_ViewBinding implements Unbinder {
    private WifiConnFinishActivity target;

    private View viewTestWifiSignal;
    private View viewTestWifiSetup;
    private View viewActivityBack;
    private View viewDoubtBtn;

    @UiThread
    public WifiConnFinishActivity_ViewBinding(WifiConnFinishActivity target) {
        // With no source view given, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiConnFinishActivity_ViewBinding(final WifiConnFinishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // the wrong type, and the quoted text names the field in that error.
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.mConfiguredWifiLayout = Utils.findRequiredViewAsType(source, R.id.tv_configured_wifi, "field 'mConfiguredWifiLayout'", LinearLayout.class);

        // The same view fills a field and receives a click handler, so one lookup serves both and
        // the description names both.
        view = Utils.findRequiredView(source, R.id.tv_test_wifi_singal, "field 'mTestWifiSignalLayout' and method 'onTestSingalClick'");
        target.mTestWifiSignalLayout = Utils.castView(view, R.id.tv_test_wifi_singal, "field 'mTestWifiSignalLayout'", LinearLayout.class);
        viewTestWifiSignal = view;
        // The debouncing listener drops rapid repeated taps, so a double tap does not open the
        // next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTestSingalClick();
            }
        });
        target.mTvConfigWifiName = Utils.findRequiredViewAsType(source, R.id.tv_configured_wifi_name, "field 'mTvConfigWifiName'", TextView.class);
        target.mTvConnStatus = Utils.findRequiredViewAsType(source, R.id.tv_wifi_conn_status, "field 'mTvConnStatus'", TextView.class);
        target.mIvWifiStatus = Utils.findRequiredViewAsType(source, R.id.iv_wifi_status, "field 'mIvWifiStatus'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);

        // These three ids have click handlers but no field, so the view is kept only to detach its
        // listener later.
        view = Utils.findRequiredView(source, R.id.tv_test_wifi_setup, "method 'onTestWifiSetup'");
        viewTestWifiSetup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTestWifiSetup();
            }
        });

        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onBackClick'");
        viewActivityBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'onDoubtClick'");
        viewDoubtBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoubtClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local and the field set to null first, so a second call hits
        // the null check.
        WifiConnFinishActivity target = this.target;
        if (target == null) {
            // Calling unbind twice is treated as misuse and fails loudly instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToptipsView = null;
        target.mConfiguredWifiLayout = null;
        target.mTestWifiSignalLayout = null;
        target.mTvConfigWifiName = null;
        target.mTvConnStatus = null;
        target.mIvWifiStatus = null;
        target.mProgressBar = null;

        // Listeners are removed so that the views no longer call back into the unbound activity.
        viewTestWifiSignal.setOnClickListener(null);
        viewTestWifiSignal = null;
        viewTestWifiSetup.setOnClickListener(null);
        viewTestWifiSetup = null;
        viewActivityBack.setOnClickListener(null);
        viewActivityBack = null;
        viewDoubtBtn.setOnClickListener(null);
        viewDoubtBtn = null;
    }
}
