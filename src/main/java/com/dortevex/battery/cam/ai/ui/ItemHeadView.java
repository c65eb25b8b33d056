/*
 * A row view that shows one face group's nickname and first face image. Its child views are bound
 * once inflation finishes, so bind is meant for an inflated instance.
 */
package com.dortevex.battery.cam.ai.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.QueryFacesData;
import com.dortevex.battery.cam.ai.model.QueryOneFace;

public class ItemHeadView extends LinearLayout {

    @BindView(R.id.fragment_ai_user_icon)
    SimpleDraweeView mSimpleDraweeView;

    @BindView(R.id.fragment_ai_user_nickname)
    TextView mTxtNickname;

    private QueryFacesData data;
    private int position;

    public ItemHeadView(Context context) {
        super(context);
    }

    public ItemHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, which is why binding happens here and not in the
        // constructors.
        ButterKnife.bind(this);
    }


    public void bind(QueryFacesData aiassisUserFace, int position) {
        this.data = aiassisUserFace;
        this.position = position;
        // Null data is stored, but the previous text and image stay on screen.
        if (aiassisUserFace == null) {
            return;
        }
        mTxtNickname.setText(aiassisUserFace.nick_name);
        if (aiassisUserFace.faces != null) {
            // The loop stops after the first face; an empty list leaves the old image in place.
            for (QueryOneFace face : aiassisUserFace.faces) {
                mSimpleDraweeView.setImageURI(face.face_url);
                break;
            }
        }
    }
}
