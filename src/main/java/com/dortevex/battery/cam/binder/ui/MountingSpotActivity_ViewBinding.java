/*
 * Binds a MountingSpotActivity's views to its fields, and its back and finish buttons to its click
 * methods, looking each view up by id under a root view. The one-argument constructor uses the
 * activity window's decor view as that root. unbind clears every field and listener it set, and it
 * may run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.video.SuperVideoView;

public class MountingSpotActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private MountingSpotActivity target;
    /**
     * Kept so that unbind can detach the click listener it attached to the back button.
     */
    private View viewBackBtn;
    private View viewFinishBtn;

    @UiThread
    public MountingSpotActivity_ViewBinding(MountingSpotActivity target) {
        // The decor view is the top of the window, so the activity's content must already be
        // inflated for the required lookups below to find their ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MountingSpotActivity_ViewBinding(final MountingSpotActivity target, View source) {
        this.target = target;
        // Utils.findRequiredView throws when the id is absent; the description string names the
        // missing field in that error.
        target.mNextBtn = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mMountingLayout = Utils.findRequiredViewAsType(source, R.id.mounting_layout, "field 'mMountingLayout'", LinearLayout.class);
        target.mWifiMounting = Utils.findRequiredViewAsType(source, R.id.wifi_mounting, "field 'mWifiMounting'", ImageView.class);
        target.mWifiValue = Utils.findRequiredViewAsType(source, R.id.wifi_value, "field 'mWifiValue'", TextView.class);
        target.mWifiTip = Utils.findRequiredViewAsType(source, R.id.wifi_tip, "field 'mWifiTip'", TextView.class);
        target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_mounting_super_video_view, "field 'mSuperVideoView'", SuperVideoView.class);
        View backBtn = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
        this.viewBackBtn = backBtn;
        // DebouncingOnClickListener drops taps that come in rapid succession, so one double tap
        // does not call onBackClick twice.
        backBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        View finishBtn = Utils.findRequiredView(source, R.id.finish_btn, "method 'onFinishClick'");
        this.viewFinishBtn = finishBtn;
        finishBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MountingSpotActivity target = this.target;
        // A second call fails loudly instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNextBtn = null;
        target.mTitle = null;
        target.mMountingLayout = null;
        target.mWifiMounting = null;
        target.mWifiValue = null;
        target.mWifiTip = null;
        target.mSuperVideoView = null;
        // Removing the listener also drops the anonymous listener's reference to the target
        // activity.
        this.viewBackBtn.setOnClickListener(null);
        this.viewBackBtn = null;
        this.viewFinishBtn.setOnClickListener(null);
        this.viewFinishBtn = null;
    }
}
