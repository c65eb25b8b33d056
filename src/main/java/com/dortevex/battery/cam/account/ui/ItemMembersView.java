/*
 * Displays one related-member row with an avatar, email, permission level and waiting label. bind
 * stores the row position first, so getPosition works even when the item is null, and then fills
 * the views from a QueryRelatedMemberData. The child views are bound in onFinishInflate.
 */
package com.dortevex.battery.cam.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;

public class ItemMembersView extends LinearLayout {

    private int mPosition;

    @BindView(R.id.item_members_icon)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.tv_email)
    TextView mTvEmail;

    @BindView(R.id.tv_permission)
    TextView mTvPermission;

    @BindView(R.id.tv_waiting_authorize)
    TextView mTxtWaitingAuthorize;

    public ItemMembersView(Context context) {
        super(context);
    }

    public ItemMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }


    public void bind(QueryRelatedMemberData item, int position) {
        this.mPosition = position;
        if (item == null) {
            return;
        }

        // The waiting label shows only while auth_id equals INVALID_AUTH_ID; any other value
        // clears it, so a row bound again does not keep an old label.
        mTxtWaitingAuthorize.setText(item.auth_id == QueryRelatedMemberData.INVALID_AUTH_ID ? getContext().getString(R.string.share_waiting) : "");
        // An empty or null avatar or email is set as an empty string, replacing any earlier value.
        mSimpleDraweeView.setImageURI(TextUtils.isEmpty(item.avatar) ? "" : item.avatar);

        // Member types other than guest and advanced leave the permission text as it was.
        switch (item.member_type) {
            case QueryRelatedMemberData.MEMBER_TYPE_GUEST:
                mTvPermission.setText(getContext().getString(R.string.share_guest));
                break;
            case QueryRelatedMemberData.MEMBER_TYPE_ADVANCED:
                mTvPermission.setText(getContext().getString(R.string.share_advanced));
                break;
            default:
                break;
        }

        mTvEmail.setText(TextUtils.isEmpty(item.email) ? "" : item.email);
    }


    public int getPosition() {
        return mPosition;
    }
}
