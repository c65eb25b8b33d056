/*
 * Binds ItemFeedbackView's image and delete views by id and routes debounced delete clicks to
 * onDeleteClick. unbind nulls the two fields and removes the listener, and it throws if it is
 * called a second time.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemFeedbackView_ViewBinding implements Unbinder {
    private ItemFeedbackView target;

    private View viewDelete;

    @UiThread
    public ItemFeedbackView_ViewBinding(ItemFeedbackView target) {
        // The view itself is the source, so both children are looked up among its own descendants.
        this(target, target);
    }

    @UiThread
    public ItemFeedbackView_ViewBinding(final ItemFeedbackView target, View source) {
        this.target = target;

        View view;
        target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.feedback_img_icon, "field 'mDraweeView'", SimpleDraweeView.class);
        // findRequiredView fails with this description when the layout lacks the delete view.
        view = Utils.findRequiredView(source, R.id.feedback_delete, "field 'mDelete' and method 'onDeleteClick'");
        target.mDelete = Utils.castView(view, R.id.feedback_delete, "field 'mDelete'", ImageView.class);
        // Kept so that unbind can remove the click listener from the delete view.
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemFeedbackView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDraweeView = null;
        target.mDelete = null;

        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
