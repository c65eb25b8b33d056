/*
 * Shows a non-cancelable dialog with charging tips for one device. onCreate first calls initView,
 * which inflates the layout, fills tip 2 from month_pir_total and picks tip 3 by the camera's
 * power mode. It then calls initEvent, which sizes the dialog and wires two buttons. The device
 * data must come in through the two-argument constructor before the dialog is shown, because
 * onCreate reads it and skips both tips when it is null.
 */
package com.dortevex.battery.cam.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.ChatActivity;
import com.dortevex.battery.cam.account.ui.FeedbackActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.cambase.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CharingBatteryOperationDialog extends Dialog {

    private TextView mTvGotIt,mTvContactUs;
    private TextView mTips2,mTips3;
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mCameraParams;

    /**
     * Applies the dialog's own theme, then keeps data for initView; with null data both tip texts
     * stay as the layout defines them.
     */
    public CharingBatteryOperationDialog(@NonNull Context context, QueryDeviceData data) {
        this(context,R.style.CharingBatteryOpertionDialog);
        mQueryDeviceData = data;
    }

    /**
     * Used alone, this constructor leaves mQueryDeviceData null, so neither tip gets filled in.
     */
    public CharingBatteryOperationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        // The back key and outside taps won't close the dialog, which leaves the got-it button as
        // the shown way to close it.
        setCancelable(false);
        setContentView(R.layout.dialog_charging_battery_opration);
        mTvGotIt = findViewById(R.id.tv_got_it);
        mTvContactUs = findViewById(R.id.tv_contact_us);
        mTips2 = findViewById(R.id.tv_2);
        if (mQueryDeviceData != null) {
            // The count becomes a string by appending an empty string and is passed as the single
            // format argument, so a month_pir_total of 42 shows as 42 in tip 2.
            mTips2.setText(String.format(getContext().getResources().getString(R.string.devices_charging_op_tips2),(mQueryDeviceData.month_pir_total + "")));
        }
        mTips3 = findViewById(R.id.tv_3);
        if (mQueryDeviceData != null) {
            // A null params list becomes an empty list before CameraParams reads it, and that list
            // is written back into the device data, so later readers also get a list.
            if (mQueryDeviceData.params == null) {
                mQueryDeviceData.params = new ArrayList<>();
            }
            mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
            // Tip text depends on the camera's power mode
            switch (mCameraParams.getPowerMode()) {
                // Power modes 0, 1 and 2 each get their own tip; any other value leaves tip 3 with
                // the layout's text.
                case 0:
                    mTips3.setText(R.string.devices_charging_op_tips3_0);
                    break;
                case 1:
                    mTips3.setText(R.string.devices_charging_op_tips3_1);
                    break;
                case 2:
                    mTips3.setText(R.string.devices_charging_op_tips3_2);
                    break;
            }
        }
    }

    private void initEvent() {
        // The width is 80% of the screen in integer math, e.g. a 1080 px screen gives 1080*8/10 =
        // 864 px, and the height wraps the content. Multiplying before dividing keeps 8/10 from
        // truncating to 0.
        findViewById(R.id.rootLayout).setLayoutParams(new FrameLayout.LayoutParams((ScreenUtils.getScreenWidth(getContext()) * 8 / 10), FrameLayout.LayoutParams.WRAP_CONTENT));
        mTvGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the language part of the default locale is checked, so regional variants
                // such as en_GB or zh_TW follow their base language.
                Locale locale = Locale.getDefault();
                // The language codes en and zh open chat; every other language goes to the
                // feedback screen.
                if ("en".equals(locale.getLanguage()) || "zh".equals(locale.getLanguage())) {
                    ChatActivity.start(getContext());
                } else {
                    FeedbackActivity.start(getContext());
                }
            }
        });
    }
}
