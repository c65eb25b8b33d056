/*
 * Shows an animated connection diagram for pairing a doorbell. Construction inflates the layout
 * into this view, binds seven ImageViews through ButterKnife and starts the four point animations
 * right away. The three show methods each set the left device image and the middle connection-type
 * icon (phone with Bluetooth, router with Wi-Fi, or chime), while all three set the same doorbell
 * drawable.
 */
package com.dortevex.battery.cam.doorbell.binding.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;

/**
 * 连接 添加选项
 */
public class VDBBindConnectView extends LinearLayout{
    @BindView(R.id.iv_doorbell)
    ImageView ivDoorbell;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_point_four)
    ImageView ivPointFour;
    @BindView(R.id.iv_point_one)
    ImageView ivPointOne;
    @BindView(R.id.iv_point_third)
    ImageView ivPointThird;
    @BindView(R.id.iv_point_two)
    ImageView ivPointTwo;
    @BindView(R.id.iv_type)
    ImageView ivType;
    public VDBBindConnectView(Context context) {
        this(context,null);
    }

    public VDBBindConnectView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The one- and two-argument constructors both delegate here with null attrs and defStyleAttr
     * 0, so the layout is inflated and bound exactly once per instance.
     */
    public VDBBindConnectView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLayout(context);
    }

    private void loadLayout(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added to this LinearLayout and the
        // returned view is this view itself.
        View view = inflater.inflate(R.layout.vdb_view_bind_connect,this,true);
        // Fills the @BindView fields. It must run before startAnimation, which reads the four
        // point ImageViews and would hit null fields otherwise.
        ButterKnife.bind(view);
        startAnimation();

    }

    /**
     * 设置ble 布局
     */
    public void showConnectBle(){
        setDeviceImageResource(R.drawable.vdb_icon_connect_phone);
        setConnectTypeResource(R.drawable.vdb_icon_doorbell_bluetooth);
        setDoorbellResource(R.drawable.vdb_icon_doorbrell_connect_id);
    }

    /**
     * 设置 wifi 布局
     */
    public void showConnectWifi(){
        setDeviceImageResource(R.drawable.vdb_icon_doorbell_router);
        setConnectTypeResource(R.drawable.vdb_icon_doorbell_wifi);
        setDoorbellResource(R.drawable.vdb_icon_doorbrell_connect_id);

    }
    /**
     * 设置 chime 布局
     */
    public void showConnectChime(){
        setDeviceImageResource(R.drawable.vdb_icon_doorbell_chime);
        setConnectTypeResource(R.drawable.vdb_icon_doorbell_connect_chime);
        setDoorbellResource(R.drawable.vdb_icon_doorbrell_connect_id);

    }

    /**
     * The three setters swap one bound image each. They depend on the binding done in the
     * constructor, so they are usable on any constructed instance.
     */
    public void setDeviceImageResource(int resId){
        ivPhone.setImageResource(resId);
    }

    public void setConnectTypeResource(int resId){
        ivType.setImageResource(resId);
    }

    public void setDoorbellResource(int resId){
        ivDoorbell.setImageResource(resId);
    }

    /**
     * Each point image's drawable is cast to AnimationDrawable, so the layout must give those four
     * ImageViews animation-list drawables or a ClassCastException is thrown. All four start
     * together.
     */
    public void startAnimation(){
        AnimationDrawable animationDrawableOne = (AnimationDrawable) ivPointOne.getDrawable();
        AnimationDrawable animationDrawableTwo = (AnimationDrawable) ivPointTwo.getDrawable();
        AnimationDrawable animationDrawableThr = (AnimationDrawable) ivPointThird.getDrawable();
        AnimationDrawable animationDrawableFour = (AnimationDrawable) ivPointFour.getDrawable();

        animationDrawableOne.start();
        animationDrawableTwo.start();
        animationDrawableThr.start();
        animationDrawableFour.start();
    }

    public void stopAnimation(){
    }
}
