/*
 * Popup menu for choosing video quality: three text items inflated once in the constructor, shown
 * above an anchor, with the current choice tinted blue. The PopupWindow is created on the first
 * showAsDropDown(View) and reused after that. A click on any item calls the matching
 * OnQualityClick method, if one is set, and then dismisses. showAsDropDown(View, int) colours the
 * items before showing.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;

public class VQualityMenu implements View.OnClickListener {

    private static final int DEFAULT_ANIM_STYLE = R.style.VIDEO_ANIM_STYLE;
    private View content;
    private PopupWindow mPopupWindow;
    private TextView mTxtLow;
    private TextView mTxtHigh;
    private TextView mTxtMedium;
    //上下文
    private Activity mContext;
    //动画
    private int animationStyle;
    private boolean needAnimationStyle = true;
    private OnQualityClick mOnQualityClick;
    private float alpha = 0.75f;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }


    public VQualityMenu(Activity context) {
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the root's layout params are dropped; the popup is sized
        // to wrap content instead.
        content = LayoutInflater.from(mContext).inflate(R.layout.video_quality_popup_menu, null);
        mTxtLow = content.findViewById(R.id.video_quality_txt_low);
        mTxtLow.setOnClickListener(this);
        mTxtHigh = content.findViewById(R.id.video_quality_txt_high);
        mTxtHigh.setOnClickListener(this);
        mTxtMedium = content.findViewById(R.id.video_quality_txt_medium);
        mTxtMedium.setOnClickListener(this);
    }

    // quality: 1 = high, 2 = medium, 3 = low
    private void setSelectView(int quality) {
        // All three are reset to white before one is tinted; any value other than 1, 2 or 3 falls
        // back to high.
        int whiteNormal = mContext.getResources().getColor(R.color.white_FFFFFFFF);
        int blueColor = mContext.getResources().getColor(R.color.txt_FF2B92F9);
        mTxtHigh.setTextColor(whiteNormal);
        mTxtLow.setTextColor(whiteNormal);
        mTxtMedium.setTextColor(whiteNormal);
        switch (quality) {
            case 1:
                mTxtHigh.setTextColor(blueColor);
                break;

            case 2:
                mTxtMedium.setTextColor(blueColor);
                break;

            case 3:
                mTxtLow.setTextColor(blueColor);
                break;

            default:
                mTxtHigh.setTextColor(blueColor);
                break;
        }
    }


    /**
     * Builds a new PopupWindow and stores it. Focusable plus outside-touchable lets taps outside
     * or Back dismiss it, and the empty ColorDrawable supplies the background that outside-touch
     * dismissal needs on older platform versions.
     */
    private PopupWindow getPopupWindow() {
        mPopupWindow = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (needAnimationStyle) {
            mPopupWindow.setAnimationStyle(animationStyle <= 0 ? DEFAULT_ANIM_STYLE : animationStyle);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return mPopupWindow;
    }

    public VQualityMenu showAsDropDown(View view, int quality) {
        setSelectView(quality);
        return showAsDropDown(view);
    }


    /**
     * 显示窗口
     */
    public VQualityMenu showAsDropDown(View anchor) {
        // Created only once; later calls reuse it, so the animation choice is fixed at first show.
        if (mPopupWindow == null)
            getPopupWindow();

        // Shifts left by half the difference between 75dp and the anchor width, for example an
        // anchor 120 px wide at density 2 gives 150 px, so |150 - 120| / 2 = 15 and x = -15.
        // offsetY moves the popup up by the anchor height plus 100dp, so a 48 px anchor gives -(48
        // + 200) = -248.
        int x = -(Math.abs(UnitUtils.dpToPx(75, mContext) - anchor.getWidth()) / 2);
        int offsetY = -(anchor.getHeight() + UnitUtils.dpToPx(100, mContext));
        showAsDropDown(anchor, x, offsetY);

        return this;
    }

    /**
     * 显示窗口
     */
    public VQualityMenu showAsDropDown(View anchor, int xOff, int yOff) {
        // Needs mPopupWindow to exist, which only showAsDropDown(View) ensures; a call while the
        // popup is already visible is ignored.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }


    /**
     * 隐藏窗口
     */

    public void dismiss() {
        // Does nothing before the first show or when the popup is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_quality_txt_high:
                if (mOnQualityClick != null)
                    mOnQualityClick.onHighClick();
                break;
            case R.id.video_quality_txt_low:
                if (mOnQualityClick != null)
                    mOnQualityClick.onLowClick();
                break;
            case R.id.video_quality_txt_medium:
                if (mOnQualityClick != null)
                    mOnQualityClick.onMediumClick();
                break;
        }
        // Runs for every item click, so the menu closes even when no listener is set.
        dismiss();
    }

    public void setONQualityClick(OnQualityClick mOnQualityClick) {
        this.mOnQualityClick = mOnQualityClick;
    }

    public interface OnQualityClick {
        void onHighClick();

        void onLowClick();

        void onMediumClick();
    }
}
