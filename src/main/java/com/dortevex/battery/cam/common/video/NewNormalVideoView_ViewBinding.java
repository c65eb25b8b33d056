/*
 * Assigns NewNormalVideoView's four child views from its layout to its fields by id, and clears
 * those fields again on unbind.
 */
package com.dortevex.battery.cam.common.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

import tv.danmaku.ijk.media.player.widget.IjkVideoView;

public class NewNormalVideoView_ViewBinding implements Unbinder {
    private NewNormalVideoView target;

    @UiThread
    public NewNormalVideoView_ViewBinding(NewNormalVideoView target) {
        // Uses the target itself as the root that is searched for the ids.
        this(target, target);
    }

    @UiThread
    public NewNormalVideoView_ViewBinding(NewNormalVideoView target, View source) {
        this.target = target;

        // Each lookup raises an error naming the field if the id is absent or the view has a
        // different type.
        target.normalVideoView = Utils.findRequiredViewAsType(source, R.id.normal_video_view, "field 'normalVideoView'", IjkVideoView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progressbar, "field 'mProgressBar'", RelativeLayout.class);
        target.mProgressBarControlView = Utils.findRequiredViewAsType(source, R.id.item_super_video_control_bar, "field 'mProgressBarControlView'", ProgressBarControlView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewNormalVideoView target = this.target;
        // Unbinding twice throws, because the target reference was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the view's references to its children.
        target.normalVideoView = null;
        target.ivBackground = null;
        target.mProgressBar = null;
        target.mProgressBarControlView = null;
    }
}
