/*
 * Prefills the input with the config's saved name, or with a default string when the name is
 * empty. On the button press it writes the trimmed name back into the config. The boolean extra
 * sets the button label and decides where the config goes: forward to GeofencingAwayActivity with
 * all incoming extras, or back to the caller with RESULT_OK.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;

/**
 * Geofencing setup step that names the location. When canNext is set it moves on to the away
 * mode step; otherwise it returns the renamed config to the caller as the result.
 */
public class GeofencingNameLocationActivity extends BasicActivity {

    private GeofencingConfig mConfig;
    private boolean mCanNext;
    private EditText mNameInput;

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_name_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = getIntent().getParcelableExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG);
        // Without a config the screen closes at once; the return stops the rest of onCreate from
        // running on null.
        if (mConfig == null) {
            finish();
            return;
        }
        mCanNext = getIntent().getBooleanExtra(GeofencingAwayActivity.EXTRA_CAN_NEXT, false);
        mNameInput = findViewById(R.id.mode_geofencing_name_location_input);
        mNameInput.setText(TextUtils.isEmpty(mConfig.nameLocation)
                ? getString(R.string.mode_geofencing_name_location_default) : mConfig.nameLocation);
        TextView next = findViewById(R.id.next_btn);
        next.setText(mCanNext ? R.string.next : R.string.save);
        next.setOnClickListener(v -> onNextClick());
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }

    private void onNextClick() {
        String name = mNameInput.getText().toString().trim();
        // A blank or all-space name is ignored without feedback, and the screen stays open.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mConfig.nameLocation = name;
        Intent intent = new Intent();
        if (mCanNext) {
            intent.setClass(this, GeofencingAwayActivity.class);
            // Copying the incoming extras carries the other setup values forward. The puts after
            // it override the flag and replace the old config with the renamed one.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra(GeofencingAwayActivity.EXTRA_CAN_NEXT, true);
            intent.putExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG, mConfig);
            // This screen stays on the back stack here, since finish is not called.
            startActivity(intent);
        } else {
            intent.putExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG, mConfig);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
