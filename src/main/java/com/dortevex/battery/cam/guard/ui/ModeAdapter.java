/*
 * Builds a station's guard mode list. Each Mode becomes a row with a name, an optional
 * description, an icon and an edit button, and the add-mode item becomes a footer with an add
 * button. Callers set selectedMode and station_sn. Rows read both when bound and when clicked, so
 * the values should be set before the list is shown. An edit tap opens a different screen
 * depending on the mode type, and the footer checks how many modes the station has before opening
 * the mode editor.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

public class ModeAdapter extends BaseListAdapter<Mode> {
    public static final int TYPE_FOOTER_VIEW = 100;
    private final String TAG = ModeAdapter.class.getSimpleName();

    private Context context;
    /**
     * Passed to the geofencing editor so that screen is started from this fragment.
     */
    private GuardFragment mFragment;

    /**
     * Compared with each Mode.mode to pick the selected check mark and icon set. It is 0 until
     * setSelectedMode is called.
     */
    private int selectedMode;

    /**
     * Indexed by Mode.iconType. This array and selectedIcons each hold ten drawables in the same
     * order, one for the unselected look and one for the selected look.
     */
    private int[] normalIcons = {R.drawable.home_n_security_icon,
            R.drawable.away_n_security_icon,
            R.drawable.night_n_security_icon,
            R.drawable.vocation_n_security_icon,
            R.drawable.armed_n_security_icon,
            R.drawable.disarmed_n_security_icon,
            R.drawable.silent_n_security_icon,
            R.drawable.general_n_security_icon, R.drawable.schedule_n_security_icon, R.drawable.geo_n_security_icon};

    private int[] selectedIcons = {R.drawable.home_select_security_icon,
            R.drawable.away_select_security_icon,
            R.drawable.night_select_security_icon,
            R.drawable.vocation_select_security_icon,
            R.drawable.armed_select_security_icon,
            R.drawable.disarmed_select_security_icon,
            R.drawable.silent_select_security_icon,
            R.drawable.general_select_security_icon, R.drawable.schedule_select_security_icon, R.drawable.geo_select_security_icon};

    /**
     * Identifies the station used for the data lookups and passed to every screen this adapter
     * opens.
     */
    private String station_sn;

    public ModeAdapter(Context context, GuardFragment fragment) {
        this.context = context;
        mFragment = fragment;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public String getStation_sn() {
        return station_sn;
    }

    public void setStation_sn(String station_sn) {
        this.station_sn = station_sn;
    }

    @Override
    public int getItemViewType(int position) {
        Mode data = getItem(position);
        // mode 1000 marks the "add mode" footer item
        if (data.mode == GuardConstant.GUARD_TYPE_ADD) {
            return TYPE_FOOTER_VIEW;
        }

        // createViewHolder and getLayoutRes both branch on this type, so the footer gets its own
        // layout and holder.
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        if (viewType == TYPE_FOOTER_VIEW) {
            return new ModeAdapter.FooterViewHolder(view);
        }

        return new ModeAdapter.ViewHolder(view);

    }

    @Override
    protected int getLayoutRes(int viewType) {
        if (viewType == TYPE_FOOTER_VIEW) {
            return R.layout.layout_mode_add;
        }

        return R.layout.layout_mode_item;
    }


    class ViewHolder extends BaseListAdapter<Mode>.ListItemViewHolder<Mode> {

        @BindView(R.id.select_icon)
        ImageView select_icon;
        @BindView(R.id.mode_icon)
        ImageView mode_icon;
        @BindView(R.id.mode_name)
        TextView mode_name;
        @BindView(R.id.mode_desc)
        TextView mode_desc;
        @BindView(R.id.edit)
        ImageView edit;
        @BindView(R.id.split_line)
        ImageView split_line;
        private Mode mode;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Mode data, int pos) {
            // A null item is logged and the row keeps its earlier content.
            if (data == null){
                MLog.e(TAG, "mode is null");
                return;
            }

            this.mode = data;
            mode_name.setText(data.title);

            if (TextUtils.isEmpty(data.detail)){
                mode_desc.setVisibility(View.GONE);
            } else {
                mode_desc.setVisibility(View.VISIBLE);
                mode_desc.setText(data.detail);
            }

            // An iconType of 10 or more only logs, so the icon keeps whatever image the reused row
            // last showed.
            if (data.mode == selectedMode) {
                select_icon.setImageResource(R.drawable.selection_sigle_t_icon);
                if (data.iconType < selectedIcons.length) {
                    mode_icon.setImageResource(selectedIcons[data.iconType]);
                } else {
                    MLog.e(TAG, "mode.iconType : " + data.iconType);
                    MLog.e(TAG, "selectedIcons.length : " + selectedIcons.length);
                }
            } else {
                select_icon.setImageResource(R.drawable.selection_sigle_d_icon);
                if (data.iconType < normalIcons.length) {
                    mode_icon.setImageResource(normalIcons[data.iconType]);
                } else {
                    MLog.e(TAG, "mode.iconType : " + data.iconType);
                    MLog.e(TAG, "normalIcons.length : " + normalIcons.length);
                }
            }

            // The edit icon is reset on every bind, because the schedule branch below swaps it and
            // rows are reused.
            edit.setImageResource(R.drawable.mode_edit_bkg_selector);
            if (data.mode == GuardConstant.GUARD_TYPE_DISARM) {
                // INVISIBLE keeps the space that the hidden edit icon and divider occupy, so row
                // layout does not shift.
                edit.setVisibility(View.INVISIBLE);
                split_line.setVisibility(View.INVISIBLE);
            } else {
                edit.setVisibility(View.VISIBLE);
                split_line.setVisibility(View.VISIBLE);
            }

            // This check runs after the disarm check, so schedule rows always show the
            // settings-style edit icon.
            if (data.mode == GuardConstant.GUARD_TYPE_SCHEDULE) {
                edit.setVisibility(View.VISIBLE);
                split_line.setVisibility(View.VISIBLE);
                edit.setImageResource(R.drawable.mode_edit_settings_bkg_selector);
            }

            // The colour is reset on each bind because the geofence warnings below turn it red.
            mode_desc.setTextColor(context.getResources().getColor(R.color.gray_FF999999));

            // Warnings appear only when geofence is the selected mode. "Devices unavailable" takes
            // precedence over "this device unavailable", and if both checks pass the detail text
            // stays.
            if (data.mode == GuardConstant.GUARD_TYPE_GEOFENCE && selectedMode == GuardConstant.GUARD_TYPE_GEOFENCE){
                if (!GeofencingManager.getInstance().isAnyDevicesAvailable(station_sn)){
                    mode_desc.setText(R.string.mode_geofencing_enabled_devices_unavailable);
                    mode_desc.setTextColor(context.getResources().getColor(R.color.red_FF1B1B));
                } else if (!GeofencingManager.getInstance().isGeofenceAvailable(station_sn)){
                    mode_desc.setText(R.string.mode_geofencing_this_device_unavailable);
                    mode_desc.setTextColor(context.getResources().getColor(R.color.red_FF1B1B));
                }
            }
        }

        @OnClick(R.id.edit)
        public void onEditClick() {
            // Relies on bind having stored this.mode; the mode type picks which screen opens.
            switch (this.mode.mode) {
                case GuardConstant.GUARD_TYPE_AWAY:
                case GuardConstant.GUARD_TYPE_HOME:
                case GuardConstant.GUARD_TYPE_CUSTOM1:
                case GuardConstant.GUARD_TYPE_CUSTOM2:
                case GuardConstant.GUARD_TYPE_CUSTOM3:
                    QueryStationData stationData = StationDataManager.getInstance().getStationData(station_sn);

                    // without station data the old device page is used; flood lights always use the new one
                    boolean support_op_mode = false;
                    if (stationData != null) {
                        // Remote config decides support from the station's main_sw_version.
                        // Doorbells override the result to true as well.
                        support_op_mode = RemoteConfig.getInstance().getSupportBoolean("hb_mode_custom_support_version", stationData.main_sw_version);
                        if (stationData.isDoorBell()) {
                            support_op_mode = true;
                        }
                        if (stationData.isFloodLight()){
                            support_op_mode = true;
                        }
                    }

                    if (support_op_mode) {
                        // The new device page receives both the selected mode and the tapped mode.
                        GuardDeviceActivity.start(context, station_sn, selectedMode, this.mode, false);
                    } else {
                        GuardOldDeviceActivity.start(context, station_sn, this.mode.mode);
                    }

                    return;
                case GuardConstant.GUARD_TYPE_SCHEDULE:
                    NewScheduleActivity.start(context, station_sn);
                    return;
                case GuardConstant.GUARD_TYPE_GEOFENCE:
                    GeofencingLaunchActivity.editGeofencing(mFragment, station_sn, 1);
                    return;
                // Disarm and any other mode open nothing.
                default:
                    return;
            }

        }

    }

    class FooterViewHolder extends BaseListAdapter<Mode>.ListItemViewHolder<Mode> {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The footer layout is fixed, so there is nothing to fill.
         */
        @Override
        public void bind(Mode data, int pos) {

        }

        @OnClick(R.id.modeAdd)
        public void onAddClick() {
            // If the station is not found, the limit check is skipped and the editor still opens.
            QueryStationData stationData = DataManager.getStationManager().getStationData(station_sn);
            if (stationData != null){
                StationParams stationParams = new StationParams(stationData.params, stationData);
                ArrayList<Mode> modes = stationParams.getModes();
                // A station with 6 or more modes gets the limit toast and no editor; with 5 modes
                // the editor opens.
                if (!ListUtil.isEmpty(modes) && modes.size() >= 6){
                    Toast.makeText(context, context.getString(R.string.mode_add_limit_tip), Toast.LENGTH_LONG).show();
                    MLog.i(TAG, "custom modifyMode over 3");
                    return;
                }
            }

            // The add_mode flag tells EditModeActivity to create a new mode for this station.
            Intent intent = new Intent(context, EditModeActivity.class);
            intent.putExtra("add_mode", true);
            intent.putExtra("station_sn", station_sn);
            context.startActivity(intent);
        }

    }

}
