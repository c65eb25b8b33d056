/*
 * Lets the user choose which guard mode applies when away from a named location. It reads the
 * config from the intent and loads the station's modes through the station manager. Schedule and
 * geofence modes are dropped, and the rest are shown in a single-choice list. The preselected mode
 * is the config's saved away mode or, failing that, the first away-type mode. On Next or Save the
 * chosen mode is written into the config. The config then goes forward to GeofencingHomeActivity
 * when EXTRA_CAN_NEXT is true, or back to the caller as an OK result otherwise.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Intent;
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

public class GeofencingAwayActivity extends BasicActivity {

    /**
     * True means this screen is part of the forward flow and its button reads Next. False means it
     * edits and returns a result, and the button reads Save.
     */
    public static final String EXTRA_CAN_NEXT = "canNext";

    /*package*/ @BindView(R.id.title)
    TextView mTitle;
    /*package*/ @BindView(R.id.mode_geofencing_away_hint)
    TextView mAwayHint;
    /*package*/ @BindView(R.id.next_btn)
    TextView mNext;
    /*package*/ @BindView(R.id.mode_geofencing_mode_list)
    RecyclerView mModeList;

    private GeofencingConfig mConfig;
    private GeofencingModeAdapter mAdapter;
    /**
     * Read from EXTRA_CAN_NEXT in onCreate, and decides in onNextClick between forwarding and
     * returning.
     */
    private boolean mCanNext;

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_away;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = getIntent().getParcelableExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG);
        // Each missing input below closes the screen: no config, no station data for its serial,
        // no modes, or no modes left after filtering.
        if (mConfig == null) {
            finish();
            return;
        }
        QueryStationData stationData = DataManager.getStationManager().getStationData(mConfig.stationSN);
        if (stationData == null) {
            finish();
            return;
        }
        StationParams stationParams = new StationParams(stationData.params, stationData);
        List<Mode> modes = stationParams.getModes();
        if (CollectionUtils.isEmpty(modes)) {
            finish();
            return;
        }
        // A saved away mode wins. Only when it is null does the first mode of type GUARD_TYPE_AWAY
        // become the default. Example: modes of types schedule, away, geofence leave a one-item
        // list holding the away mode, which is also preselected.
        Mode selectedMode = mConfig.awayMode;
        List<Mode> filterModes = new ArrayList<>();
        for (Mode mode : modes) {
            if (mode.mode == GuardConstant.GUARD_TYPE_SCHEDULE || mode.mode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                continue;
            }
            if (selectedMode == null && mode.mode == GuardConstant.GUARD_TYPE_AWAY) {
                selectedMode = mode;
            }
            filterModes.add(mode);
        }
        if (CollectionUtils.isEmpty(filterModes)) {
            finish();
            return;
        }

        String locationName;
        // A null or empty name falls back to the default location string, for both the title and
        // the hint.
        if (TextUtils.isEmpty(mConfig.nameLocation)) {
            locationName = getString(R.string.mode_geofencing_name_location_default);
        } else {
            locationName = mConfig.nameLocation;
        }

        mTitle.setText(getString(R.string.mode_geofencing_away_title, locationName));
        SpannableStringBuilder sp = new SpannableStringBuilder(getString(R.string.mode_geofencing_away_hint, locationName));
        // The span starts at the first occurrence of the name in the formatted hint, so the hint
        // must contain it. Example: a name of length 4 found at index 10 is styled over 10 to 14.
        int start = sp.toString().indexOf(locationName);
        int end = start + locationName.length();
        sp.setSpan(new ForegroundColorSpan(0xFF000000), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String hint = getString(R.string.mode_geofencing_away_hint2);
        // The second styled part is the hint2 text, which is found inside the same formatted hint
        // in the same way.
        start = sp.toString().indexOf(hint);
        end = start + hint.length();
        sp.setSpan(new ForegroundColorSpan(0xFF000000), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mAwayHint.setText(sp);

        // Defaults to false, so a caller that omits the extra gets Save and the result-returning
        // path.
        mCanNext = getIntent().getBooleanExtra(EXTRA_CAN_NEXT, false);
        mNext.setText(mCanNext ? R.string.next : R.string.save);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, -1);
        // No divider is drawn after the last row.
        decoration.setFootDivider(null);
        mModeList.addItemDecoration(decoration);
        mModeList.setLayoutManager(layoutManager);
        mAdapter = new GeofencingModeAdapter();
        if (selectedMode != null) {
            // The selection is keyed by the mode's type value, not by the Mode object.
            mAdapter.setSelectedMode(selectedMode.mode);
        }
        mAdapter.setItems(filterModes);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Mode>() {
            @Override
            public void onClickItem(int position, Mode data, View view) {
                // The whole list is redrawn so the previously selected row loses its mark.
                mAdapter.setSelectedMode(data.mode);
                mAdapter.notifyDataSetChanged();
            }
        });
        mModeList.setAdapter(mAdapter);
    }

    @OnClick(R.id.back_btn)
    /*package*/ void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.next_btn)
    /*package*/ void onNextClick() {
        Mode mode = mAdapter.getSelectedMode();
        // With nothing selected the button does nothing.
        if (mode == null) {
            return;
        }
        mConfig.awayMode = mode;
        if (mCanNext) {
            Intent intent = new Intent(this, GeofencingHomeActivity.class);
            // All incoming extras are carried forward, and the two puts that follow overwrite the
            // flag and the config with the updated one.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra(EXTRA_CAN_NEXT, true);
            intent.putExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG, mConfig);
            startActivity(intent);
        } else {
            // In edit mode the updated config goes back to the caller, and the screen closes.
            Intent intent = new Intent();
            intent.putExtra(GeofencingActivity.EXTRA_GEOFENCING_CONFIG, mConfig);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
