/*
 * A member row that shows a person's first face and nickname, and switches between a selection
 * icon and a navigation arrow. Taps on the content area go to an AdapterView-style listener along
 * with the stored position. Selection state is shown only on the selection icon.
 */
package com.dortevex.battery.cam.ai.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;

public class ItemMemberListView extends LinearLayout {

    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;

    @BindView(R.id.item_member_list_select_icon)
    ImageView mSelectedIcon;

    @BindView(R.id.item_member_list_user_icon)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.item_member_list_name)
    TextView mMemberName;

    @BindView(R.id.item_member_list_arrow)
    ImageView mArrowCon;

    private AiassisUserFaceView data;
    private int position;
    private AdapterView.OnItemClickListener onItemClickListener;


    /**
     * Only the XML constructor exists, so the row is built by inflation.
     */
    public ItemMemberListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Animates the icon swap when showDeleteButton or hideDeleteButton changes visibility
        // inside this layout.
        mContentLayout.setLayoutTransition(new LayoutTransition());
    }

    /**
     * Shows the selection icon in place of the arrow; hideDeleteButton reverses this.
     */
    public void showDeleteButton() {
        mSelectedIcon.setVisibility(View.VISIBLE);
        mArrowCon.setVisibility(View.GONE);
    }

    public void hideDeleteButton() {
        mSelectedIcon.setVisibility(View.GONE);
        mArrowCon.setVisibility(View.VISIBLE);
    }

    public void bind(AiassisUserFaceView aiassisUserFace, int position) {
        this.data = aiassisUserFace;
        this.position = position;
        if (aiassisUserFace == null) {
            return;
        }
        // A null or empty face list keeps the previous image.
        if (aiassisUserFace.faces != null && aiassisUserFace.faces.size() > 0) {
            mSimpleDraweeView.setImageURI(aiassisUserFace.faces.get(0).face_url);
        }
        mMemberName.setText(aiassisUserFace.nick_name);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    @OnClick(R.id.content_layout)
    public void onItemClick() {
        if (onItemClickListener != null) {
            // No AdapterView exists here, so the parent is null and the position also serves as
            // the id; with no listener set, the tap is ignored.
            onItemClickListener.onItemClick(null, this, position, position);
        }
    }

    /**
     * Overridden without calling super, so the row itself is never marked selected; only the
     * icon's state changes.
     */
    @Override
    public void setSelected(boolean selected) {
        mSelectedIcon.setSelected(selected);
    }
}
