/*
 * Shows a title bar. Its text comes from an XML attribute, and its back image closes the hosting
 * screen. The constructor inflates and binds the layout and sets the title if one is given. The
 * generated binding sends clicks on the back image to goBack.
 */
package com.dortevex.battery.cam.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class DefaultTitleView extends LinearLayout {

    @BindView(R.id.lbl_default_title)
    TextView mLbl_default_title;

    private Context mContext;

    public DefaultTitleView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_default_title, this);
        ButterKnife.bind(this);
        mContext = context;
        initView(attrs);
    }


    private void initView(AttributeSet attrs){
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DefaultTitleView);
        String text_left = typedArray.getString(R.styleable.DefaultTitleView_dtv_a_title);
        typedArray.recycle();

        // A missing or empty attribute keeps the title text defined in the layout.
        if (!TextUtils.isEmpty(text_left)){
            mLbl_default_title.setText(text_left);
        }
    }


    /**
     * This finishes only when the view's context is itself an Activity. A wrapping context such as
     * a ContextThemeWrapper is not an Activity, so in that case the tap does nothing.
     */
    @OnClick(R.id.imv_default_title)
    void goBack(){
        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
