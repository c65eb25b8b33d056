/*
 * Connects NasSetupGuide6View to its layout. It assigns each annotated field from its view ID and
 * attaches debouncing click listeners that call onHaveConfiguredClick and onCopyClick. unbind
 * reverses this by clearing the fields and listeners. It can run only once, because the target
 * reference is cleared on the first call.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class NasSetupGuide6View_ViewBinding implements Unbinder
{
    private NasSetupGuide6View target;

    private View btnHaveConfiguredView;
    private View copyLinkView;

    @UiThread
    public NasSetupGuide6View_ViewBinding(NasSetupGuide6View target)
    {
        // The view is its own lookup root, so the IDs are searched in its inflated children.
        this(target, target);
    }

    @UiThread
    public NasSetupGuide6View_ViewBinding(final NasSetupGuide6View target, View source)
    {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has the wrong type, so the layout
        // must contain all of these views.
        target.mTvLinkContent = Utils.findRequiredViewAsType(source, R.id.tv_link_content, "field 'mTvLinkContent'", TextView.class);
        target.mTvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'mTvIp'", TextView.class);
        target.mTvPort = Utils.findRequiredViewAsType(source, R.id.tv_port, "field 'mTvPort'", TextView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
        target.mTvSourcePath = Utils.findRequiredViewAsType(source, R.id.tv_source_path, "field 'mTvSourcePath'", TextView.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUsername'", TextView.class);
        target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);

        // The button is both a field and a click target, so it is found once, then cast and given
        // its listener.
        View view = Utils.findRequiredView(source, R.id.btn_have_configured, "field 'mBtnHaveConfigured' and method 'onHaveConfiguredClick'");
        target.mBtnHaveConfigured = Utils.castView(view, R.id.btn_have_configured, "field 'mBtnHaveConfigured'", Button.class);
        // Kept so that unbind can detach the listener.
        btnHaveConfiguredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onHaveConfiguredClick();
            }
        });

        // The copy view has no field on the target and is held only here for unbind.
        view = Utils.findRequiredView(source, R.id.activity_nas_settings_copy_link, "method 'onCopyClick'");
        copyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onCopyClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind()
    {
        NasSetupGuide6View target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvLinkContent = null;
        target.mTvIp = null;
        target.mTvPort = null;
        target.mTvBrand = null;
        target.mTvSourcePath = null;
        target.mTvUsername = null;
        target.mTvPassword = null;
        target.mToptipsView = null;
        target.mBtnHaveConfigured = null;

        // Removing the listeners stops later clicks from calling into the released view.
        btnHaveConfiguredView.setOnClickListener(null);
        btnHaveConfiguredView = null;

        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
    }
}
