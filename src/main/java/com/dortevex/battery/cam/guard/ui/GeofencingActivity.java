/*
 * Runs the map step of the geofencing setup. It reads a GeofencingConfig from the launching intent
 * and hands its map settings to the map view. On Next it copies the view's settings back into the
 * config and forwards the whole config to GeofencingNameLocationActivity. Back returns to
 * GeofencingLaunchActivity rather than to the previous screen.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;

public class GeofencingActivity extends BasicActivity {

    /**
     * Intent extra key that the other geofencing screens also use to pass the parcelable config
     * along the flow.
     */
    public static final String EXTRA_GEOFENCING_CONFIG = "GeofencingConfig";

    /*package*/ @BindView(R.id.guard_geofencing_map)
    GeofencingMapView mMapView;

    private GeofencingConfig mConfig;

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = getIntent().getParcelableExtra(EXTRA_GEOFENCING_CONFIG);
        // A missing config ends the screen at once, and the early return keeps attachActivity from
        // being reached with a null config.
        if (mConfig == null) {
            finish();
            return;
        }
        mMapView.attachActivity(this, mConfig.mapConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result goes to the map view, together with this activity, whatever its
        // request code.
        mMapView.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.detach();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GeofencingLaunchActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing GeofencingLaunchActivity in the task
        // and closes the screens above it, handing it the intent instead of building a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.back_btn)
    /*package*/ void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.next_btn)
    /*package*/ void onNextClick() {
        // The view's current settings overwrite the config's, and a null result keeps the user on
        // this screen.
        mConfig.mapConfig = mMapView.getConfig();
        if (mConfig.mapConfig == null) {
            return;
        }
        // NaN in either coordinate counts as no chosen location, so the step is blocked and the
        // no-location dialog is shown.
        if (Double.isNaN(mConfig.mapConfig.latitude) || Double.isNaN(mConfig.mapConfig.longitude)) {
            mMapView.showNoLocationDialog(this);
            return;
        }
        Intent intent = new Intent(this, GeofencingNameLocationActivity.class);
        // True marks the next screen as part of the forward setup flow.
        intent.putExtra(GeofencingAwayActivity.EXTRA_CAN_NEXT, true);
        intent.putExtra(EXTRA_GEOFENCING_CONFIG, mConfig);
        startActivity(intent);
    }
}
