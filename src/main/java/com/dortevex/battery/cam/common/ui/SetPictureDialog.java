/*
 * Bottom dialog offering to take a photo, pick from the album or cancel. The first two choices are
 * forwarded to OnButtonClickListener, and every tap closes the dialog.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;

public class SetPictureDialog extends BottomDialog implements View.OnClickListener {

    public SetPictureDialog(Context context) {
        super(context);
    }

    private OnButtonClickListener mOnButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener mOnButtonClickListener) {
        this.mOnButtonClickListener = mOnButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_picture_layout);

        findViewById(R.id.dialog_set_picture_take_txt).setOnClickListener(this);
        findViewById(R.id.dialog_set_picture_album_txt).setOnClickListener(this);
        // Cancel has no case in onClick, so it falls to default and only closes the dialog.
        findViewById(R.id.dialog_set_picture_cancel_txt).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_set_picture_take_txt:
                if (null != mOnButtonClickListener) {
                    mOnButtonClickListener.onTakePictureClick();
                }
                break;
            case R.id.dialog_set_picture_album_txt:
                if (null != mOnButtonClickListener) {
                    mOnButtonClickListener.onAlbumClick();
                }
                break;

            default:
                break;

        }

        // Runs after the listener callback, so the listener runs while the dialog is still
        // showing; the dialog closes even when no listener is set.
        dismiss();

    }


    public interface OnButtonClickListener {
        /**
         * 拍照
         */
        void onTakePictureClick();

        /**
         * 相册
         */
        void onAlbumClick();

    }
}
