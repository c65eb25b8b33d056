/*
 * Binds NasSettingsActivity to its layout. The constructor finds the title, the help button, the
 * ViewFlipper and eight page views by id and stores them in the activity's fields. It then wires
 * the help and back buttons to onHelpClick() and onBackClick() through debouncing listeners.
 * unbind() may run only once: it nulls the activity fields and detaches both listeners, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.camera.ui.widget.NasMainView;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide1View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide2View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide3View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide4View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide5View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide6View;
import com.dortevex.battery.cam.camera.ui.widget.NasSetupGuide7View;

public class NasSettingsActivity_ViewBinding implements Unbinder {
    private NasSettingsActivity target;

    /**
     * Both listener-carrying views are kept here because the back button has no field on the
     * activity and unbind() still has to reach it.
     */
    private View viewIvBack;
    private View viewIvHelp;

    @UiThread
    public NasSettingsActivity_ViewBinding(NasSettingsActivity target) {
        // The decor view is the root of the activity window, so every id in the content layout is
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NasSettingsActivity_ViewBinding(final NasSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The help button is looked up once, cast to ImageButton for the field, and reused as the
        // click target. A missing id or a different view type fails here with the quoted field
        // name in the error.
        view = Utils.findRequiredView(source, R.id.iv_help, "field 'mIvHelp' and method 'onHelpClick'");
        target.mIvHelp = Utils.castView(view, R.id.iv_help, "field 'mIvHelp'", ImageButton.class);
        viewIvHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick();
            }
        });
        target.mVfNas = Utils.findRequiredViewAsType(source, R.id.vf_nas, "field 'mVfNas'", ViewFlipper.class);
        // Each page view must exist with exactly these ids and types, because the activity calls
        // initData, initView and setOnViewClickListener on them without null checks.
        target.mNasMainView = Utils.findRequiredViewAsType(source, R.id.nas_main_view, "field 'mNasMainView'", NasMainView.class);
        target.mNasSetupGuide1View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide1_view, "field 'mNasSetupGuide1View'", NasSetupGuide1View.class);
        target.mNasSetupGuide2View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide2_view, "field 'mNasSetupGuide2View'", NasSetupGuide2View.class);
        target.mNasSetupGuide3View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide3_view, "field 'mNasSetupGuide3View'", NasSetupGuide3View.class);
        target.mNasSetupGuide4View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide4_view, "field 'mNasSetupGuide4View'", NasSetupGuide4View.class);
        target.mNasSetupGuide5View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide5_view, "field 'mNasSetupGuide5View'", NasSetupGuide5View.class);
        target.mNasSetupGuide6View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide6_view, "field 'mNasSetupGuide6View'", NasSetupGuide6View.class);
        target.mNasSetupGuide7View = Utils.findRequiredViewAsType(source, R.id.nas_setup_guide7_view, "field 'mNasSetupGuide7View'", NasSetupGuide7View.class);
        // Clicks reach onBackClick(), which decides between stepping back one page and leaving the
        // screen.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NasSettingsActivity target = this.target;
        // Throws if unbind() has already run, since a non-null target marks a live binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvHelp = null;
        target.mVfNas = null;
        target.mNasMainView = null;
        target.mNasSetupGuide1View = null;
        target.mNasSetupGuide2View = null;
        target.mNasSetupGuide3View = null;
        target.mNasSetupGuide4View = null;
        target.mNasSetupGuide5View = null;
        target.mNasSetupGuide6View = null;
        target.mNasSetupGuide7View = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewIvHelp.setOnClickListener(null);
        viewIvHelp = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
