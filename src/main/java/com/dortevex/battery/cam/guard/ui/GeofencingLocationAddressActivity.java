/*
 * Runs a search screen for an address. Each edit of the input clears the results and schedules a
 * lookup once typing pauses for 500 ms. GeoRequester returns up to five POIs, which are shown in a
 * list. Tapping a POI returns its address and coordinates. Save returns the typed text with the
 * first listed POI's coordinates, when there is one. Empty or unchanged text just closes the
 * screen without a result.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.guard.geofence.GeoRequester;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class GeofencingLocationAddressActivity extends BasicActivity {

    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    /**
     * Passed to GeoRequester as the most results to return per lookup.
     */
    public static final int MAX_POI = 5;

    /**
     * Debounce delay in milliseconds between the last edit and the lookup.
     */
    private static final int DELAY_TIME = 500;

    @BindView(R.id.mode_geofencing_location_address_input)
    AutoClearEditText mLocationInput;
    @BindView(R.id.mode_geofencing_location_address_results)
    RecyclerView mAddressResults;

    private PoiAdapter mAdapter;

    private GeoRequester mGeoRequester;

    /**
     * Starting address from the intent; save compares the typed text with it to detect no change.
     */
    private String mAddress;
    private Handler mRequestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestHandler = new Handler();
        mGeoRequester = new GeoRequester(this);

        mAddress = getIntent().getStringExtra(EXTRA_ADDRESS);
        // Set before the watcher is attached, so prefilling starts no search. The watcher would
        // also touch mAdapter, which is only created further down.
        mLocationInput.setText(mAddress);
        mLocationInput.setIcon(R.drawable.remove_quick_icon);
        mLocationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Each edit drops any pending lookup and clears the list. For example, typing
                // "Main" quickly sends one lookup for "Main" 500 ms after the last key.
                mRequestHandler.removeCallbacksAndMessages(null);
                mAdapter.setItems(Collections.<GeoRequester.POI>emptyList());
                mRequestHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Editable is read when the task runs, so the lookup uses the text as
                        // it is then, trimmed.
                        requestLocation(editable.toString().trim());
                    }
                }, DELAY_TIME);
            }
        });

        mAdapter = new PoiAdapter();
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<GeoRequester.POI>() {
            @Override
            public void onClickItem(int position, GeoRequester.POI data, View view) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ADDRESS, data.address);
                intent.putExtra(EXTRA_LATITUDE, data.latitude);
                intent.putExtra(EXTRA_LONGITUDE, data.longitude);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        mAddressResults.addItemDecoration(itemDecoration);
        mAddressResults.setLayoutManager(layoutManager);
        mAddressResults.setAdapter(mAdapter);
    }

    @OnClick(R.id.base_back_btn)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.mode_geofencing_location_save)
    void onSaveClick() {
        CharSequence text = mLocationInput.getText();
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (TextUtils.isEmpty(text) || text.toString().equals(mAddress)) {
            finish();
            return;
        }

        GeoRequester.POI poi = null;
        if (mAdapter.getItemCount() > 0) {
            poi = mAdapter.getItem(0);
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESS, text.toString());
        // With no listed POI, only the address extra is returned, and the caller gets no latitude
        // or longitude extras.
        if (poi != null) {
            intent.putExtra(EXTRA_LATITUDE, poi.latitude);
            intent.putExtra(EXTRA_LONGITUDE, poi.longitude);
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Clears the list again and skips blank input. Results are posted to the UI thread before
     * touching the adapter, and a null or empty result leaves the list empty.
     */
    private void requestLocation(String address) {
        mAdapter.setItems(Collections.<GeoRequester.POI>emptyList());
        if (TextUtils.isEmpty(address)) return;
        mGeoRequester.request(address, MAX_POI, new GeoRequester.ReGeoListener() {
            @Override
            public void onResult(final List<GeoRequester.POI> pois) {
                if (CollectionUtils.isEmpty(pois)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setItems(pois);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_geofencing_location_address;
    }

    private static class PoiAdapter extends BaseListAdapter<GeoRequester.POI> {

        @Override
        protected int getLayoutRes(int viewType) {
            return R.layout.layout_mode_geofencing_poi;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return new ViewHolder(view);
        }

        class ViewHolder extends ListItemViewHolder<GeoRequester.POI> {
            private TextView itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = (TextView) itemView;
            }

            /**
             * The background depends on position. A single item is fully rounded; otherwise the
             * first is top-rounded, the last bottom-rounded and the middle ones plain. For
             * example, with 3 items: 0 top, 1 plain, 2 bottom.
             */
            @Override
            public void bind(GeoRequester.POI poi, int position) {
                itemView.setText(poi.address);
                if (getItemCount() == 1) {
                    itemView.setBackgroundResource(R.drawable.selected_round_transparent_press_bg);
                } else if (position == 0) {
                    itemView.setBackgroundResource(R.drawable.selected_top_round_transparent_press_bg);
                } else if (position == getItemCount() - 1) {
                    itemView.setBackgroundResource(R.drawable.selected_bottom_round_transparent_press_bg);
                } else {
                    itemView.setBackgroundResource(R.drawable.selected_transparent_press_bg);
                }
            }
        }

    }
}
