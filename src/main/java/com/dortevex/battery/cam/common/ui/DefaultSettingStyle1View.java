/*
 * Builds a settings row with a left label and a right value label. Their texts, optional icons,
 * the background and the right text colour all come from XML attributes. The constructor inflates
 * the layout, binds the labels and runs initView once. After that, only the right text can be
 * changed or read. Icons follow the direction reported by AndroidUtil.isRTL: the left label's icon
 * sits at its start side and the right label's icon at its end side.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.AndroidUtil;

public class DefaultSettingStyle1View extends LinearLayout {

    private Context mContext;

    @BindView(R.id.lbl_default_setting_style1_left)
    TextView mLbl_default_setting_style1_left;
    @BindView(R.id.lbl_default_setting_style1_right)
    TextView mLbl_default_setting_style1_right;

    public DefaultSettingStyle1View(@NonNull Context context) {
        this(context, null);
    }

    public DefaultSettingStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultSettingStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_default_setting_style1, this);
        ButterKnife.bind(this);
        mContext = context;
        initView(attrs);
    }



    private void initView(AttributeSet attrs){
        // If the attributes are missing, the background and right text colour fall back to the
        // defaults given here.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DefaultSettingStyle1View);
        String text_left = typedArray.getString(R.styleable.DefaultSettingStyle1View_dss_c_leftText);
        String text_right = typedArray.getString(R.styleable.DefaultSettingStyle1View_dss_e_rightText);
        int drawable_left = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_dss_b_leftDrawable, 0);
        int drawable_right = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_dss_d_rightDrawable, 0);
        int background_res = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_dss_a_background, R.drawable.selected_line_bottom_white_bg);
        int right_color = typedArray.getColor(R.styleable.DefaultSettingStyle1View_dss_f_rightTextColor, getResources().getColor(R.color.page_item_text_color_hint));
        typedArray.recycle();

        // A missing text attribute gives null, which the label shows as empty.
        mLbl_default_setting_style1_left.setText(text_left);
        mLbl_default_setting_style1_right.setText(text_right);

        boolean isRTL = AndroidUtil.isRTL();

        // A resource id of 0 means the attribute is absent, so only a positive id sets an icon.
        if (drawable_left > 0){
            Drawable drawable_l = mContext.getResources().getDrawable(drawable_left);
            // setCompoundDrawables draws with explicit bounds only, so the bounds are set here to
            // the drawable's minimum size. Without them the icon would have no size.
            drawable_l.setBounds(0, 0, drawable_l.getMinimumWidth(),drawable_l.getMinimumHeight());
            // In LTR the icon is drawn on the left of the left label. In RTL it moves to the
            // right, keeping it at the start side.
            mLbl_default_setting_style1_left.setCompoundDrawables(!isRTL ? drawable_l : null, null, !isRTL ? null : drawable_l, null);
        }

        if (drawable_right > 0){
            Drawable drawable_r = mContext.getResources().getDrawable(drawable_right);
            drawable_r.setBounds(0, 0, drawable_r.getMinimumWidth(),drawable_r.getMinimumHeight());
            // The right icon sits at the end side: on the right in LTR and on the left in RTL.
            mLbl_default_setting_style1_right.setCompoundDrawables(isRTL ? drawable_r : null, null, !isRTL ? drawable_r : null, null);
        }
        setBackgroundResource(background_res);

        mLbl_default_setting_style1_right.setTextColor(right_color);
    }

    public void setRightContent(String text){
        mLbl_default_setting_style1_right.setText(text);
    }

    /**
     * Returns the text shown now. This is an empty string, not null, when no text was given.
     */
    public String getRightContent(){
        return mLbl_default_setting_style1_right.getText().toString();
    }
}
