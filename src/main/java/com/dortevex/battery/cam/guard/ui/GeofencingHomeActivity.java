/*
 * Lets the user pick the mode stored as homeMode in a geofencing config, then sends the config on
 * to the device picker or returns it to the caller. onCreate reads the config from the intent,
 * loads the station's modes through DataManager, filters them and preselects one. List taps change
 * the adapter's selection, and onNextClick stores the selected mode in the config. The canNext
 * extra decides whether the screen moves forward or returns a result.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GeofencingHomeActivity extends BasicActivity {

    /**
     * Same key and meaning as in GeofencingEnabledDevicesActivity: true continues the setup, false
     * returns a result.
     */
    public static final String EXTRA_CAN_NEXT = "canNext";

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mode_geofencing_home_hint)
    TextView mHomeHint;
    @BindView(R.id.mode_geofencing_mode_list)
    RecyclerView mModeList;
    @BindView(R.id.next_btn)
    TextView mNext;

    private GeofencingModeAdapter mAdapter;
    private GeofencingConfig mConfig;
    private boolean mCanNext;

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConfig = getIntent().getParcelableExtra("GeofencingConfig");
        if (mConfig == null) {
            finish();
            return;
        }

        // Station data is looked up by the config's serial; if it or its modes are missing, the
        // screen closes.
        QueryStationData stationData = DataManager.getStationManager().getStationData(mConfig.stationSN);
        if (stationData == null) {
            finish();
            return;
        }

        StationParams params = new StationParams(stationData.params, stationData);
        List<Mode> allModes = params.getModes();
        if (CollectionUtils.isEmpty(allModes)) {
            finish();
            return;
        }

        Mode homeMode = mConfig.homeMode;
        List<Mode> modes = new ArrayList<>();
        // Schedule and geofence modes are left out of the list. If the config has no home mode
        // yet, the first mode of home type is preselected: modes [away, home, schedule] give the
        // list [away, home] with home selected.
        for (Mode mode : allModes) {
            if (mode.mode == GuardConstant.GUARD_TYPE_SCHEDULE || mode.mode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                continue;
            }

            if (homeMode == null && mode.mode == GuardConstant.GUARD_TYPE_HOME) {
                homeMode = mode;
            }

            modes.add(mode);
        }


        // The screen closes if every mode was filtered out.
        if (CollectionUtils.isEmpty(modes)) {
            finish();
            return;
        }

        String nameLocation;
        if (TextUtils.isEmpty(mConfig.nameLocation)) {
            nameLocation = getString(R.string.mode_geofencing_name_location_default);
        } else {
            nameLocation = mConfig.nameLocation;
        }

        mTitle.setText(getString(R.string.mode_geofencing_home_title, nameLocation));

        // Bold black styling covers the first occurrence of the name in the formatted hint. For
        // example, with the name Office found at index 10, the span runs from 10 to 16.
        SpannableStringBuilder s = new SpannableStringBuilder(getString(R.string.mode_geofencing_home_hint, nameLocation));
        int start = s.toString().indexOf(nameLocation);
        int end = start + nameLocation.length();
        s.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mHomeHint.setText(s);

        mCanNext = getIntent().getBooleanExtra(EXTRA_CAN_NEXT, false);
        mNext.setText(mCanNext ? R.string.next : R.string.save);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, -1);
        itemDecoration.setFootDivider(null);
        mModeList.addItemDecoration(itemDecoration);
        mModeList.setLayoutManager(layoutManager);

        mAdapter = new GeofencingModeAdapter();
        // Selection is held by mode number, so the preselected mode is matched to a list row by
        // its mode value.
        if (homeMode != null) {
            mAdapter.setSelectedMode(homeMode.mode);
        }

        mAdapter.setItems(modes);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Mode>() {
            @Override
            public void onClickItem(int pos, Mode mode, View view) {
                // The tapped mode's value replaces the selection, and the whole list is redrawn so
                // every row shows the new mark.
                mAdapter.setSelectedMode(mode.mode);
                mAdapter.notifyDataSetChanged();
            }
        });

        mModeList.setAdapter(mAdapter);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.next_btn)
    void onNextClick() {
        Mode selectedMode = mAdapter.getSelectedMode();
        // When nothing is selected, the button does nothing.
        if (selectedMode == null) {
            return;
        }

        mConfig.homeMode = selectedMode;
        if (mCanNext) {
            // Forward path: all incoming extras are copied, canNext and the updated config replace
            // theirs, and the enabled-devices screen opens while this one stays on the back stack.
            Intent intent = new Intent(this, GeofencingEnabledDevicesActivity.class);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            intent.putExtra(EXTRA_CAN_NEXT, true);
            intent.putExtra("GeofencingConfig", mConfig);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("GeofencingConfig", mConfig);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
