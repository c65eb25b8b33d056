/*
 * Opens a screen that hosts GuardFragment for the station serial passed to start.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;

/**
 * Shows GuardFragment for one station: its modes, arming and devices.
 */
public class GuardActivity extends BasicActivity {
    private static final String KEY_STATION_SN = "key_station_sn";

    /**
     * A missing serial reaches the fragment as null.
     */
    public static void start(Context context, String stationSn) {
        Intent intent = new Intent(context, GuardActivity.class);
        intent.putExtra(KEY_STATION_SN, stationSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After a recreation the fragment manager
        // restores the existing one, and adding again would stack a second fragment in
        // guard_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.guard_container, GuardFragment.newInstance(getIntent().getStringExtra(KEY_STATION_SN)))
                    .commit();
        }
    }
}
