/*
 * A tab-bar item that inflates an icon-and-label layout into itself and switches its icon and text
 * color between a selected and an unselected look. Callers first call init with drawable and
 * string resource ids, then toggle with setSelect; a zero id leaves the current icon or text as it
 * is.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevex.battery.cam.R;

public class TabItemView extends LinearLayout {

    /**
     * Drawable resource ids saved by init for setSelect; zero means keep whatever icon is already
     * showing.
     */
    private int selectIcon;
    private int unselectIcon;

    private ImageView mImage;
    private TextView mTxtName;

    private Context mContext;
    private View mView;

    public TabItemView(Context context) {
        super(context);
        mContext = context;
        loadLayout(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        loadLayout(context);
    }

    private void loadLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added to it.
        mView = inflater.inflate(R.layout.item_tab_view, this, true);
        mImage = mView.findViewById(R.id.item_tab_icon);
        mTxtName = mView.findViewById(R.id.item_tab_txt);
    }

    public void init(int selectImage, int unselectImage, int txtName) {

        selectIcon = selectImage;
        unselectIcon = unselectImage;

        if (unselectImage != 0) {
            mImage.setImageResource(unselectImage);
        }

        if (txtName != 0) {
            mTxtName.setText(txtName);
        }
    }

    public void setSelect(boolean select) {
        if (select) {

            if (selectIcon != 0) {
                mImage.setImageResource(selectIcon);
            }
            // The text color changes on every call even when no icon id is set, so a text-only tab
            // still shows its selection.
            mTxtName.setTextColor(mContext.getResources().getColor(R.color.txt_FF2B92F9));
        } else {
            if (unselectIcon != 0) {
                mImage.setImageResource(unselectIcon);
            }
            mTxtName.setTextColor(mContext.getResources().getColor(R.color.black_FF666666));
        }
    }
}
