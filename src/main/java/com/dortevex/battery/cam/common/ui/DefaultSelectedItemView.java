/*
 * Shows a label next to an image, switching between a normal and a selected look. The constructor
 * inflates the layout into this LinearLayout and binds both children through ButterKnife. initView
 * then reads the text, the two colours, the text size and the icon from XML attributes. After
 * that, setSelected uses the two stored colours to recolour the label and to show or hide the
 * image.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;

public class DefaultSelectedItemView extends LinearLayout {

    /**
     * These fields are filled by ButterKnife.bind in the constructor and are null before that
     * call.
     */
    @BindView(R.id.lbl_selected_content)
    TextView mLblSelectedContent;
    @BindView(R.id.imv_selected)
    ImageView mImvSelected;

    private Context mContext;
    private int mTextColor, mTextColorSelected;

    public DefaultSelectedItemView(@NonNull Context context) {
        this(context,null);
    }

    public DefaultSelectedItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DefaultSelectedItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_default_selected_item,this);
        ButterKnife.bind(this);
        mContext = context;
        initView(attrs);
    }


    private void initView(AttributeSet attrs){
        // All values are copied out before recycle().
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DefaultSelectedItemView);
        String text = typedArray.getString(R.styleable.DefaultSelectedItemView_dsi_e_text);
        // A missing colour attribute comes back as 0, so a value of 0 is treated below as "not
        // set".
        mTextColor = typedArray.getColor(R.styleable.DefaultSelectedItemView_dsi_b_textColor, 0);
        mTextColorSelected = typedArray.getColor(R.styleable.DefaultSelectedItemView_dsi_c_textColorSelected, 0);
        float textSize = typedArray.getDimension(R.styleable.DefaultSelectedItemView_dsi_d_textSize, 0);
        int imageRes = typedArray.getResourceId(R.styleable.DefaultSelectedItemView_dsi_a_icon, 0);
        typedArray.recycle();
        if (!TextUtils.isEmpty(text)){
            mLblSelectedContent.setText(text);
        }

        if (mTextColor != 0){
            mLblSelectedContent.setTextColor(mTextColor);
        } else {
            // When no normal colour is given, the layout's own text colour is stored, so
            // deselecting restores the original look.
            mTextColor = mLblSelectedContent.getCurrentTextColor();
        }

        if (textSize > 0){
            // getDimension already returns pixels, so the size is set in PX units rather than the
            // default sp.
            mLblSelectedContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (imageRes>0){
            mImvSelected.setImageResource(imageRes);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // true sets the selected colour and shows the image. false restores the normal colour and
        // sets the image to GONE.
        if (selected){
            mLblSelectedContent.setTextColor(mTextColorSelected);
            mImvSelected.setVisibility(VISIBLE);
        }else {
            mLblSelectedContent.setTextColor(mTextColor);
            mImvSelected.setVisibility(GONE);
        }
    }


    /**
     * This only stores the colours. They take effect on the next setSelected call.
     */
    public void setTextColor(int textColor, int textColorSelected){
        mTextColor = textColor;
        mTextColorSelected = textColorSelected;
    }

    public void setText(String text){
        mLblSelectedContent.setText(text);
    }
}
