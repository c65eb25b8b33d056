/*
 * Lets the user pick one of three log sources with radio buttons and upload it when save is
 * tapped. The doorbell choice registers a listener with LogUploadService, starts the service and
 * shows a progress dialog until the listener reports back. The hub and AI choices copy today's app
 * log into an upload event sent through AccountNetManager, then ask every known station for its
 * hub log. Results of the app log upload come back as EventBus events filtered by transaction. Hub
 * and AI uploads stamp the app log and the station requests with one shared uid, built from the
 * Android ID and the current time.
 */
package com.dortevex.battery.cam.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.event.UploadLogEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.vo.UploadLogVo;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.log.LogUploadException;
import com.dortevex.battery.cam.doorbell.log.LogUploadListener;
import com.dortevex.battery.cam.doorbell.log.LogUploadService;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadLogActivity extends BasicActivity {

    @BindView(R.id.activity_log_radio_hb)
    RadioButton mRadioHB;
    @BindView(R.id.activity_log_radio_ai)
    RadioButton mRadioAI;
    @BindView(R.id.activity_log_radio_doorbell)
    RadioButton mRadioDoorbell;

    private UploadLogEvent mUploadLogEvent;
    private File mZipFile;

    public static void start(Activity activity){
        Intent intent = new Intent(activity, UploadLogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_upload_log_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each callback unregisters this listener, so every doorbell upload needs a fresh
     * registration. UI work is posted with runOnUiThread because the service may call back off the
     * main thread.
     */
    private LogUploadListener mListener = new LogUploadListener() {
        @Override
        public void onSuccess() {
            VDBAppLog.e("LogUploadListener onSuccess");
            LogUploadService.unregisterLogUploadListener(this);
            UploadLogActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(CamApplication.getContext(), "Upload App log success!", Toast.LENGTH_SHORT);
                    UploadLogActivity.this.hideProgressDialog();
                }
            });
        }

        @Override
        public void onError(LogUploadException e) {
            VDBAppLog.e("LogUploadListener onError");
            LogUploadService.unregisterLogUploadListener(this);
            UploadLogActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(CamApplication.getContext(), "Upload App log failed!", Toast.LENGTH_SHORT);
                    UploadLogActivity.this.hideProgressDialog();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener if the activity is destroyed before the service calls back, so a late
        // callback cannot reach a finished activity.
        LogUploadService.unregisterLogUploadListener(mListener);
    }


    @OnClick(R.id.activity_log_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.activity_log_txt_save)
    void onSaveClick(){
        // The buttons are checked in the order AI, hub, doorbell, and only the first checked one
        // is used; if none is checked, nothing happens.
        if(mRadioAI.isChecked()){
            uploadAILog();
        } else if(mRadioHB.isChecked()){
            uploadHubLog();
        } else if(mRadioDoorbell.isChecked()){
            uploadDoorbell();
        }
    }

    private void uploadDoorbell() {
        String androidId = Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The uid has the form <androidId>_<millis>, so two taps made at different milliseconds
        // get different uids.
        String uid = androidId + "_" + System.currentTimeMillis();
        uploadDoorbellAppLog(uid);
    }

    private void uploadDoorbellAppLog(String logName) {
        showProgressDialog(false);
        // The listener is registered before the service starts, so a quick completion cannot be
        // missed.
        LogUploadService.registerLogUploadListener(mListener);
        Intent intent = new Intent(this, LogUploadService.class);
        startService(intent);
    }

    private void uploadHubLog(){
        String androidId = Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String uid = androidId + "_" + System.currentTimeMillis();
        // The app log and the hub logs go out under the same uid, which ties them together.
        uploadAppLog(uid);
        uploadLog(uid, false);
    }

    private void uploadAILog(){
        String androidId = Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String uid = androidId + "_" + System.currentTimeMillis();
        // Same as the hub path, but with the AI flag set for the station requests.
        uploadAppLog(uid);
        uploadLog(uid, true);
    }

    private void uploadAppLog(String uid) {
        // The event is created lazily and then reused for later taps; each call overwrites its
        // transaction and adds new file parts.
        if(null == mUploadLogEvent){
            mUploadLogEvent = new UploadLogEvent();
        }

        String appLogDir = MLog.dir();
        String appLogPath = appLogDir + MLog.today_log_file();

        // Only slot 0 is filled here. If today's log is missing, both slots stay null and the
        // event is still sent.
        File[] logFiles = new File[2];

        if (!TextUtils.isEmpty(appLogPath)) {
            File appLogFile = new File(appLogPath);
            if (appLogFile.exists()) {
                String cpPath = appLogPath + ".xlog";

                File cpFile = new File(cpPath);

                // Any earlier .xlog copy is deleted first, so the upload carries a fresh snapshot
                // of the current log rather than a stale one.
                FileUtil.deleteFile(cpFile);

                File copyLog = FileUtil.cpFile(appLogFile, cpPath);

                logFiles[0] = copyLog;
            }
        }

        // A new transaction for each upload lets the onVo handlers match only the responses to
        // this request.
        mUploadLogEvent.transaction = mTransactions.createTransaction();
        mUploadLogEvent.addFileParts(logFiles, uid);
        AccountNetManager.getInstance().onEvent(mUploadLogEvent);
    }

    private void uploadLog(String uid, boolean isAi){
        List<QueryStationData> list = DataManager.getStationManager().getStationDataList();
        // With no stations, only the app log is uploaded.
        if(null == list || list.size() == 0){
            return;
        }

        // One hub log request per station, each built from that station's connection fields, the
        // shared uid and the AI flag.
        for(QueryStationData data :list){
            ZmediaUtil.getHubLog(
                    "0",
                    new MediaAccountInfo(data.app_conn, data.p2p_did, data.station_sn),uid,isAi);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UploadLogVo vo) {
        // Events from other transactions are ignored, so responses meant for other screens show no
        // toast here.
        if (!mTransactions.isMyTransaction(vo)) return;
        Toast.makeText(this, "Upload App log success!", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) return;
        Toast.makeText(this, "Upload App log failed!", Toast.LENGTH_SHORT).show();
    }

}
