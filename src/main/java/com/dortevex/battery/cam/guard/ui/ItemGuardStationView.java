/*
 * Shows one station as a list row with its name, a picture for its device type and a coloured
 * state line, and opens the guard screen for that station when the row is tapped. The constructor
 * inflates the row layout into this view and binds the view fields, so bind can be called any time
 * after construction. bind fills the views from a QueryStationData and stores it, and onClick
 * reads that stored value to decide whether to navigate. The state line is chosen from the online
 * flag, the device list and the guard state taken from StationParams.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.cambase.log.MLog;

public class ItemGuardStationView extends LinearLayout implements View.OnClickListener {

    private String TAG = ItemGuardStationView.class.getSimpleName();

    @BindView(R.id.imv_item_security)
    View mImvItemSecurity;
    @BindView(R.id.homebase_name)
    TextView mHomeBaseName;
    @BindView(R.id.homebase_state)
    TextView mHomeBaseState;

    @BindView(R.id.imv_item_security_device)
    ImageView mImvItemSecurityDevice;

    private Context mContext;
    /**
     * The last value passed to bind, null included; onClick reads it, so a row bound with null
     * does nothing when tapped.
     */
    private QueryStationData stationData;
    private StationParams stationParams;

    public ItemGuardStationView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.item_security_station_view, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    /**
     * On null data this returns before touching any view, so the row keeps whatever an earlier
     * bind displayed.
     */
    public void bind(QueryStationData stationData, int position) {
        this.stationData = stationData;
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            return;
        }

        String tip = "";
        // The "shared by" suffix is added only for advanced members. It is appended to every name
        // chosen below, device names included.
        if (stationData.member != null && stationData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED){
            tip = " - "+String.format(mContext.getString(R.string.devices_shared_by), stationData.member.action_user_name);
        }

        mHomeBaseName.setText(stationData.station_name + tip);
        // Flood lights and doorbells show the device_name found under station_sn when the device
        // manager has one; otherwise the station_name set above stays.
        if (stationData.isFloodLight()){
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(stationData.station_sn);
            if (deviceData != null){
                mHomeBaseName.setText(deviceData.device_name + tip);
            }

            mImvItemSecurityDevice.setImageResource(com.dortevex.battery.cam.R.drawable.light_pic);
        } else if (stationData.isDoorBell()) {
            QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(stationData.station_sn);
            if (deviceData != null){
                mHomeBaseName.setText(deviceData.device_name + tip);
            }

            mImvItemSecurityDevice.setImageResource(R.drawable.vdb_icon_doorbell_pic_small);
        } else {
            mImvItemSecurityDevice.setImageResource(com.dortevex.battery.cam.R.drawable.homebase_pic_small);
        }

        // Names over 15 characters keep their first 14 plus "...", so a 20-character name becomes
        // 17 characters. The suffix counts toward the limit and can be cut.
        if (mHomeBaseName.getText().length() > 15){
            mHomeBaseName.setText(mHomeBaseName.getText().subSequence(0,14) + "...");
        }

        stationParams = new StationParams(stationData.params, stationData);

        // The security icon stays hidden unless the station is online and has devices.
        mImvItemSecurity.setVisibility(View.INVISIBLE);

        // The do/while(false) lets each break skip the later checks, so offline wins over "no
        // device", which wins over the mode text.
        do {
            if (!stationData.isOnline) {
                mHomeBaseState.setTextColor(getResources().getColor(R.color.red));
                mHomeBaseState.setText(getContext().getString(R.string.mode_offline));
                break;
            }

            if (ListUtil.isEmpty(stationData.devices)){
                mHomeBaseState.setTextColor(getResources().getColor(R.color.gray_FFAAAAAA));
                mHomeBaseState.setText(getContext().getString(R.string.mode_no_device));
                break;
            }

            mImvItemSecurity.setVisibility(View.VISIBLE);
            mHomeBaseState.setTextColor(getResources().getColor(R.color.txt_FF2B92F9));


            // For the five preset and custom states the text is the mode title. If getGuardMode
            // returns null, or the state matches no case, the text keeps its previous value but
            // has already turned blue.
            switch (stationParams.getGuardState()) {
                case GuardConstant.GUARD_TYPE_AWAY:
                case GuardConstant.GUARD_TYPE_HOME:
                case GuardConstant.GUARD_TYPE_CUSTOM1:
                case GuardConstant.GUARD_TYPE_CUSTOM2:
                case GuardConstant.GUARD_TYPE_CUSTOM3:
                    Mode mode = stationParams.getGuardMode();
                    if (mode != null){
                        mHomeBaseState.setText(mode.title);
                    }
                    break;
                case GuardConstant.GUARD_TYPE_SCHEDULE:
                    mHomeBaseState.setText(getContext().getString(R.string.mode_schedule));
                    break;
                case GuardConstant.GUARD_TYPE_GEOFENCE:    //地理围栏
                    mHomeBaseState.setText(getContext().getString(R.string.mode_geo));
                    break;
                case GuardConstant.GUARD_TYPE_DISARM:    //没有模式（撤防）
                    mHomeBaseState.setText(getContext().getString(R.string.mode_disarmed));
                    break;

            }

        } while (false);

        // Applies the same 15-character cut to the state text.
        if (mHomeBaseState.getText().length() > 15){
            mHomeBaseState.setText(mHomeBaseState.getText().subSequence(0,14) + "...");
        }

    }

    @Override
    public void onClick(View v) {
        // These are the same conditions under which bind shows a mode: online with at least one
        // device.
        if (stationData != null && stationData.isOnline && stationData.devices != null && !stationData.devices.isEmpty()){
            Context context = getContext();
            GuardActivity.start(context, stationData.station_sn);
        }
    }
}
