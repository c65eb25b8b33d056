/*
 * Shows a ten-page setup guide in a ViewFlipper that the user pages through by horizontal swipes,
 * with a row of indicator views marking the current page. onTouchEvent records the finger's x on
 * press and compares it on release. It then moves one page back or forward and refreshes the
 * indicator, the completion button's visibility and the animated images for the second and last
 * pages. Help buttons open VDBHelpActivity with a fixed number per button, and the completion
 * button moves on to VDBDeviceInitStatusActivity. onCreate uses the bound view fields right after
 * super.onCreate, so they must be bound by then.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;

public class VDBDeviceInitSetupActivity extends BasicActivity {

    /**
     * Child indices shared by viewFlipper and llPot. PAGE_ONE is the first page and PAGE_TEN the
     * last, so the guide spans indices 0 through 9, ten pages in all.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_TEN = 9;

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_complete)
    TextView tvCompleted;
    @BindView(R.id.iv_electric_switch)
    ImageView ivSwitch;
    @BindView(R.id.iv_ten)
    ImageView ivDoorbell;
    @BindView(R.id.iv_dot_one)
    ImageView ivDotOne;
    @BindView(R.id.iv_dot_two)
    ImageView ivDotTwo;
    @BindView(R.id.iv_dot_three)
    ImageView ivDotThree;
    @BindView(R.id.iv_dot_four)
    ImageView ivDotFour;
    @BindView(R.id.iv_dot_five)
    ImageView ivDotFive;
    @BindView(R.id.ll_pot)
    LinearLayout llPot;
    @BindView(R.id.iv_dot_six)
    ImageView ivDotSix;
    @BindView(R.id.iv_dot_seven)
    ImageView ivDotSeven;
    @BindView(R.id.iv_dot_eight)
    ImageView ivDotEight;
    @BindView(R.id.iv_dot_nine)
    ImageView ivDotNine;

    /**
     * x positions of the most recent press (lastX) and release (currentX). Their difference
     * decides the swipe direction.
     */
    private float currentX;
    private float lastX;

    /**
     * Starts true and is replaced by Doorbell.isHubBind() in initView.
     */
    private boolean isHubBind = true;

    /**
     * Starts the guide with a plain intent carrying no extras, on top of the calling activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VDBDeviceInitSetupActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.vdb_title_add_device_setup_doorbell);
        initView();
    }

    private void initView() {
        isHubBind = Doorbell.isHubBind();

        // Resets to the first page and selects its indicator, so the flipper and the dot row start
        // out in step.
        viewFlipper.setDisplayedChild(PAGE_ONE);
        updateCurrentPot(PAGE_ONE);
    }

    /**
     * Selects only the indicator at position and clears all the others. llPot must hold at least
     * ten children, because getChildAt returns null past its child count.
     */
    private void updateCurrentPot(int position) {
        for (int i = PAGE_ONE; i <= PAGE_TEN; i++) {
            View v = llPot.getChildAt(i);
            v.setSelected(i == position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                currentX = event.getX();
                // A release more than 50 pixels to the right of the press goes back one page,
                // except on the first page. Example: a press at 300 and a release at 400 give 100
                // > 50, so from index 2 the flipper shows index 1.
                if (currentX - lastX > 50 && viewFlipper.getDisplayedChild() > PAGE_ONE) {
                    viewFlipper.setInAnimation(this,
                            R.anim.view_left_in);
                    viewFlipper.setOutAnimation(this,
                            R.anim.view_right_out);
                    viewFlipper.showPrevious();
                }
                // A release more than 50 pixels to the left goes forward, except on the last page.
                // A move of 50 or less in either direction changes nothing, and the two distance
                // tests can never both hold.
                if (lastX - currentX > 50 && viewFlipper.getDisplayedChild() < PAGE_TEN) {
                    viewFlipper.setInAnimation(this,
                            R.anim.view_right_in);
                    viewFlipper.setOutAnimation(this,
                            R.anim.view_left_out);
                    viewFlipper.showNext();
                }
                // Refreshed on every release, even when the page did not change.
                updateCurrentPot(viewFlipper.getDisplayedChild());

                // The completion button is shown only while the last page, index 9, is displayed.
                tvCompleted.setVisibility(
                        viewFlipper.getDisplayedChild() == PAGE_TEN ? View.VISIBLE
                                : View.GONE);
                // A GIF is reloaded on every release that ends on its page, including a tap that
                // changed nothing, so its animation restarts each time.
                if (viewFlipper.getDisplayedChild() == PAGE_TWO) {
                    loadElectricSwitchGif();
                }
                if (viewFlipper.getDisplayedChild() == PAGE_TEN) {
                    loadPowerOnGif();
                }
                break;
        }
        // Always returns the superclass result, so this handler only observes the gesture.
        return super.onTouchEvent(event);
    }

    private void loadElectricSwitchGif() {
        // DiskCacheStrategy.RESOURCE caches the decoded resource rather than the source data.
        Glide.with(this).asGif().load(R.drawable.vdb_icon_install_electric_off)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource,
                                                @Nullable Transition<? super GifDrawable> transition) {
                        // The drawable is set and started by hand in this callback so that its
                        // loop count can be set. A loop count of 1 makes the animation play once
                        // and stop.
                        ivSwitch.setImageDrawable(resource);
                        resource.start();
                        resource.setLoopCount(1);
                    }
                });
    }

    private void loadPowerOnGif() {
        // Loaded straight into ivDoorbell with Glide's default playback, unlike the switch
        // animation, whose loop count is set by hand.
        Glide.with(this).asGif().load(R.drawable.vdb_doorbell_reset_device)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivDoorbell);
    }

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_device_setup;
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_complete)
    public void onComplete() {
        // Opens the light-status screen on top of this guide.
        VDBDeviceInitStatusActivity.start(this);
    }

    @OnClick(R.id.tv_first_help)
    public void onFirstHelp() {
        // Each help handler opens VDBHelpActivity with its own fixed number, which is passed
        // through unchanged.
        VDBHelpActivity.start(this, 82);
    }

    @OnClick(R.id.tv_second_help)
    public void onSecondHelp() {
        VDBHelpActivity.start(this, 89);
    }

    @OnClick(R.id.tv_third_help)
    public void onThirdHelp() {
        VDBHelpActivity.start(this, 91);
    }

    @OnClick(R.id.tv_four_help)
    public void onFourHelp() {
        VDBHelpActivity.start(this, 92);
    }

    @OnClick(R.id.tv_seven_help)
    public void onSevenHelp() {
        VDBHelpActivity.start(this, 93);
    }

    @OnClick(R.id.tv_nine_help)
    public void onNineHelp() {
        VDBHelpActivity.start(this, 94);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
