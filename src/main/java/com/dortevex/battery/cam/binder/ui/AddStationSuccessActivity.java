/*
 * Shows the station-added screen and checks whether the new station needs a forced ROM update.
 * onCreate takes the MediaAccountInfo passed by start() and runs checkNewVersion on its hub
 * serial. That shows a blocking dialog and, two seconds later, sends a ROM version request tagged
 * with a new transaction. EventBus delivers a GetRomVersionVo or an ErrorVo on the main thread,
 * and only replies with this screen's transaction close the dialog. A forced update, the complete
 * button, the back actions and add-camera all finish this screen.
 */
package com.dortevex.battery.cam.binder.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.Event.ResetForceCheckEvent;
import com.dortevex.battery.cam.upgrade.event.GetRomVersionEvent;
import com.dortevex.battery.cam.upgrade.manager.FetchNetManager;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.battery.cam.upgrade.vo.GetRomVersionVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStationSuccessActivity extends BasicActivity {
    /**
     * Intent extra key shared by start() and onCreate.
     */
    private static final String KEY_MEDIA_ACCOUNT_INFO = "key_media_account_info";
    private MediaAccountInfo mediaAccountInfo;
    /**
     * The version check dialog. It stays referenced after dismissal and is replaced by
     * showCheckVersionDialog.
     */
    private Dialog checkVersionDialog;

    public static void start(Activity activity, final MediaAccountInfo mediaAccountInfo) {
        Intent intent = new Intent(activity, AddStationSuccessActivity.class);
        intent.putExtra(KEY_MEDIA_ACCOUNT_INFO, mediaAccountInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaAccountInfo = getIntent().getParcelableExtra(KEY_MEDIA_ACCOUNT_INFO);

        // mHubSn is the station serial that the version check runs for.
        checkNewVersion(mediaAccountInfo.mHubSn);
    }

    @Override
    public void onBackPressed() {
        // The complete button and the back icon both route here, so every exit starts the main
        // activity on the camera tab and finishes this screen.
        CamMainActivity.start(this, CamMainActivity.TAB_TYPE_CAMERA);
        finish();
    }


    @OnClick(R.id.complete)
    void onCompleteClick() {
        onBackPressed();
    }

    @OnClick(R.id.add_camera)
    void onAddCameraClick() {
        AddDeviceActivity.start(this);
        finish();
    }

    @OnClick(R.id.add_station_success_btn_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Queries the station's ROM version after a short delay; a forced update is reported
     * through {@link ResetForceCheckEvent}.
     */
    private void checkNewVersion(final String stationSn) {
        // A null or empty serial skips the whole check, so no dialog is shown and no request is
        // sent.
        if (TextUtils.isEmpty(stationSn)) {
            MLog.e(TAG, "checkNewVersion() station_sn is null");
            return;
        }

        MLog.i(TAG, "checkNewVersion() station_sn:" + stationSn);
        showCheckVersionDialog();
        // handler and mTransactions come from the parent class. The request goes out 2000 ms
        // later, while the dialog is already showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetRomVersionEvent event = new GetRomVersionEvent();
                // A fresh transaction tags the request, and isMyTransaction later matches replies
                // against it.
                event.transaction = mTransactions.createTransaction();
                event.device_type = "ota_pakage";
                event.sn = stationSn;
                FetchNetManager.getInstance().onEvent(event);
            }
        }, 2000);
    }

    private void showCheckVersionDialog() {
        MLog.i(TAG, "showCheckVersionDialog()");
        // Dismissing any earlier dialog first means only one check dialog is on screen at a time.
        dismissCheckDialog();

        checkVersionDialog = new Dialog(this, R.style.SdcardDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_homebase_version_check, null);
        checkVersionDialog.setContentView(view);
        // The back key and outside taps can't close it; only dismissCheckDialog does, on a reply,
        // an error or onDestroy.
        checkVersionDialog.setCancelable(false);
        checkVersionDialog.setCanceledOnTouchOutside(false);
        checkVersionDialog.show();
    }

    private void dismissCheckDialog() {
        MLog.i(TAG, "dismissCheckDialog()");

        // The null check covers calls made before any dialog exists, such as onDestroy after an
        // empty serial.
        if (checkVersionDialog != null && checkVersionDialog.isShowing()) {
            checkVersionDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRomVersionVo(GetRomVersionVo vo) {
        // Replies for other transactions are ignored and leave the dialog up.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        dismissCheckDialog();

        RomVersionData romVersionData = vo.getResponse().data;
        // Only non-null data with up_forced set leads away from this screen; otherwise the result
        // is just logged and the user stays here.
        if (romVersionData != null && romVersionData.up_forced) {
            if (mediaAccountInfo != null) {
                MLog.i(TAG, "onGetRomVersionVo \u83b7\u53d6\u5230\u6709\u65b0\u57fa\u7ad9\u7248\u672c\u3002");
                // The event carries the hub serial and is posted before CamMainActivity starts and
                // this screen finishes.
                EventBus.getDefault().post(new ResetForceCheckEvent(mediaAccountInfo.mHubSn));
                CamMainActivity.start(AddStationSuccessActivity.this, CamMainActivity.TAB_TYPE_CAMERA);
                finish();
            } else {
                MLog.e(TAG, "mediaAccountInfo is null");
            }
        } else {
            MLog.i(TAG, "\u672a\u67e5\u8be2\u5230\u57fa\u7ad9\u65b0\u7248\u672c, \u4e0d\u9700\u8981\u5347\u7ea7\u3002");

        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo vo) {
        // A matching error only logs its message and closes the dialog; the screen stays open.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        MLog.e(TAG, "\u57fa\u7ad9\u65b0\u7248\u672c\u68c0\u67e5\u5931\u8d25 " + vo.message);
        dismissCheckDialog();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy() keeps it from outliving the activity window.
        dismissCheckDialog();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_station_success;
    }
}
