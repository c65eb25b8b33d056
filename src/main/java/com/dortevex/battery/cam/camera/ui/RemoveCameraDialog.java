/*
 * A bottom dialog that offers to cancel a subscription or remove a camera, and passes the choice
 * to an optional listener. The caller builds it, attaches a listener through the chainable setter
 * and shows it. onCreate routes all three buttons to the same onClick, which calls the matching
 * listener method and then dismisses the dialog whichever button was tapped.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.BottomDialog;

public class RemoveCameraDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Optional; when it is null, taps still dismiss the dialog but nothing else happens.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public RemoveCameraDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so the listener can be attached in the same expression that constructs the
     * dialog.
     */
    public RemoveCameraDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_camera);

        findViewById(R.id.tv_cancel_subscription).setOnClickListener(this);
        findViewById(R.id.tv_remove_device).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel_subscription:
                if(mOnButtonClickListener != null){
                    mOnButtonClickListener.cancelSubscription();
                }
                break;
            case R.id.tv_remove_device:
                if(mOnButtonClickListener != null){
                    mOnButtonClickListener.removeDevice();
                }
                break;
            // The tv_cancel button lands here, so it only dismisses.
            default:

                break;
        }

        dismiss();
    }


    public interface OnButtonClickListener{
        void cancelSubscription();
        void removeDevice();
    }
}
