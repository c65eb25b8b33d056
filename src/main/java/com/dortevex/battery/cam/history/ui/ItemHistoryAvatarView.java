/*
 * Larger avatar for history items that works like ItemAvatarView but uses a bigger people drawable
 * and an optional square size. sDefaultWidth is static, so one value applies to every instance the
 * next time its bind() runs. bind() applies that size before choosing between the drawable and the
 * URI.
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

public class ItemHistoryAvatarView extends RelativeLayout {

    public static final String HAS_HUMAN_STR = "has_human";
    /**
     * Side length in pixels for the square image; zero or negative, including the default 0,
     * leaves the image's existing layout params untouched.
     */
    public static int sDefaultWidth;

    @BindView(R.id.item_history_avater_image_view)
    SimpleDraweeView mSimpleDraweeView;

    public ItemHistoryAvatarView(Context context) {
        super(context);
    }

    public ItemHistoryAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(String data, int position) {
        initBgView();

        if (TextUtils.equals(HAS_HUMAN_STR, data)) {
            mSimpleDraweeView.setImageResource(R.drawable.people_big_icon);
        }else {
            mSimpleDraweeView.setImageURI(TextUtils.isEmpty(data) ? "" : data);
        }
    }

    private void initBgView() {
        if (sDefaultWidth <= 0) {
            return;
        }
        // New params replace any margins or rules the layout gave the image view, keeping only
        // width and height, for example 200 by 200 when sDefaultWidth is 200.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sDefaultWidth, sDefaultWidth);
        mSimpleDraweeView.setLayoutParams(layoutParams);

    }
}
