/*
 * Butter Knife binding for ItemVideoView. The constructor looks up each of the four annotated
 * child views by id in the source view, casts it to its field's type, and fails if one is missing;
 * unbind clears those fields again.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemVideoView_ViewBinding implements Unbinder {
    private ItemVideoView target;

    @UiThread
    public ItemVideoView_ViewBinding(ItemVideoView target) {
        // The single-argument form searches the view itself for its children.
        this(target, target);
    }

    @UiThread
    public ItemVideoView_ViewBinding(ItemVideoView target, View source) {
        this.target = target;

        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_video_icon, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.item_device_name, "field 'mDeviceName'", TextView.class);
        target.mVideoTime = Utils.findRequiredViewAsType(source, R.id.item_video_time, "field 'mVideoTime'", TextView.class);
        target.mVideoLenght = Utils.findRequiredViewAsType(source, R.id.item_video_lenght, "field 'mVideoLenght'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemVideoView target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSimpleDraweeView = null;
        target.mDeviceName = null;
        target.mVideoTime = null;
        target.mVideoLenght = null;
    }
}
