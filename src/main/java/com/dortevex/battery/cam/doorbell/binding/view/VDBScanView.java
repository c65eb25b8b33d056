/*
 * Draws a QR scan frame with four corner markers and a moving scan line, and publishes the scan
 * area's size and the screen size into static fields of Symbol. initView inflates the layout and
 * builds one repeating animation that all later calls share. startScan starts the line and posts
 * the size read. onPause and onResume hide and restart the line. setType resizes the scan area,
 * and a startScan after it publishes the new size once layout has run.
 */
package com.dortevex.battery.cam.doorbell.binding.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.view.CornerView;

import com.dortevex.battery.cam.R;

import java.util.ArrayList;

public class VDBScanView extends FrameLayout  {
    //扫描区域
    private FrameLayout fl_scan;
    //扫描线速度
    private int line_speed=3000;
    //扫描线
    private ImageView iv_scan_line;
    //扫描区域四角View
    private CornerView cnv_left_top,cnv_left_bottom,cnv_right_top,cnv_right_bottom;
    /**
     * Holds the four corners so the color and width setters can update every corner in one loop.
     */
    private ArrayList<CornerView> cornerViews;
    /**
     * The single animation object used by both startScan and onResume. setLineSpeed changes the
     * duration of this same instance.
     */
    private TranslateAnimation animation;
    //对焦大小
    //默认正方形
    private int CURRENT_TYEP =1;

    public VDBScanView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VDBScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VDBScanView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        View view = View.inflate(context, R.layout.vdb_view_qrcode_scan, this);

        cnv_left_top = (CornerView)view.findViewById(R.id.cnv_left_top);
        cnv_left_bottom = (CornerView)view.findViewById(R.id.cnv_left_bottom);
        cnv_right_top = (CornerView)view.findViewById(R.id.cnv_right_top);
        cnv_right_bottom = (CornerView)view.findViewById(R.id.cnv_right_bottom);

        cornerViews = new ArrayList<>();
        cornerViews.add(cnv_left_top);
        cornerViews.add(cnv_left_bottom);
        cornerViews.add(cnv_right_top);
        cornerViews.add(cnv_right_bottom);

        iv_scan_line =  view.findViewById(R.id.iv_scan_line);
        fl_scan =  view.findViewById(R.id.fl_scan);
        // Both X values are 0, so the line never moves sideways. Y goes from 0 to 1.0 of the
        // parent's height. With a 200px tall parent, the line slides from 0 to 200px over 3000 ms,
        // then jumps back to the top (RESTART) and repeats without end.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(line_speed);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);


    }

    /**
     * 设置扫描线速度
     * @param time
     */
    public void setLineSpeed(int time){
        // The time is in milliseconds, as setDuration expects.
        animation.setDuration(time);
    }

    public void setLineColor(int res){

    }

    /**
     * 开始扫描
     */
    public void startScan(){
        // The size read is posted rather than done here, so it picks up the scan area's laid-out
        // size.
        iv_scan_line.startAnimation(animation);
        getViewWidthHeight();
    }

    /**
     * Clears the animation and also hides the line, so it does not show frozen mid-frame. onResume
     * undoes both steps in reverse order.
     */
    public void onPause(){
        if(iv_scan_line != null){
            iv_scan_line.clearAnimation();
            iv_scan_line.setVisibility(GONE);
        }
    }

    public void onResume(){
        if(iv_scan_line != null){
            iv_scan_line.setVisibility(VISIBLE);
            iv_scan_line.startAnimation(animation);

        }
    }


    public void setType(int type){
        this.CURRENT_TYEP = type;
        // The cast requires fl_scan's parent in the layout to be a LinearLayout. Type 1 gives
        // 200×200 dp and type 2 gives 300×100 dp. Any other value is stored but leaves the current
        // size unchanged.
        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) fl_scan.getLayoutParams();
        if(CURRENT_TYEP ==1){
            params.width = dip2px(200);
            params.height = dip2px(200);
        }else if(CURRENT_TYEP == 2){
            params.width = dip2px(300);
            params.height = dip2px(100);
        }
        fl_scan.setLayoutParams(params);
    }

    public void setCornerColor(int color){
        for(int i=0;i<cornerViews.size();i++){
            cornerViews.get(i).setColor(color);
        }
    }

    public void setCornerWidth(int corner_width) {
        for(int i=0;i<cornerViews.size();i++){
            cornerViews.get(i).setLineWidth(corner_width);
        }
    }
    public int dip2px( int dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 300 dp at density
        // 2.625 is 787.5, plus 0.5 is 788.0, which gives 788.
        return (int) (dpValue * scale + 0.5);
    }

    public void getViewWidthHeight(){
        // post runs the read on a later UI-thread turn, when fl_scan normally has been measured.
        // Reading before the first layout would give 0.
        fl_scan.post(new Runnable() {
            @Override
            public void run() {
                //这里获取到宽高是px
                Symbol.cropWidth  = fl_scan.getWidth();
                // These are pixel values written to static fields, so they are shared by all users
                // of Symbol.
                Symbol.cropHeight = fl_scan.getHeight();

                Symbol.screenWidth = getScreenWidth();
                Symbol.screenHeight = getScreenHeight();
            }
        });

    }

    public int getScreenWidth(){
        WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        // Returns the default display's width in pixels, read fresh on every call.
        return defaultDisplay.getWidth();

    }
    public int getScreenHeight(){
        WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        return defaultDisplay.getHeight();

    }


}
