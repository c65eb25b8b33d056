/*
 * Dialog with three lines of guidance, picking a camera or an album text set by the type passed
 * in. Its single button reports a positive click to the listener, if one is set, and then closes
 * the dialog.
 */
package com.dortevex.battery.cam.ai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class PhotoTipsDialog extends Dialog {

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_ALBUM = 1;

    @BindView(R.id.tv_content1)
    TextView mTvContent1;
    @BindView(R.id.tv_content2)
    TextView mTvContent2;
    @BindView(R.id.tv_content3)
    TextView mTvContent3;
    /**
     * Only TYPE_CAMERA or TYPE_ALBUM set the texts; any other value leaves the layout's own text.
     */
    private int mType;
    public OnClickBottomListener onClickBottomListener;

    public PhotoTipsDialog(Context context, int type) {
        super(context, R.style.CustomDialog);
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_tips_layout);
        // The text fields stay null until this bind, so it must run before the switch below.
        ButterKnife.bind(this);
        switch (mType) {
            case TYPE_CAMERA:
                mTvContent1.setText(R.string.smdt_camera_content1);
                mTvContent2.setText(R.string.smdt_camera_content2);
                mTvContent3.setText(R.string.smdt_camera_content3);
                break;
            case TYPE_ALBUM:
                mTvContent1.setText(R.string.smdt_album_content1);
                mTvContent2.setText(R.string.smdt_album_content2);
                mTvContent3.setText(R.string.smdt_album_content3);
                break;
        }
    }

    @OnClick(R.id.next_btn)
    void onNextClick(){
        if (null != onClickBottomListener) onClickBottomListener.onPositiveClick();
        dismiss();
    }

    /**
     * Returns the dialog so the call can be chained with show().
     */
    public PhotoTipsDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegativeClick();
    }

}
