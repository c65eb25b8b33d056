/*
 * Shows one avatar in a list item: bind() either puts a fixed people drawable into the bound
 * SimpleDraweeView or loads the given string as an image URI. ButterKnife fills the image view
 * field in onFinishInflate, so bind() must only be called after the view has been inflated.
 */
package com.dortevex.battery.cam.history.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemAvatarView extends RelativeLayout {

    /**
     * Compared as an exact match; any other string, including null, goes down the URI branch.
     */
    public static final String HAS_HUMAN_STR = "has_human";
    @BindView(R.id.item_avater_image_view)
    SimpleDraweeView mSimpleDraweeView;

    public ItemAvatarView(Context context) {
        super(context);
    }

    public ItemAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(String data, int position) {
        if (TextUtils.equals(HAS_HUMAN_STR, data)) {
            mSimpleDraweeView.setImageResource(R.drawable.people_icon);
        }else {
            // A null value becomes an empty string here, so setImageURI never receives null.
            mSimpleDraweeView.setImageURI(TextUtils.isEmpty(data) ? "" : data);
        }
    }
}
