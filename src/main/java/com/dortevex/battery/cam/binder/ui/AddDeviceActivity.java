/*
 * Shows the starting menu for adding a device and sends each tap to the matching setup screen. The
 * camera and sensor choices first reload the user's own station list from the station manager.
 * With no station they show a prompt dialog and stop; otherwise they open the station picker with
 * that list and a device type. The doorbell and floodlight choices open their own flows without
 * that check. On creation the footer text gets a tinted, underlined, tappable phrase that opens
 * the store page.
 */
package com.dortevex.battery.cam.binder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBQRAddDoorbellActivity;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;
import com.dortevex.battery.cam.main.utils.HomeUtil;

import java.util.ArrayList;

/**
 * 添加设备最初始的Activity
 */
public class AddDeviceActivity extends BasicActivity {

    @BindView(R.id.add_select_station_add_layout)
    TextView mAddStation;

    @BindView(R.id.add_select_camera_one)
    TextView mAddCamera;

    @BindView(R.id.newApp)
    TextView mTvNewApp;

    /**
     * A snapshot copy of the owned stations, replaced on every camera or sensor tap so that a
     * station added in the meantime is seen.
     */
    private ArrayList<QueryStationData> mStationList;

    public static void start(Context context) {
        Intent it = new Intent(context, AddDeviceActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mStationList = new ArrayList<>(DataManager.getStationManager().getOwnStationDataList());

        initView();
    }

    private void initView() {
        String tip = getString(R.string.dev_check_the_latest);

        String tipKey = getString(R.string.dev_eufy_security_app);
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.txt_FF2B92F9));
        // The link phrase must occur inside the tip in every language, or indexOf returns -1 and
        // setSpan rejects the negative range with an exception. For example, a phrase of length 12
        // found at index 18 gives a span from 18 to 30.
        int startIndex = tip.indexOf(tipKey);
        int endIndex = startIndex + tipKey.length();
        builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                HomeUtil.jumpGooglePlay(AddDeviceActivity.this);
            }
        };

        builder.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvNewApp.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // phrase would not react.
        mTvNewApp.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.activity_add_select_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.add_select_station_add_layout)
    void onStationAdd() {
        AddStationActivity.start(this);
    }

    @OnClick(R.id.add_select_camera_one)
    void onCameraAdd() {
        mStationList = new ArrayList<>(DataManager.getStationManager().getOwnStationDataList());
        // An empty list shows the prerequisite dialog and returns, so the picker is never opened
        // with no stations to choose from.
        if (mStationList.size() <= 0) {
            showAddHomeBaseDialog(R.string.dev_adding_camera_before_tip);
            return;
        }
        StationSelectActivity.start(this, mStationList, QueryDeviceData.TYPE_CAMERA_GUN);
    }

    @OnClick(R.id.add_select_camera_two)
    void onCameraTwoAdd() {
        mStationList = new ArrayList<>(DataManager.getStationManager().getOwnStationDataList());
        if (mStationList.size() <= 0) {
            showAddHomeBaseDialog(R.string.dev_adding_camera_before_tip);
            return;
        }
        // Works like the first camera entry; only the device type handed to the picker differs.
        StationSelectActivity.start(this, mStationList, QueryDeviceData.TYPE_CAMERA_SNAIL);
    }

    @OnClick(R.id.add_select_entry_sensor)
    void onSensorClick() {
        mStationList = new ArrayList<>(DataManager.getStationManager().getOwnStationDataList());
        if (mStationList.size() <= 0) {
            showAddHomeBaseDialog(R.string.dev_adding_sensor_before_tip);
            return;
        }
        // Sensors pass the picker's own type constant rather than a device data type.
        StationSelectActivity.start(this, mStationList, StationSelectActivity.TYPE_SENSOR);
    }

    @OnClick(R.id.add_select_entry_doorbell)
    void onDoorBellClick() {
        // The tap is counted before the doorbell flow opens, and no station check applies to this
        // entry.
        Statistics.report("doorbell_add_count");

        VDBQRAddDoorbellActivity.start(this);
    }

    @OnClick(R.id.add_select_floodlight)
    void onFloodlightClick() {
        AddFloodlightActivity.start(this);
    }

    /**
     * Builds a message-only prompt from the given string resource; no positive listener is set
     * here, and the negative one is given null arguments.
     */
    private void showAddHomeBaseDialog(@StringRes int tip) {
        new CustomDialog.Builder(this)
                .setOnNegativeClickListener(null, null)
                .setMessage(getString(tip))
                .show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_device;
    }
}
