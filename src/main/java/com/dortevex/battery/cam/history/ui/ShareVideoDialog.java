/*
 * Share chooser dialog with Facebook, YouTube and cancel buttons. onCreate wires all three to
 * onClick, which calls the matching OnShareListener method when a listener is set and then
 * dismisses the dialog for every click.
 */
package com.dortevex.battery.cam.history.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;

public class ShareVideoDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; while it is null, the share buttons only close the dialog.
     */
    private OnShareListener mOnShareListener;

    public ShareVideoDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_share_view);

        findViewById(R.id.dialog_video_share_img_facebook).setOnClickListener(this);
        findViewById(R.id.dialog_video_share_img_youtube).setOnClickListener(this);
        findViewById(R.id.dialog_video_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_video_share_img_facebook:
                if (mOnShareListener != null) {
                    mOnShareListener.onFaceBookShare();
                }
                break;
            case R.id.dialog_video_share_img_youtube:
                if (mOnShareListener != null) {
                    mOnShareListener.onYoutubeShare();
                }
                break;
        }
        // Cancel has no case of its own and reaches only this line, so it closes the dialog
        // without any callback.
        this.dismiss();
    }

    /**
     * onClick reads the field at click time, so the listener can be set before or after the dialog
     * is shown.
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    public interface OnShareListener {
        void onFaceBookShare();

        void onYoutubeShare();
    }
}
