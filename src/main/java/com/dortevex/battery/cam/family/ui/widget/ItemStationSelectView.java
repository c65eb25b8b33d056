/*
 * A list row that shows one station's picture, name and selection mark. The constructor inflates
 * the row layout into the view itself and binds its child views. bind() fills them from a name, an
 * id, a type and the selected and editable flags, and getId() returns the id from the last bind()
 * that succeeded.
 */
package com.dortevex.battery.cam.family.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;

public class ItemStationSelectView extends RelativeLayout {
    @BindView(R.id.item_select_device_icon)
    ImageView mDeviceIcon;

    @BindView(R.id.item_select_device_name)
    TextView mDeviceName;

    @BindView(R.id.item_select_device_selected_icon)
    ImageView mSelectedImg;

    /**
     * Stays -1 until bind() succeeds; a bind() with an empty name leaves it unchanged.
     */
    private int mId = -1;

    @BindView(R.id.item_select_device_layout)
    View mLayout;


    public ItemStationSelectView(Context context) {
        this(context, null);
    }

    public ItemStationSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLayout();
    }




    private void loadLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_select_station_view, this);
        ButterKnife.bind(this);
    }

    public void bind(String stationName, int id, int stationType, boolean selected, boolean editable) {

        // An empty or null name returns before anything is set, including the id.
        if (TextUtils.isEmpty(stationName))
            return;

        mId = id;

        mDeviceName.setText(stationName);

        // Uses the same four-way mark as the device row: selected and editable shows check_t_icon,
        // selected and read-only shows select_con, unselected and editable shows
        // check_default_con, and unselected and read-only hides the mark.
        if (selected) {
            mSelectedImg.setVisibility(View.VISIBLE);
            mSelectedImg.setImageResource(editable ? R.drawable.check_t_icon : R.drawable.select_con);
        } else {
            mSelectedImg.setVisibility(editable ? View.VISIBLE : View.GONE);
            if (editable) {
                mSelectedImg.setImageResource(R.drawable.check_default_con);
            }
        }

        // stationType 0: homebase, 3: floodlight, 5: video doorbell
        switch (stationType) {
            case 0:
                mDeviceIcon.setImageResource(R.drawable.homebase_pic_small);
                break;
            case 3:
                mDeviceIcon.setImageResource(R.drawable.floodlight_pic_small);
                break;
            case 5:
                mDeviceIcon.setImageResource(R.drawable.vdb_doorbell_logo_small);
                break;
        }
    }

    @Override
    public int getId() {
        return mId;
    }
}
