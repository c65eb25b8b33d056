package com.dortevex.battery.cam.guard.ui;

import android.content.Context;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.CommonDialog;

/**
 * Tells the user that geofencing cannot work while location is off or not permitted. Its "go set"
 * button hands over to OnGoSetClickListener; cancel only closes it.
 */
public class GeofencingUnavailableDialog extends CommonDialog {
    private OnGoSetClickListener mOnGoSetClickListener;

    public GeofencingUnavailableDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.mode_geofencing_unavailable_title));
        setMessage(context.getString(R.string.mode_geofencing_unavailable_content));
        setPositiveButton(context.getString(R.string.go_set));
        setOnClickBottomListener(new OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (mOnGoSetClickListener != null) {
                    mOnGoSetClickListener.onGoSet();
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    public void setOnGoSetClickListener(OnGoSetClickListener listener) {
        mOnGoSetClickListener = listener;
    }

    public interface OnGoSetClickListener {
        void onGoSet();
    }
}
