/*
 * Shows a small popup containing one delete action next to an anchor view and reports the tap to a
 * registered OnDeleteClick listener. The constructor inflates the layout and wires the delete
 * button once, and the first showAsDropDown(View) builds the PopupWindow around that content.
 * Later calls reuse the same window. Tapping delete runs the callback and then closes the popup.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dortevex.battery.cam.R;

public class DeleteMenu {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View content;

    private boolean needAnimationStyle = true;
    private int animationStyle;
    private static final int DEFAULT_ANIM_STYLE = R.style.VIDEO_ANIM_STYLE;
    private float alpha = 0.75f;

    private OnDeleteClick mOnOnDeleteClick;
    public DeleteMenu(Activity context) {
        mContext = context;
        init();
    }

    private void init() {
        // The view is inflated with no parent because the PopupWindow created later becomes its
        // container.
        content = LayoutInflater.from(mContext).inflate(R.layout.delete_menu_layout, null);
        content.findViewById(R.id.delete_menu_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOnDeleteClick != null) {
                    mOnOnDeleteClick.onDeleteClick();
                }
                // The listener runs before the popup closes, and the popup closes even when no
                // listener is set.
                dismiss();
            }
        });
    }

    private PopupWindow getPopupWindow() {
        // The window is created once and kept in mPopupWindow, and the single-argument
        // showAsDropDown reuses it.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (needAnimationStyle) {
            int style = DEFAULT_ANIM_STYLE;
            // A value of 0, the int default, means no custom style was chosen, so the default
            // animation is used.
            if (animationStyle > 0) {
                style = animationStyle;
            }
            mPopupWindow.setAnimationStyle(style);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss a focusable popup on older Android
        // versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        return mPopupWindow;
    }

    public DeleteMenu showAsDropDown(View anchor) {
        if (mPopupWindow == null) {
            getPopupWindow();
        }
        // For a 200x80 anchor this gives xOff 100 and yOff -80, so the popup starts at the
        // anchor's horizontal middle and is lifted from the anchor's bottom edge to its top edge.
        int x = anchor.getWidth()/2;
        int y = -anchor.getHeight();
        return showAsDropDown(anchor, x, y);

    }

    public DeleteMenu showAsDropDown(View anchor,int xOff, int yOff) {
        // While the popup is already showing, a repeated call does not show it again.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    public void setOnDeleteClick(OnDeleteClick onOnDeleteClick) {
        mOnOnDeleteClick = onOnDeleteClick;
    }

    public interface OnDeleteClick {
        void onDeleteClick();
    }
}
