/*
 * Lets the user choose which devices in a geofencing config take part, showing a zone status for
 * each, then either sends the config on to the setup summary or returns it to the caller. onCreate
 * reads the config from the intent, works out each device's status text and whether it starts
 * enabled, and fills the list. Each list tap flips that device's isEnable and keeps
 * mEnabledDevices in step with it. onNextClick writes the adapter's list back into the config, and
 * the canNext extra decides whether the screen moves forward or returns a result.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.HashSet;
import java.util.Set;

public class GeofencingEnabledDevicesActivity extends BasicActivity {

    /**
     * Intent flag: true means the screen is a step in a forward setup flow and the button says
     * next; false or absent means the button saves and returns a result.
     */
    public final static String EXTRA_CAN_NEXT = "canNext";

    @BindView(R.id.mode_geofencing_enabled_devices_list)
    RecyclerView mDeviceList;
    @BindView(R.id.next_btn)
    TextView mNext;

    private GeofencingConfig mConfig;
    private GeofencingDeviceAdapter mAdapter;
    private boolean mCanNext;

    /**
     * Devices currently switched on. It mirrors isEnable on the same objects the list shows, so
     * the flag and the set must always change together; while it is empty the button is dimmed and
     * does nothing.
     */
    private Set<GeofencingConfig.DeviceGeoInfo> mEnabledDevices;

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_enabled_devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConfig = getIntent().getParcelableExtra("GeofencingConfig");
        // With no config, or a config with no devices, there is nothing to show, so the screen
        // closes at once.
        if (mConfig == null) {
            finish();
            return;
        }

        if (CollectionUtils.isEmpty(mConfig.devices)) {
            finish();
            return;
        }

        mCanNext = getIntent().getBooleanExtra(EXTRA_CAN_NEXT, false);

        mEnabledDevices = new HashSet<>();
        // The phone's own ANDROID_ID, compared with each device's openudid to find the entry for
        // this phone.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        for (GeofencingConfig.DeviceGeoInfo info : mConfig.devices) {
            // This phone is switched on by default only when the config has no id and the flow
            // moves forward; otherwise the stored choice is kept.
            if (TextUtils.isEmpty(mConfig.id) && mCanNext) {
                //判断当前设备是否安卓设备，安卓设备需要默认开启定位
                if (TextUtils.equals(info.openudid, androidId)) {
                    info.isEnable = true;
                }
            }

            // The current phone always counts as having a usable location
            int locationState = info.locationState;
            if (TextUtils.equals(info.openudid, androidId)) {
                locationState = GeofencingConfig.DeviceGeoInfo.LOCATION_AVAILABLE;
            }

            // Status text per device: a device with usable location and geoState OUT_ZONE shows
            // the out-of-zone string, while LOCATION_UNAVAILABLE shows unavailable whatever its
            // geoState. When this phone has INVALID geoState, it keeps whatever status it arrived
            // with rather than the waiting text.
            if (locationState == GeofencingConfig.DeviceGeoInfo.LOCATION_AVAILABLE) {
                if (info.geoState == GeofencingConfig.DeviceGeoInfo.IN_ZONE) {
                    info.status = getString(R.string.mode_geofencing_enabled_devices_in_zone);
                } else if (info.geoState == GeofencingConfig.DeviceGeoInfo.OUT_ZONE) {
                    info.status = getString(R.string.mode_geofencing_enabled_devices_out_zone);
                } else if (info.geoState == GeofencingConfig.DeviceGeoInfo.TIMEOUT_ERROR) {
                    info.status = getString(R.string.mode_geofencing_enabled_devices_unavailable);
                } else if (info.geoState == GeofencingConfig.DeviceGeoInfo.INVALID) {
                    if (!TextUtils.equals(info.openudid, androidId)) {
                        info.status = getString(R.string.mode_geofencing_enabled_devices_waiting);
                    }
                } else {
                    info.status = null;
                }
            } else if (locationState == GeofencingConfig.DeviceGeoInfo.LOCATION_UNAVAILABLE) {
                info.status = getString(R.string.mode_geofencing_enabled_devices_unavailable);
            } else {
                info.status = null;
            }

            // The set is built from the final isEnable, so it includes any default applied above.
            if (info.isEnable) {
                mEnabledDevices.add(info);
            }
        }

        mNext.setText(mCanNext ? R.string.next : R.string.save);
        // Half opacity shows that nothing is enabled; onNextClick checks the same set.
        mNext.setAlpha(mEnabledDevices.isEmpty() ? 0.5f : 1);

        mAdapter = new GeofencingDeviceAdapter(this);
        mAdapter.setItems(mConfig.devices);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<GeofencingConfig.DeviceGeoInfo>() {
            @Override
            public void onClickItem(int pos, GeofencingConfig.DeviceGeoInfo info, View view) {
                // Flip the flag on the shared object and redraw the list, then bring the set and
                // the button's opacity in line with it.
                info.isEnable = !info.isEnable;
                mAdapter.notifyDataSetChanged();
                if (info.isEnable) {
                    mEnabledDevices.add(info);
                } else {
                    mEnabledDevices.remove(info);
                }

                mNext.setAlpha(mEnabledDevices.isEmpty() ? 0.5f : 1);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, -1);
        itemDecoration.setFootDivider(null);
        mDeviceList.addItemDecoration(itemDecoration);
        mDeviceList.setLayoutManager(layoutManager);
        mDeviceList.setNestedScrollingEnabled(true);
        mDeviceList.setAdapter(mAdapter);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.next_btn)
    void onNextClick() {
        // The dimmed button can still be clicked, so an empty selection is rejected here.
        if (mEnabledDevices.isEmpty()) {
            return;
        }

        // The adapter's items carry the toggled isEnable flags, so they are stored back into the
        // config before it leaves this screen.
        mConfig.devices = mAdapter.getItems();
        if (mCanNext) {
            Intent intent = new Intent(this, GeoFencingSetupSummaryActivity.class);

            // All incoming extras are copied so that other keys reach the summary, then canNext
            // and the config override their copies.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            intent.putExtra(EXTRA_CAN_NEXT, true);
            intent.putExtra("GeofencingConfig", mConfig);
            startActivity(intent);
        } else {
            // Save path: the updated config goes back to the caller as the result, and the screen
            // closes.
            Intent intent = new Intent();
            intent.putExtra("GeofencingConfig", mConfig);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
