/*
 * Records a spoken quick response for a doorbell, uploads the recording, then tells the device
 * about it with a P2P command. onCreate looks up the device from the intent's serial, gives
 * AudioMenuView a temporary file path and asks for recording permission, and recording is enabled
 * only after that permission is granted. When AudioMenuView reports a finished recording, the file
 * is uploaded under a new transaction. The upload result arrives on the event bus and triggers the
 * device command. The device's reply, matched by transaction, stores the local path, posts an
 * update event and finishes with RESULT_OK.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.p2p.model.UpdateQuickResponse;
import com.dortevex.battery.cam.doorbell.setting.net.UploadResponseAudioRequest;
import com.dortevex.battery.cam.doorbell.setting.net.VDBSettingsNetManager;
import com.dortevex.battery.cam.doorbell.setting.util.SettingStorageUtil;
import com.dortevex.battery.cam.doorbell.setting.util.VoiceResponseUtil;
import com.dortevex.battery.cam.doorbell.setting.view.AudioMenuView;
import com.dortevex.battery.cam.doorbell.setting.vo.UpdateQuickResponseVo;
import com.dortevex.battery.cam.doorbell.setting.vo.UploadResponseAudioVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class VDBAddResponseVoiceActivity extends BasicActivity implements AudioMenuView.onRecordLinstener {

    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.audio_menu)
    AudioMenuView audioMenu;
    @BindView(R.id.tv_response)
    TextView tvResponse;

    /**
     * Name and full path of the temporary recording; the same path is handed to AudioMenuView,
     * uploaded, stored as the local copy on success and deleted on back.
     */
    String voiceResponseName;
    String voiceResponsePath;
    private String response;
    private String deviceSn;

    /**
     * The serial goes under both "doorbell_settings_key", used by onCreate for the device lookup,
     * and "device_sn", which becomes deviceSn for the upload; the key argument is stored as
     * "response" and shown as text. Started for a result so the caller can see RESULT_OK after a
     * successful save.
     */
    public static void start(Activity from, String key, String deviceSn) {
        Intent intent = new Intent(from, VDBAddResponseVoiceActivity.class);
        intent.putExtra("doorbell_settings_key", deviceSn);
        intent.putExtra("response", key);
        intent.putExtra("device_sn", deviceSn);

        from.startActivityForResult(intent, 0);

    }


    private QueryDeviceData mQueryDeviceData;
    private MediaAccountInfo mMediaAccountInfo;
    /**
     * Server key of the uploaded audio, held from sending the device command until its reply so
     * onMediaResponse can store the local path under it.
     */
    private String mVoiceKey;

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_add_response_voice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueryDeviceData = DeviceDataManager.getInstance().
                getDeviceData(
                        getIntent().getStringExtra("doorbell_settings_key"));

        // MediaAccountInfo is built from this data and is needed for the device command, so
        // without it the screen closes before any view setup.
        if (mQueryDeviceData == null) {
            finish();
            return;
        }


        init();

        // If all permissions are already held, this enables recording at once; otherwise the
        // answer comes back through onRequestPermissionsResult.
        VDBAddResponseVoiceActivityPermissionsDispatcher.requestRecordPermissionWithCheck(this);

        mMediaAccountInfo = new MediaAccountInfo(mQueryDeviceData);


    }


    private void init() {
        tvTitle.setText(getText(R.string.vdb_title_add_new_response));

        getResponse();

        // The path is set on AudioMenuView before the listener, so the view knows where to write
        // before any record callback can arrive.
        voiceResponseName = VoiceResponseUtil.buildVoiceResponseName();
        voiceResponsePath = VoiceResponseUtil.buildVoiceResponsePath(voiceResponseName);
        audioMenu.setAudioFilePath(voiceResponsePath);
        audioMenu.setLinstener(this);
    }

    private void getResponse() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // A missing extra leaves response or deviceSn null; with a null deviceSn, onRecordSuccess
        // never starts the upload.
        if (intent.hasExtra("response")) {
            response = intent.getStringExtra("response");
            tvResponse.setText(response);
            tvResponse.setVisibility(View.VISIBLE);
        }
        if (intent.hasExtra("device_sn")) {
            deviceSn = intent.getStringExtra("device_sn");
        }
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
    }

    private void onSaveSuccess(String path, int voiceId, String response) {
        sendUpdateTodevice(path, voiceId, response);
    }


    /**
     * Sends COMMAND_UPDATE_QUICK_RESPONSE with the voice id, a fixed 1 and the given text under a
     * new transaction; onMediaResponse accepts only replies that pass the transaction check.
     */
    private void sendUpdateTodevice(String key, int voiceId, String response) {

        this.mVoiceKey = key;

        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo,
                new P2PModel<>(P2PCommandType.COMMAND_UPDATE_QUICK_RESPONSE, new UpdateQuickResponse(
                        voiceId, 1, response)));

    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only the back path deletes the file; a successful save finishes without it and keeps the
        // file whose path was stored.
        super.onBackPressed();
        deleteTmpFile();
    }

    private void deleteTmpFile() {
        // The null check covers a view binding that has already been cleared.
        if (null != audioMenu) {
            audioMenu.reset();
        }
        FileUtil.deleteFile(new File(voiceResponsePath));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVO(UploadResponseAudioVo vo) {

        // Upload results belonging to other transactions are ignored.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // A success flag without a key counts as failure, since the key is needed both for the
        // device command and for storing the local path.
        if (!vo.isSuccuss() || TextUtils.isEmpty(vo.getVideoKey())) {

            hideProgressDialog();

            ToastUtils.show(this, getString(R.string.vdb_toast_quick_response_upload_failed), Toast.LENGTH_SHORT);

            Log.e(TAG, "[response voice] upload error");

            return;
        }


        Log.d(TAG, "[response voice] upload success:" + vo.getVideoKey());

        // The uploaded file's URL is passed as the response text of the device command.
        onSaveSuccess(vo.getVideoKey(), vo.getVoiceId(), vo.getVideoUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        // Only errors from the upload request close the dialog and show the toast; other error
        // types for this transaction change nothing.
        if (UploadResponseAudioVo.class.getName().equals(vo.vo_class)) {

            hideProgressDialog();

            ToastUtils.show(this, getString(R.string.vdb_toast_quick_response_upload_failed), Toast.LENGTH_SHORT);
        }
    }


    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE})
    void onAudioPermissionGranted() {
        VDBAppLog.i("audio permission true");
        // Recording stays unavailable until this runs, which happens only when all three
        // permissions are granted.
        audioMenu.setAudioEnable(true);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        VDBAddResponseVoiceActivityPermissionsDispatcher.onRecordPermissionResult(this, requestCode, grantResults);
    }


    @Override
    public void onRecordStart() {

        // The save button's onSave does nothing; saving is driven by onRecordSuccess.
        tvSave.setEnabled(false);

    }

    @Override
    public void onRecordSuccess() {

        // This dialog is closed by the upload failure handlers, by a missing file, or by the
        // device reply.
        showProgressDialog(false);

        Log.d(TAG, "on save");

        if (deviceSn != null) {

            // Checked before uploading so a missing recording stops here with the dialog hidden
            // instead of sending a request.
            if (!FileUtil.isFileExist(voiceResponsePath)) {
                Log.e(TAG, "[response voice] tmp file not exist");
                hideProgressDialog();
                return;
            }

            UploadResponseAudioRequest request = new UploadResponseAudioRequest(mTransactions.createTransaction
                    (), voiceResponsePath, response, deviceSn);
            VDBSettingsNetManager.getInstance().uploadAudio(request);
        }
    }

    @Override
    public void onRecordError() {

        tvSave.setEnabled(false);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse value) {

        // The checks run in this order so mZMediaCom is read only after the null checks; replies
        // arriving after finishing are dropped.
        if (isFinishing() || null == value || null == value.mZMediaCom || !mTransactions.isMyTransaction(value
                .mZMediaCom.transaction)) {
            return;
        }

        // Only responses of command type 1700 are handled.
        if (value.mZMediaCom.mCommandType != 1700) {
            return;
        }

        hideProgressDialog();

        // The payload is JSON; the dialog is already hidden for any 1700 reply of this
        // transaction, and only an update-quick-response command goes on.
        P2PModel model = new Gson().fromJson(value.mZMediaCom.mValueStr, P2PModel.class);

        if (model.commandType != P2PCommandType.COMMAND_UPDATE_QUICK_RESPONSE) {
            return;
        }

        if (value.isSuccess()) {

            // Stores the recorded file's path under the server key and device serial.
            SettingStorageUtil.saveLocalVoicePath(mVoiceKey, deviceSn, voiceResponsePath);

            // Posted before finishing so subscribers learn of the new response.
            EventBus.getDefault().post(new UpdateQuickResponseVo());

            setResult(RESULT_OK);
            finish();

        } else {
            // On failure the screen stays open with its recording.
            ToastUtils.show(this, getString(R.string.vdb_toast_quick_response_save_failed),
                    Toast.LENGTH_LONG);
        }
    }

}
