/*
 * Lists a config's geofencing devices, one row per DeviceGeoInfo. Each row shows a checked or
 * default icon taken from isEnable, the status text and the phone model. The status color comes
 * from comparing the status text with the localized in-zone and out-zone strings: blue for in, red
 * for out, gray for anything else.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;

public class GeofencingDeviceAdapter extends BaseListAdapter<GeofencingConfig.DeviceGeoInfo> {

    /**
     * Used while binding rows to look up strings and colors.
     */
    private Context mContext;
    public GeofencingDeviceAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.layout_mode_geofencing_enabled_device;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Not static, so bind can reach the adapter's context.
     */
    class ViewHolder extends ListItemViewHolder<GeofencingConfig.DeviceGeoInfo> {

        @BindView(R.id.select_icon)
        ImageView select_icon;

        @BindView(R.id.device_status)
        TextView device_status;

        @BindView(R.id.device_name)
        TextView device_name;


        private ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(GeofencingConfig.DeviceGeoInfo item, int position) {
            select_icon.setImageResource(item.isEnable ? R.drawable.check_trigger_con
                    : R.drawable.check_default_con);
            device_status.setText(item.status);
            device_name.setText(item.phoneModel);
            // Gray is set first on every bind, so a recycled row does not keep an earlier row's
            // blue or red.
            device_status.setTextColor(mContext.getResources().getColor(R.color.gray_FFAAAAAA));
            // TextUtils.equals treats a null status as no match, and the row stays gray.
            if (TextUtils.equals(mContext.getString(R.string.mode_geofencing_enabled_devices_in_zone),item.status)) {
                device_status.setTextColor(mContext.getResources().getColor(R.color.txt_FF2B92F9));
            } else if (TextUtils.equals(mContext.getString(R.string.mode_geofencing_enabled_devices_out_zone),item.status)) {
                device_status.setTextColor(mContext.getResources().getColor(R.color.red_FF1B1B));
            }
        }
    }
}
