/*
 * Shows a saved account's email with a delete icon as a list row. After inflation the email text
 * and the icon are bound, and bind fills the email and keeps the position. A tap on the icon goes
 * to the listener set through setOnDelClickListener, with the row itself as the clicked view, so
 * the listener can read getPosition.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.model.UserConfigBean;

public class ItemUserView extends LinearLayout{

    public ItemUserView(Context context) {
        super(context);
    }

    public ItemUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until this runs, so bind must wait for inflation to finish.
        ButterKnife.bind(this);
    }

    @BindView(R.id.login_email)
    TextView mEmail;
    @BindView(R.id.login_del)
    ImageView mDelbtn;

    private int position;
    private UserConfigBean data;
    private OnClickListener mOnClickListener;


    public void bind(UserConfigBean data, int position) {
        this.data = data;
        this.position = position;

        // Null data leaves the previous email text in place, while position is still updated.
        if (data == null)
            return;

        mEmail.setText(data.email);
    }


    public void setOnDelClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @OnClick(R.id.login_del)
    void onDeleteClick() {
        // Passing this rather than the icon lets the listener reach the row and its position; if
        // no listener has been set, the tap is ignored.
        if (mOnClickListener != null) mOnClickListener.onClick(this);
    }

    public int getPosition() {
        return position;
    }


}
