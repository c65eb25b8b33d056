/*
 * Shows the success screen at the end of geofencing setup. On creation it sends a
 * GetGeofenceRequest for the config's station to GeofenceNetManager. Its finish button returns to
 * GeofencingLaunchActivity and passes along the intent it was started with.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.guard.manager.GeofenceNetManager;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.dortevex.battery.cam.guard.net.GetGeofenceRequest;

public class GeofencingCreatedActivity extends BasicActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_created;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeofencingConfig config = getIntent().getParcelableExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG);
        // A null config or an empty station serial closes the screen before any request is sent.
        if (config == null || TextUtils.isEmpty(config.stationSN)) {
            finish();
            return;
        }
        // The request is tagged with this class's simple name and the station serial.
        GetGeofenceRequest request = new GetGeofenceRequest(getClass().getSimpleName(), config.stationSN);
        GeofenceNetManager.getInstance().onEvent(request);
    }

    @OnClick(R.id.mode_geofencing_finish)
    /*package*/ void onFinishClick() {
        // The incoming intent, with all its extras, is sent on to the launch activity. The flags
        // reuse an existing instance and close the screens above it.
        Intent intent = getIntent();
        intent.setClass(this, GeofencingLaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Not calling super stops the system back navigation, so the finish button is the only way
     * out.
     */
    @Override
    public void onBackPressed() {
        // ignore
    }
}
