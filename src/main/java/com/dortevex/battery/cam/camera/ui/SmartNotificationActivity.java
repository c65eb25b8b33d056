/*
 * Lets the user pick one of three push-notification modes for a camera and keeps the three cards
 * and their check icons in step with the mode the device reports. onCreate finds the device by
 * serial number, taken from the intent extra or from the "sn" query parameter of a data URI,
 * builds the account info and parameter wrapper, and then initView marks the stored mode. A card
 * click sends the new mode through ZmediaUtil under a transaction from mTransactions and shows a
 * progress dialog. The selection changes only when onMediaResponse receives the matching
 * successful reply on the main thread. For humans-only or facial mode with no activity zone drawn,
 * a reminder offers to open zone setup.
 */
package com.dortevex.battery.cam.camera.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.camera.model.HotZoneInfo;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.main.ui.HowNotificationDialog;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartNotificationActivity extends BasicActivity {
    private static final String EXTRA_DEVICE_SN = "com.dortevex.battery.cam.camera.ui.EXTRA_DEVICE_SN";

    /**
     * View-side mode identifiers passed to switchMode; they differ from the device push-mode
     * values 0, 1 and 2, which initView and onMediaResponse map onto them.
     */
    private static final int TYPE_HUMANS_ONLY = 200;
    private static final int TYPE_ALL_EVENTS = 100;
    private static final int TYPE_PUSH_FACIAL = 300;

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.cv_all_events)
    CardView mCvAllEvents;
    @BindView(R.id.cv_humans_only)
    CardView mCvHumansOnly;
    @BindView(R.id.cv_push_facial)
    CardView mCvPushFacial;

    @BindView(R.id.select_icon_all)
    ImageView select_icon_all;
    @BindView(R.id.select_icon_human)
    ImageView select_icon_human;
    @BindView(R.id.select_icon_facial)
    ImageView select_icon_facial;

    /**
     * Preference table and key under which CommonRemindDialog records the don't-show choice; the
     * same pair goes to isDontShow and to the dialog, so the check and the write use one entry.
     */
    private static final String SMART_NOTIFICATION_DIALOG_TABLE = "smart_notification_dialog_table";
    private static final String SMART_NOTIFICATION_REMIND_DIALOG_KEY = "smart_notification_remind_dialog_key";

    private MediaAccountInfo mMediaAccountInfo;
    /**
     * mCameraParams wraps this record's params list, and onMediaResponse updates it after each
     * confirmed change, so later reads see the new mode.
     */
    private QueryDeviceData mQueryDeviceData;
    private CameraParams mCameraParams;

    /**
     * Puts the serial number in an extra; initData prefers the URI "sn" parameter over it when the
     * intent carries data.
     */
    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, SmartNotificationActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, sn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_smart_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads mCameraParams, which stays null when
        // initData finishes early.
        initData();
        initView();
    }

    private void initData() {
        String deviceSN = getIntent().getStringExtra(EXTRA_DEVICE_SN);

        // A data URI overrides the extra; if the URI has no "sn" parameter, deviceSN becomes null
        // and the activity closes below.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri matchUri = getIntent().getData();
            deviceSN = matchUri.getQueryParameter("sn");
            MLog.d("Seiya", "matchUri: " + deviceSN);
        }

        if (TextUtils.isEmpty(deviceSN)) {
            finish();
            return;
        }

        // A serial number with no cached record leaves nothing to show, so the screen closes.
        mQueryDeviceData = DeviceDataManager.getInstance().getDeviceData(deviceSN);
        if (mQueryDeviceData == null) {
            finish();
            return;
        }

        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData.station_conn.app_conn,
                mQueryDeviceData.station_conn.p2p_did, mQueryDeviceData.station_conn.station_sn,
                mQueryDeviceData.device_sn, mQueryDeviceData.device_name, mQueryDeviceData.device_channel);

        // CameraParams is built over this list, so a device without parameters gets an empty list
        // instead of null.
        if (mQueryDeviceData.params == null) {
            mQueryDeviceData.params = new ArrayList<>();
        }

        mCameraParams = new CameraParams(mQueryDeviceData.params, mQueryDeviceData);
    }

    private void initView() {
        // finish() does not end onCreate, so this guard keeps initView from using a null
        // mCameraParams after initData returned early. A mode other than 0, 1 or 2 makes this
        // method mark no card.
        if (mCameraParams == null) {
            finish();
            return;
        }
        // push message mode: 0 = humans only, 1 = facial, 2 = all events
        switch (mCameraParams.getPushMsgMode()) {
            case 2:
                switchMode(TYPE_ALL_EVENTS);
                break;

            case 0:
                switchMode(TYPE_HUMANS_ONLY);
                break;

            case 1:
                switchMode(TYPE_PUSH_FACIAL);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.cv_all_events)
    void onAllEventsClick(View v) {
        // switchMode sets the selected flag, so tapping the current mode sends no request.
        if (v.isSelected()) {
            return;
        }

        showProgressDialog();
        // The value 2 must match case 2 in onMediaResponse; the card changes only after the device
        // confirms.
        ZmediaUtil.setPushMsgMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel,
                2);

    }

    @OnClick(R.id.cv_humans_only)
    void onHumansOnlyClick(View v) {
        if (v.isSelected()) {
            return;
        }

        showProgressDialog();
        ZmediaUtil.setPushMsgMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel,
                0);
    }

    @OnClick(R.id.cv_push_facial)
    void onPushFacialClick(View v) {
        if (v.isSelected()) {
            return;
        }

        showProgressDialog();
        ZmediaUtil.setPushMsgMode(mTransactions.createTransaction(), mMediaAccountInfo, mQueryDeviceData.device_channel,
                1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Every subscriber receives these events; replies arriving after finishing, or for another
        // screen's transaction, are ignored.
        if (isFinishing() || response == null || response.mZMediaCom == null) {
            return;
        }
        // isMyTransaction ties the reply to a request created by one of the click handlers here.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        switch (response.mZMediaCom.mCommandType) {
            case 1252:
                hideProgressDialog();
                // On failure the old selection stays; showToptip ignores a null error message.
                if (!response.isSuccess()) {
                    showToptip(response.mZMediaCom.errorMsg);
                    return;
                }

                // For humans only (0) or facial (1), when no activity zone is set and the user has
                // not opted out, a reminder is shown whose positive button opens
                // HotZoneSetActivity.
                if (response.mZMediaCom.mValue == 0 || response.mZMediaCom.mValue == 1) {
                    if (!hasActivityZone()
                            && !CommonRemindDialog.isDontShow(this, SMART_NOTIFICATION_DIALOG_TABLE, SMART_NOTIFICATION_REMIND_DIALOG_KEY)) {
                        String body = getString(R.string.smart_notification_set_tips);
                        CommonRemindDialog commonRemindDialog = new CommonRemindDialog(SmartNotificationActivity.this, body,
                                SMART_NOTIFICATION_DIALOG_TABLE, SMART_NOTIFICATION_REMIND_DIALOG_KEY);
                        commonRemindDialog.setOkContent(getString(R.string.go_set));
                        commonRemindDialog.setOnClickBottomListener(new HowNotificationDialog.OnClickBottomListener() {

                            @Override
                            public void onPositiveClick() {
                                HotZoneSetActivity.start(SmartNotificationActivity.this, mQueryDeviceData.device_sn);
                            }

                            @Override
                            public void onNegativeClick() {
                            }
                        }).show();
                    }
                }

                // The value the device echoes back drives both the card selection and the cached
                // parameter, so the screen shows what the device accepted rather than what was
                // tapped.
                switch (response.mZMediaCom.mValue) {
                    case 2:
                        switchMode(TYPE_ALL_EVENTS);
                        mCameraParams.setPushMsgMode(2);
                        break;

                    case 0:
                        switchMode(TYPE_HUMANS_ONLY);
                        mCameraParams.setPushMsgMode(0);
                        break;

                    case 1:
                        switchMode(TYPE_PUSH_FACIAL);
                        mCameraParams.setPushMsgMode(1);
                        break;
                }
                break;
        }
    }

    /**
     * Decodes the detect parameter as Base64 without padding, reads the text as JSON for
     * HotZoneInfo, and counts a zone as set only when it has at least one point. A missing or
     * empty value gives false, and so does bad Base64 or bad JSON, through the catch.
     */
    private boolean hasActivityZone() {
        boolean hasZone = false;
        DeviceParam detectParam = mCameraParams.getDetectParam();
        if (detectParam != null) {
            try {
                if (!TextUtils.isEmpty(detectParam.param_value)) {
                    byte[] decodedBytes = Base64.decode(detectParam.param_value, Base64.NO_PADDING);
                    String detectStr = StringUtils.byteArrayToStr(decodedBytes);
                    HotZoneInfo hotZoneInfo = new Gson().fromJson(detectStr, HotZoneInfo.class);
                    if (hotZoneInfo != null) {
                        if (hotZoneInfo.points != null && hotZoneInfo.points.size() > 0) {
                            hasZone = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hasZone;
    }

    /**
     * Resets all three icons to the unselected drawable and then marks one. The cards' selected
     * flags double as the "already current" check in the click handlers; a mode outside the three
     * constants leaves every card unselected.
     */
    private void switchMode(int mode) {
        select_icon_all.setImageResource(R.drawable.selection_sigle_d_icon);
        select_icon_human.setImageResource(R.drawable.selection_sigle_d_icon);
        select_icon_facial.setImageResource(R.drawable.selection_sigle_d_icon);
        mCvAllEvents.setSelected(mode == TYPE_ALL_EVENTS);
        mCvHumansOnly.setSelected(mode == TYPE_HUMANS_ONLY);
        mCvPushFacial.setSelected(mode == TYPE_PUSH_FACIAL);

        switch (mode) {
            case TYPE_ALL_EVENTS:
                select_icon_all.setImageResource(R.drawable.selection_sigle_t_icon);
                break;

            case TYPE_HUMANS_ONLY:
                select_icon_human.setImageResource(R.drawable.selection_sigle_t_icon);
                break;

            case TYPE_PUSH_FACIAL:
                select_icon_facial.setImageResource(R.drawable.selection_sigle_t_icon);
                break;
        }

    }

    /**
     * Recursively applies the selected state to a view and all its descendants, colouring any
     * CardView blue when checked and white otherwise.
     */
    private void setViewChecked(View view, boolean isChecked) {
        view.setSelected(isChecked);
        if (view instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup instanceof CardView) {
                int color = isChecked ? getResources().getColor(R.color.txt_FF2B92F9) : getResources().getColor(R.color.white_FFFFFFFF);
                ((CardView) view).setCardBackgroundColor(color);
            }

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewChecked(viewGroup.getChildAt(i), isChecked);
            }
        }
    }

    private void showToptip(String msg) {
        if (msg == null) {
            return;
        }
        mToptipsView.show(msg, getResources().getDrawable(R.drawable.voice_con));
    }

    /**
     * Opens the FAQ page keyed by this tag and reports the same tag as a statistics event.
     */
    @OnClick(R.id.smart_notification_help)
    void onHelpClick(View v) {
        JumpFAQUtil.start(this, "FAQ_NotificationSettings");
        Statistics.report("FAQ_NotificationSettings");
    }

}
