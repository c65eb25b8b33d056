/*
 * Builds a settings row with left and right labels and a Switch, configured once from XML
 * attributes. The constructor inflates and binds the layout, applies the attributes in initView,
 * and then attaches one checked-change listener in initEvent. That listener forwards each change
 * to the SwitchCheckListener registered through setmSwitchCheckListener. The listener field is
 * read at each change, so it can be registered at any time after construction. Changes that happen
 * before registration are not reported.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.util.AndroidUtil;

public class DefaultSettingSwitchView extends LinearLayout {

    private Context mContext;
    private SwitchCheckListener mSwitchCheckListener;

    @BindView(R.id.lbl_default_setting_switch_left)
    TextView mLbl_default_setting_style1_left;
    @BindView(R.id.lbl_default_setting_switch_right)
    TextView mLbl_default_setting_style1_right;
    @BindView(R.id.switch_default_setting)
    Switch mSwitch_default_setting;

    public DefaultSettingSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultSettingSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultSettingSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_default_setting_switch, this);
        ButterKnife.bind(this);
        mContext = context;
        initView(attrs);
        initEvent();
    }


    private void initView(AttributeSet attrs){
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DefaultSettingSwitchView);
        String text_left = typedArray.getString(R.styleable.DefaultSettingSwitchView_dss_c_leftText);
        String text_right = typedArray.getString(R.styleable.DefaultSettingSwitchView_dss_e_rightText);
        int drawable_left = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_dss_b_leftDrawable, 0);
        int drawable_right = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_dss_d_rightDrawable, 0);
        int background_res = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_dss_a_background, 0);
        typedArray.recycle();

        mLbl_default_setting_style1_left.setText(text_left);
        mLbl_default_setting_style1_right.setText(text_right);

        boolean isRTL = AndroidUtil.isRTL();

        // The left icon is always placed on the left side, whatever the layout direction.
        if (drawable_left > 0){
            Drawable drawable_l = mContext.getResources().getDrawable(drawable_left);
            drawable_l.setBounds(0, 0, drawable_l.getMinimumWidth(),drawable_l.getMinimumHeight());
            mLbl_default_setting_style1_left.setCompoundDrawables(drawable_l, null, null, null);
        }

        if (drawable_right > 0){
            Drawable drawable_r = mContext.getResources().getDrawable(drawable_right);
            drawable_r.setBounds(0, 0, drawable_r.getMinimumWidth(),drawable_r.getMinimumHeight());
            // The right icon sits at the end side: on the right in LTR and on the left in RTL.
            mLbl_default_setting_style1_right.setCompoundDrawables(!isRTL ? null : drawable_r, null, !isRTL ? drawable_r : null, null);
        }

        // There is no default background here. When the attribute is absent, the row keeps its
        // current background.
        if (background_res > 0){
            setBackgroundResource(background_res);
        }
    }

    private void initEvent(){
        mSwitch_default_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This check lets the switch change before any listener is set; those changes are
                // simply not forwarded.
                if (mSwitchCheckListener != null){
                    mSwitchCheckListener.onCheckedChanged(compoundButton, isChecked);
                }
            }
        });
    }

    /**
     * setChecked fires the checked-change listener whenever the state actually changes, so a
     * change made in code is reported like a user tap. Setting the same value again reports
     * nothing.
     */
    public void setSwitch(boolean checked){
        mSwitch_default_setting.setChecked(checked);
    }

    public void setmSwitchCheckListener(SwitchCheckListener switchCheckListener){
        mSwitchCheckListener = switchCheckListener;
    }

    /**
     * Receives the switch and its new checked state after each change.
     */
    public interface SwitchCheckListener{
        void onCheckedChanged(CompoundButton compoundButton, boolean isChecked);
    }
}
