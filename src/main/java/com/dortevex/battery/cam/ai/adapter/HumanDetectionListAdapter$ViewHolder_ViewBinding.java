/*
 * Fills the three view fields of a HumanDetectionListAdapter.ViewHolder by looking up their ids in
 * a source view, and clears them again on unbind.
 */
package com.dortevex.battery.cam.ai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class HumanDetectionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HumanDetectionListAdapter.ViewHolder target;

    @UiThread
    public HumanDetectionListAdapter$ViewHolder_ViewBinding(HumanDetectionListAdapter.ViewHolder target,
                                                            View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has the wrong view type, and the quoted
        // field name appears in that error.
        target.ivStationIcon = Utils.findRequiredViewAsType(source, R.id.iv_station_icon, "field 'ivStationIcon'", ImageView.class);
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        target.tvSupportOrNot = Utils.findRequiredViewAsType(source, R.id.tv_support_or_not, "field 'tvSupportOrNot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before its fields are cleared, so a second unbind call finds null
        // and throws instead of clearing twice.
        HumanDetectionListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStationIcon = null;
        target.tvStationName = null;
        target.tvSupportOrNot = null;
    }
}
