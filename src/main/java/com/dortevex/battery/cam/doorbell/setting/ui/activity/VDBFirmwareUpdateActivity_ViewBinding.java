/*
 * Connects the activity's annotated fields and click handlers to the views of its layout, and
 * releases them again. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor finds each required view by id and assigns it to its field. For the
 * five clickable views it installs a DebouncingOnClickListener that calls the matching activity
 * method, and it keeps the view so unbind can detach the listener. unbind clears every field and
 * listener and may run only once.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.setting.view.FirmwareUpdateProgressBar;

public class VDBFirmwareUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private VDBFirmwareUpdateActivity target;

    /**
     * Views given click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131296921;
    private View view2131296562;
    private View view2131296543;
    private View view2131296546;
    private View view2131296537;

    @UiThread
    public VDBFirmwareUpdateActivity_ViewBinding(VDBFirmwareUpdateActivity target) {
        // The decor view covers the whole window, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VDBFirmwareUpdateActivity_ViewBinding(final VDBFirmwareUpdateActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method for the error raised when the view is missing
        // or has another type.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
        view2131296921 = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // double tap does not call onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pbChecking = Utils.findRequiredViewAsType(source, R.id.pb_checking, "field 'pbChecking'", ProgressBar.class);
        target.llChecking = Utils.findRequiredViewAsType(source, R.id.ll_checking, "field 'llChecking'", LinearLayout.class);
        target.ivDoorbell = Utils.findRequiredViewAsType(source, R.id.iv_doorbell, "field 'ivDoorbell'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.llNoUpdate = Utils.findRequiredViewAsType(source, R.id.ll_no_update, "field 'llNoUpdate'", LinearLayout.class);
        target.rlUpdateAvailable = Utils.findRequiredViewAsType(source, R.id.rl_update_available, "field 'rlUpdateAvailable'", RelativeLayout.class);
        // The upgrade button goes to startUpgrage, which begins the OTA request path.
        view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'startUpgrage'");
        target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", TextView.class);
        view2131296562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startUpgrage();
            }
        });
        target.tvRomData = Utils.findRequiredViewAsType(source, R.id.tv_rom_data, "field 'tvRomData'", TextView.class);
        target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tvUpdateTip'", TextView.class);
        target.rlUpgrading = Utils.findRequiredViewAsType(source, R.id.rl_upgrading, "field 'rlUpgrading'", RelativeLayout.class);
        target.pbUpdating = Utils.findRequiredViewAsType(source, R.id.pb_updating, "field 'pbUpdating'", FirmwareUpdateProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
        target.llFirmware = Utils.findRequiredViewAsType(source, R.id.ll_firmware, "field 'llFirmware'", LinearLayout.class);
        target.tvSuccessVersion = Utils.findRequiredViewAsType(source, R.id.tv_success_version, "field 'tvSuccessVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'updateDone'");
        target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", TextView.class);
        view2131296543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateDone();
            }
        });
        target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
        target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
        target.tvFailTip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tvFailTip'", TextView.class);
        target.rlCheckFail = Utils.findRequiredViewAsType(source, R.id.rl_check_fail, "field 'rlCheckFail'", RelativeLayout.class);
        // btn_fail_done and btn_check_retry are bound for clicks only; the activity keeps no field
        // for them.
        view = Utils.findRequiredView(source, R.id.btn_fail_done, "method 'updateFailDone'");
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateFailDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_retry, "method 'checkRetry'");
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkRetry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VDBFirmwareUpdateActivity target = this.target;
        // A second unbind throws instead of dereferencing the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.imgBack = null;
        target.tvTitle = null;
        target.pbChecking = null;
        target.llChecking = null;
        target.ivDoorbell = null;
        target.tvVersion = null;
        target.llNoUpdate = null;
        target.rlUpdateAvailable = null;
        target.btnUpgrade = null;
        target.tvRomData = null;
        target.tvUpdateTip = null;
        target.rlUpgrading = null;
        target.pbUpdating = null;
        target.tvProgress = null;
        target.llUpdate = null;
        target.llFirmware = null;
        target.tvSuccessVersion = null;
        target.btnDone = null;
        target.llSuccess = null;
        target.llFail = null;
        target.tvFailTip = null;
        target.rlCheckFail = null;

        // Listeners are removed so the views can no longer call into the activity after unbinding.
        view2131296921.setOnClickListener(null);
        view2131296921 = null;
        view2131296562.setOnClickListener(null);
        view2131296562 = null;
        view2131296543.setOnClickListener(null);
        view2131296543 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
