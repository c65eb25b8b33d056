package com.dortevex.battery.cam.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.R;

/**
 * Shows how to plug the USB cable into the camera, opened from the battery reminder's learn-more
 * link; its got-it button closes it.
 */
public class HowToPlugDialog extends Dialog {

    public HowToPlugDialog(@NonNull Context context) {
        super(context, R.style.CharingBatteryOpertionDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_how_to_plug);
        findViewById(R.id.tv_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
