/*
 * Binds the views of VDBLiveVideoActivity's layout to the activity's fields and attaches click
 * handlers that call five of the activity's methods. The constructor looks up each id under a root
 * view and casts it to the field's type. For each clickable view it also keeps the view in a field
 * of this class, so that unbind can detach the listener later. unbind nulls every bound field on
 * the activity and removes those listeners. It must run at most once: a second call finds target
 * already cleared and throws.
 */
package com.dortevex.battery.cam.doorbell.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.camera.ui.AlarmView;
import com.dortevex.battery.cam.doorbell.video.view.VDBSuperVideoView;

public class VDBLiveVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, so the binding then reads as
     * released and any repeated unbind throws.
     */
    private VDBLiveVideoActivity target;

    /**
     * These views are cached only so unbind can clear their listeners. Each anonymous listener
     * captures the activity, so a listener left attached would keep the activity reachable from
     * its view.
     */
    private View view7f090156;
    private View view7f09014e;
    private View view7f090348;
    private View view7f0906bd;
    private View view7f09039b;

    @UiThread
    public VDBLiveVideoActivity_ViewBinding(VDBLiveVideoActivity target) {
        // Searches from the window's decor view, so any id in the activity's content is reachable.
        // The content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VDBLiveVideoActivity_ViewBinding(final VDBLiveVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing under source, so a layout without one of these ids fails here instead of later
        // with a null field. The class argument makes a wrong view type fail at bind time as well.
        target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_preview_super_video_view, "field 'mSuperVideoView'", VDBSuperVideoView.class);
        target.mRetryLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_pro_layout, "field 'mRetryLayout'", LinearLayout.class);
        target.mTxtRemindTitle = Utils.findRequiredViewAsType(source, R.id.camera_preview_txt_remind_title, "field 'mTxtRemindTitle'", TextView.class);
        target.mTxtRemind = Utils.findRequiredViewAsType(source, R.id.camera_preview_txt_remind, "field 'mTxtRemind'", TextView.class);
        // Clickable views are first found untyped so the same instance can be cast into the field
        // and also given a listener. The description names both the field and the method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.camera_preview_video_btn_retry, "field 'mBtnRetry' and method 'onRetry'");
        target.mBtnRetry = Utils.castView(view, R.id.camera_preview_video_btn_retry, "field 'mBtnRetry'", Button.class);
        view7f090156 = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a rapid double tap calls onRetry once. target is final so the
        // anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetry();
            }
        });
        target.mOverlayBg = Utils.findRequiredViewAsType(source, R.id.camera_preview_overlay_bg, "field 'mOverlayBg'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.camera_preview_land_btn_back, "field 'cameraPreviewLandBtnBack' and method 'onFullBackBtn'");
        target.cameraPreviewLandBtnBack = Utils.castView(view, R.id.camera_preview_land_btn_back, "field 'cameraPreviewLandBtnBack'", Button.class);
        view7f09014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullBackBtn();
            }
        });
        target.cameraPreviewTxtLandName = Utils.findRequiredViewAsType(source, R.id.camera_preview_txt_land_name, "field 'cameraPreviewTxtLandName'", TextView.class);
        target.activityCameraPreviewTitleLand = Utils.findRequiredViewAsType(source, R.id.activity_camera_preview_title_land, "field 'activityCameraPreviewTitleLand'", RelativeLayout.class);
        target.alarmView = Utils.findRequiredViewAsType(source, R.id.alarm_view, "field 'alarmView'", AlarmView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickEvent'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent();
            }
        });
        target.llMenuPortrait = Utils.findRequiredViewAsType(source, R.id.ll_menu_portrait, "field 'llMenuPortrait'", LinearLayout.class);
        target.cameraPreviewContentLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_content_layout, "field 'cameraPreviewContentLayout'", RelativeLayout.class);
        // Bound as a plain View with no type check, so any view class under view_top is accepted.
        target.mTopBar = Utils.findRequiredView(source, R.id.view_top, "field 'mTopBar'");
        view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName' and method 'onClickTitle'");
        target.tvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        view7f0906bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.cbZoom = Utils.findRequiredViewAsType(source, R.id.cb_zoom, "field 'cbZoom'", CheckBox.class);
        target.ll_test = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", LinearLayout.class);
        target.tvP2PStatus = Utils.findRequiredViewAsType(source, R.id.tv_p2p_status, "field 'tvP2PStatus'", TextView.class);
        target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.tvResolution = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tvResolution'", TextView.class);
        target.tvFrozen = Utils.findRequiredViewAsType(source, R.id.tv_frozen, "field 'tvFrozen'", TextView.class);
        target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
        target.tvNoDelay = Utils.findRequiredViewAsType(source, R.id.tv_no_delay, "field 'tvNoDelay'", TextView.class);
        target.tvAbandon = Utils.findRequiredViewAsType(source, R.id.tv_abandon, "field 'tvAbandon'", TextView.class);
        target.tvCurrentDelay = Utils.findRequiredViewAsType(source, R.id.tv_current_delay, "field 'tvCurrentDelay'", TextView.class);
        target.mTvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'mTvVideoTime'", TextView.class);
        target.mTvConnectTime = Utils.findRequiredViewAsType(source, R.id.tv_connect_time, "field 'mTvConnectTime'", TextView.class);
        target.mTvCommandTime = Utils.findRequiredViewAsType(source, R.id.tv_command_time, "field 'mTvCommandTime'", TextView.class);
        target.llMenuLand = Utils.findRequiredViewAsType(source, R.id.ll_menu_land, "field 'llMenuLand'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_vdb_exposure, "field 'mIvExposure' and method 'onExposureClick'");
        target.mIvExposure = Utils.castView(view, R.id.iv_vdb_exposure, "field 'mIvExposure'", ImageView.class);
        view7f09039b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExposureClick();
            }
        });
        target.mTvWifiInfo = Utils.findRequiredViewAsType(source, R.id.tv_wifi_info, "field 'mTvWifiInfo'", TextView.class);
        target.mCutView = Utils.findRequiredViewAsType(source, R.id.cut_view, "field 'mCutView'", SimpleDraweeView.class);
        target.mLlRemind = Utils.findRequiredViewAsType(source, R.id.ll_media_remind, "field 'mLlRemind'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before the field is cleared, so the nulling below still reaches
        // the activity while this binding already counts as released.
        VDBLiveVideoActivity target = this.target;
        // A second call throws here; without this check it would hit the already-nulled cached
        // views below and throw NullPointerException instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared, so the activity keeps no view
        // references after unbinding.
        target.mSuperVideoView = null;
        target.mRetryLayout = null;
        target.mTxtRemindTitle = null;
        target.mTxtRemind = null;
        target.mBtnRetry = null;
        target.mOverlayBg = null;
        target.cameraPreviewLandBtnBack = null;
        target.cameraPreviewTxtLandName = null;
        target.activityCameraPreviewTitleLand = null;
        target.alarmView = null;
        target.ivClose = null;
        target.llMenuPortrait = null;
        target.cameraPreviewContentLayout = null;
        target.mTopBar = null;
        target.tvDeviceName = null;
        target.tvTime = null;
        target.cbZoom = null;
        target.ll_test = null;
        target.tvP2PStatus = null;
        target.tvVideoType = null;
        target.tvRate = null;
        target.tvResolution = null;
        target.tvFrozen = null;
        target.tvDelay = null;
        target.tvNoDelay = null;
        target.tvAbandon = null;
        target.tvCurrentDelay = null;
        target.mTvVideoTime = null;
        target.mTvConnectTime = null;
        target.mTvCommandTime = null;
        target.llMenuLand = null;
        target.mIvExposure = null;
        target.mTvWifiInfo = null;
        target.mCutView = null;
        target.mLlRemind = null;

        // Listeners are removed through the cached views because the activity's fields were just
        // cleared. The cache fields are then nulled so this object also drops its view references.
        view7f090156.setOnClickListener(null);
        view7f090156 = null;
        view7f09014e.setOnClickListener(null);
        view7f09014e = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
        view7f0906bd.setOnClickListener(null);
        view7f0906bd = null;
        view7f09039b.setOnClickListener(null);
        view7f09039b = null;
    }
}
