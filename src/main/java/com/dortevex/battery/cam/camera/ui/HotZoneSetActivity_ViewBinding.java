/*
 * Wires the activity's views and click handlers, following the pattern ButterKnife generates: each
 * required view is looked up by id and cast into the activity's fields. Six buttons get debounced
 * listeners that call the activity's handlers. The clicked views are kept so unbind can detach
 * their listeners; unbind also nulls the activity's fields and may run only once.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.croplayout.EditPhotoView;
import com.dortevex.battery.cam.common.video.SuperVideoView;

public class HotZoneSetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as already released.
     */
    private HotZoneSetActivity target;

    /**
     * Views holding click listeners, kept only so unbind can remove those listeners.
     */
    private View editView;
    private View deleteView;
    private View saveView;
    private View addView;
    private View backView;
    private View doubtView;

    /**
     * Binds against the window's decor view, so the ids are searched across the whole activity
     * layout.
     */
    @UiThread
    public HotZoneSetActivity_ViewBinding(HotZoneSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotZoneSetActivity_ViewBinding(final HotZoneSetActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here with an exception naming the field,
        // instead of leaving a null field.
        target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_hot_zone_super_video_view, "field 'mSuperVideoView'", SuperVideoView.class);
        target.editPhotoView = Utils.findRequiredViewAsType(source, R.id.editable_image, "field 'editPhotoView'", EditPhotoView.class);
        target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_edit, "field 'mIvEdit' and method 'onEdit'");
        target.mIvEdit = Utils.castView(view, R.id.camera_hot_land_btn_edit, "field 'mIvEdit'", ImageButton.class);
        editView = view;
        // The debouncing listener drops clicks arriving in quick succession across all debounced
        // views, so a fast double tap reaches onEdit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_delete, "field 'mIvDelete' and method 'onDeleteClick'");
        target.mIvDelete = Utils.castView(view, R.id.camera_hot_land_btn_delete, "field 'mIvDelete'", ImageButton.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_save, "field 'mIvSave' and method 'onSaveClick'");
        target.mIvSave = Utils.castView(view, R.id.camera_hot_land_btn_save, "field 'mIvSave'", ImageButton.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_add, "field 'mIvAdd' and method 'onAllAdd'");
        target.mIvAdd = Utils.castView(view, R.id.camera_hot_land_btn_add, "field 'mIvAdd'", ImageButton.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllAdd();
            }
        });
        target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        // Back and the help button get click handlers only; the activity has no fields for them.
        view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'onDoubtClick'");
        doubtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoubtClick();
            }
        });
    }

    /**
     * Throws if called twice. It nulls every bound field and listener so the views no longer
     * reference the activity after release.
     */
    @Override
    @CallSuper
    public void unbind() {
        HotZoneSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuperVideoView = null;
        target.editPhotoView = null;
        target.mLlOperation = null;
        target.mIvEdit = null;
        target.mIvDelete = null;
        target.mIvSave = null;
        target.mIvAdd = null;
        target.mRlTitleBar = null;

        editView.setOnClickListener(null);
        editView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        addView.setOnClickListener(null);
        addView = null;
        backView.setOnClickListener(null);
        backView = null;
        doubtView.setOnClickListener(null);
        doubtView = null;
    }
}
