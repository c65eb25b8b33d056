/*
 * Connects StationInfoActivity's annotated fields and click handlers to views under a given root
 * view, and later undoes that. The constructor looks up each required view by id and casts it to
 * the field's type, keeping the check-update and back views so unbind can detach their listeners.
 * unbind clears the target reference first, so a second call throws instead of running twice.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class StationInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this null check is how a repeated unbind is detected.
     */
    private StationInfoActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewBack;
    private View viewCheckUpdate;

    @UiThread
    public StationInfoActivity_ViewBinding(StationInfoActivity target) {
        // Without an explicit root, the activity's window decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StationInfoActivity_ViewBinding(final StationInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type.
        target.mTopTipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mTopTipsView'", ToptipsView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.station_info_name, "field 'mTxtName'", TextView.class);
        target.mTxtSn = Utils.findRequiredViewAsType(source, R.id.station_info_txt_sn, "field 'mTxtSn'", TextView.class);
        target.mModel = Utils.findRequiredViewAsType(source, R.id.station_info_txt_equip_md, "field 'mModel'", TextView.class);
        target.mHardVersion = Utils.findRequiredViewAsType(source, R.id.station_info_txt_hard_version, "field 'mHardVersion'", TextView.class);
        target.mHardVersionTime = Utils.findRequiredViewAsType(source, R.id.station_info_txt_hard_version_time, "field 'mHardVersionTime'", TextView.class);
        target.mSoftVersion = Utils.findRequiredViewAsType(source, R.id.station_info_txt_soft_version, "field 'mSoftVersion'", TextView.class);
        target.mSoftVersionTime = Utils.findRequiredViewAsType(source, R.id.station_info_txt_soft_version_time, "field 'mSoftVersionTime'", TextView.class);
        target.mTxtIp = Utils.findRequiredViewAsType(source, R.id.station_info_txt_ip, "field 'mTxtIp'", TextView.class);
        target.mTxtMac = Utils.findRequiredViewAsType(source, R.id.station_info_txt_mac, "field 'mTxtMac'", TextView.class);
        target.mTxtAi = Utils.findRequiredViewAsType(source, R.id.station_info_txt_ai_version, "field 'mTxtAi'", TextView.class);
        target.mAiVersionTime = Utils.findRequiredViewAsType(source, R.id.station_info_txt_ai_version_time, "field 'mAiVersionTime'", TextView.class);
        // The check-update view is both a field and a click target, so it is looked up once and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'mTvCheckUpdata' and method 'onCheckUpdate'");
        target.mTvCheckUpdata = Utils.castView(view, R.id.tv_check_update, "field 'mTvCheckUpdata'", TextView.class);
        viewCheckUpdate = view;
        // The debouncing listener drops taps that follow too quickly after a handled one, so a
        // double tap does not send two version requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckUpdate();
            }
        });
        // The back view is only a click target, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.activity_station_info_back, "method 'onBlackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StationInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopTipsView = null;
        target.mTxtName = null;
        target.mTxtSn = null;
        target.mModel = null;
        target.mHardVersion = null;
        target.mHardVersionTime = null;
        target.mSoftVersion = null;
        target.mSoftVersionTime = null;
        target.mTxtIp = null;
        target.mTxtMac = null;
        target.mTxtAi = null;
        target.mAiVersionTime = null;
        target.mTvCheckUpdata = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the activity.
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
