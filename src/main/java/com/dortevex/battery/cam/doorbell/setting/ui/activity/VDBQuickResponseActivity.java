/*
 * Shows a device's recorded quick responses and lets the user play, edit, add or delete them,
 * keeping the list in step with the server and the doorbell. The list comes from a
 * transaction-tagged network request whose reply arrives as an EventBus event. onVo filters
 * replies by transaction, onError filters errors by class name, and both route to the success or
 * error handlers. Playback, download and delete share mCurrentPosition, the row in progress, which
 * returns to -1 when that work ends. resetPlayer runs before each new action, so the previous
 * row's playing or downloading state is cleared first. A successful delete removes the local file
 * and the row, notifies subscribers, sends a P2P command to the doorbell and refetches the list.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.p2p.model.UpdateQuickResponse;
import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;
import com.dortevex.battery.cam.doorbell.setting.net.DeleteVoiceResponseRequest;
import com.dortevex.battery.cam.doorbell.setting.net.GetVoiceResponseListRequest;
import com.dortevex.battery.cam.doorbell.setting.net.VDBSettingsNetManager;
import com.dortevex.battery.cam.doorbell.setting.ui.adapter.QuickResponseAdapter;
import com.dortevex.battery.cam.doorbell.setting.util.OnDownloadListener;
import com.dortevex.battery.cam.doorbell.setting.util.SettingStorageUtil;
import com.dortevex.battery.cam.doorbell.setting.util.VDBAudio;
import com.dortevex.battery.cam.doorbell.setting.util.VoiceResponseUtil;
import com.dortevex.battery.cam.doorbell.setting.vo.DeleteVoiceResponseVo;
import com.dortevex.battery.cam.doorbell.setting.vo.GetVoiceResponseListVo;
import com.dortevex.battery.cam.doorbell.setting.vo.UpdateQuickResponseVo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.cambase.vo.ErrorVo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VDBQuickResponseActivity extends BasicActivity {
    private static final int MAX_RESPONSE_COUNT = 3;
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.response)
    RecyclerView recyclerView;
    @BindView(R.id.tv_list_empty)
    TextView tvEmptyView;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.img_add)
    ImageButton imgAdd;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.item_progressbar)
    View loadingProgress;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.layout_list)
    View layoutList;

    QuickResponseAdapter adapter;
    /**
     * Index of the row that is playing, downloading or being deleted, or -1 for none. Callbacks
     * read it when they fire instead of capturing a position.
     */
    public int mCurrentPosition = -1;
    private String deviceSn;
    private VDBAudio vdbAudio;
    /**
     * Non-null only while a download started by downloadVoice is running. resetPlayer pauses it.
     */
    private BaseDownloadTask currentDownloadTask;
    private MediaAccountInfo mMediaAccountInfo;
    private CustomDialog mDeleteDialog;
    /**
     * The row index is captured when the delete dialog opens, because the dialog and its listener
     * are built once and reused for later rows.
     */
    private int mDeletePosition;

    @Override
    protected int getLayout() {
        return R.layout.vdb_activity_quick_response;
    }

    /**
     * The serial number travels in the "device_sn" extra, which initData reads back.
     */
    public static void jumpToVDBQuickResponseActivity(Context context, String deviceSn) {
        Intent intent = new Intent(context, VDBQuickResponseActivity.class);
        intent.putExtra("device_sn", deviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before requestList, because the request uses deviceSn.
        initData();
        initView();

        requestList();
    }

    private void initData() {
        if (getIntent() != null && getIntent().hasExtra("device_sn")) {
            deviceSn = getIntent().getStringExtra("device_sn");
        }

        // If no device data is cached for the serial number, mMediaAccountInfo stays null. That
        // field is what sendDeleteTodevice passes when it commands the doorbell.
        QueryDeviceData deviceData = DeviceDataManager.getInstance().getDeviceData(deviceSn);
        if (deviceData != null) {
            mMediaAccountInfo = new MediaAccountInfo(deviceData.station_conn.app_conn,
                    deviceData.station_conn.p2p_did,
                    deviceData.station_conn.station_sn,
                    deviceData.device_sn,
                    deviceData.device_name,
                    deviceData.device_channel);
        }
    }

    private void initView() {
        adapter = new QuickResponseAdapter(this);

        // Row taps open the editor, the play control plays or downloads, and delete asks for
        // confirmation. A long press is only logged.
        adapter.setOnItemClick(new QuickResponseAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "onItemClick:" + position);
                editResponse(position);
            }

            @Override
            public void onItemLongClick(int position) {
                Log.d(TAG, "onItemLongClick:" + position);
            }

            @Override
            public void onPlay(int position) {
                Log.d(TAG, "onPlay:" + position);
                actionPlay(position);
            }

            @Override
            public void onDelete(int position) {
                showDeleteDialog(position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void requestList() {
        // onVo later checks the transaction created here, so replies to other screens' requests
        // are ignored.
        VDBSettingsNetManager.getInstance().getVoiceResponseList(new GetVoiceResponseListRequest(mTransactions.createTransaction(), deviceSn));
        // The spinner is hidden by updateList on success or by queryListError on failure.
        showLoading();
    }

    private void editResponse(int position) {
        // Playback or download is stopped first, so no row keeps a playing or downloading
        // indicator while the editor is open.
        resetPlayer();

        QuickResponse item = adapter.getItem(position);

        String name = item.getResponseName();
        int voiceId = item.getVoiceId();
        String url = item.getUrl();

        VDBAddQuickResponseActivity.startForEdit(this, name, url, voiceId, deviceSn);

    }

    private void showDeleteDialog(int position) {
        resetPlayer();

        mDeletePosition = position;
        // The dialog is built on first use and then reused. Its Delete button reads
        // mDeletePosition at click time, so it deletes the row that was tapped most recently.
        if (mDeleteDialog == null) {
            mDeleteDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.vdb_setting_doorbell_delete_quick_response)
                    .setMessage(R.string.vdb_setting_doorbell_delete_quick_response_tip)
                    .setOnPositiveClickListener(R.string.delete, new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            deleteItem(mDeletePosition);
                            return false;
                        }
                    })
                    .setOnNegativeClickListener(R.string.cancel, new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            return false;
                        }
                    })
                    .create();
            // The user must choose Delete or Cancel, because touching outside or pressing back
            // does not close the dialog.
            mDeleteDialog.setCanceledOnTouchOutside(false);
            mDeleteDialog.setCancelable(false);
        }
        // Prevents showing the same dialog twice.
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }
    }

    private void deleteItem(int position) {
        int size = adapter.getItemCount();
        // A stale index, for example after a refetch returned fewer rows, is ignored silently.
        if (position < 0 || position >= size) {
            return;
        }
        // Stored so that deleteSuccess knows which row to remove once the server replies.
        mCurrentPosition = position;
        QuickResponse item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // The progress dialog is hidden in deleteSuccess or deleteError.
        showProgressDialog();
        int voiceId = item.getVoiceId();
        //发送删除请求
        VDBSettingsNetManager.getInstance().deleteVoiceResponse(
                new DeleteVoiceResponseRequest(
                        mTransactions.createTransaction(), voiceId));
    }

    private void actionPlay(int position) {
        resetPlayer();

        mCurrentPosition = position;

        QuickResponse item = adapter.getItem(position);

        String localPath = item.getLocalPath();
        String url = item.getUrl();

        // A missing local copy starts a download, and onDownloadEnd then plays the saved file, so
        // both branches end in playVoice.
        if (!FileUtil.isFileExist(localPath)) {
            downloadVoice(url);
        } else {
            playVoice(localPath);
        }
    }

    private void resetPlayer() {
        // The position is read before anything else because onPlayEnd resets mCurrentPosition to
        // -1. For example, if row 2 is playing, onPlayEnd(2) sets -1, yet downloadEnd below still
        // receives 2.
        int position = mCurrentPosition;
        if (vdbAudio != null) {
            onPlayEnd(position);
            vdbAudio.stopPlay();
        }
        if (currentDownloadTask != null) {
            currentDownloadTask.pause();
            currentDownloadTask = null;
            downloadEnd(position);
        }
    }

    private void playVoice(final String localPath) {
        Log.d(TAG, "play voice:" + localPath);

        onPlayStart(mCurrentPosition);

        // The player and its completion callback are created once and reused. The callback uses
        // mCurrentPosition at completion time to reset that row's indicator.
        if (vdbAudio == null) {
            vdbAudio = new VDBAudio();
            vdbAudio.setCallBack(new VDBAudio.AudioPlayCallBack() {
                @Override
                public void onCompletion() {
                    onPlayEnd(mCurrentPosition);
                    vdbAudio.stopPlay();
                }
            });
        }
        vdbAudio.setFileName(localPath);
        vdbAudio.startPlay();
    }

    private void onPlayStart(int position) {
        adapter.onPlay(position, recyclerView.getLayoutManager(), true);
    }

    private void onPlayEnd(int position) {
        // Does nothing when no row is current, so resetPlayer can safely pass -1.
        if (position >= 0) {
            adapter.onPlay(position, recyclerView.getLayoutManager(), false);
            mCurrentPosition = -1;
        }
    }

    private void downloadVoice(final String url) {
        // These callbacks read mCurrentPosition when they fire, not the position that started the
        // download, so any action in between changes which row they update.
        VoiceResponseUtil.downloadVoice(url, new OnDownloadListener() {
            @Override
            public void onStart(BaseDownloadTask task) {
                Log.d(TAG, "download start:" + url);
                currentDownloadTask = task;
                onDownloadStart(mCurrentPosition);
            }

            @Override
            public void onEnd(BaseDownloadTask task, String filePath) {
                Log.d(TAG, "download completed:" + url);
                currentDownloadTask = null;
                onDownloadEnd(mCurrentPosition, filePath);
            }

            @Override
            public void onError(BaseDownloadTask task, Throwable e) {
                Log.d(TAG, "download error:" + e.getMessage());
                currentDownloadTask = null;
                onDownloadError(mCurrentPosition);
            }
        });
    }

    private void onDownloadStart(int position) {
        downloadStart(position);
    }

    private void onDownloadEnd(int position, String filePath) {
        //本地路径总是要保存的
        QuickResponse item = adapter.getItem(position);
        // The path is saved under the item's key prefix and serial number. deleteSuccess reads the
        // same key to remove the file, and later sessions can find the file without downloading it
        // again.
        SettingStorageUtil.saveLocalVoicePath(item.key_prefix,
                item.getDeviceSn(), filePath);

        adapter.getItem(position).setLocalPath(filePath);
        downloadEnd(position);

        // Playback starts right after the download, completing the tap that asked to play.
        playVoice(filePath);
    }

    private void onDownloadError(int position) {
        downloadEnd(position);
        // Clears the current row so that a later resetPlayer leaves this row alone.
        mCurrentPosition = -1;
        ToastUtils.showLong(this, R.string.common_download_failed);
    }

    private void onAddVoiceSuccess() {
        Log.d(TAG, "on add voice success");
        requestList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateQuickResponse(UpdateQuickResponseVo vo) {
        // Any posted update triggers a refetch of the list.
        requestList();
    }

    private void downloadStart(int position) {
        adapter.onDownload(position, recyclerView.getLayoutManager(), true);
    }

    private void downloadEnd(int position) {
        adapter.onDownload(position, recyclerView.getLayoutManager(), false);
    }

    private void queryListSuccess(List<QuickResponse> data) {
        int size = data.size();
        boolean isEmpty = (size == 0);
        // An empty result leaves the adapter's previous rows in place, but updateList hides the
        // RecyclerView so they are not shown.
        if (!isEmpty)
            adapter.setList(data);

        layoutList.setVisibility(View.VISIBLE);

        // With three or more responses the add row is disabled and greyed out. Below three it is
        // enabled with the active icon and colour.
        if (size >= 3) {
            llAdd.setEnabled(false);
            imgAdd.setImageResource(R.drawable.add_device_icon);
            tvAdd.setTextColor(getResources().getColor(R.color.color_CDCDCD));
        } else {
            llAdd.setEnabled(true);
            imgAdd.setImageResource(R.drawable.vdb_icon_add_response);
            tvAdd.setTextColor(getResources().getColor(R.color.color_2B92F9));
        }
        updateList(isEmpty);
    }

    /**
     * Shows the error message in the top tip and switches the screen to the empty view.
     */
    private void queryListError(String msg) {
        hideLoading();
        mToptipsView.show(msg);
        tvHeader.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvEmptyView.setVisibility(View.VISIBLE);

        layoutList.setVisibility(View.VISIBLE);
    }

    private void deleteSuccess() {
        hideProgressDialog();

        // Uses the row recorded by deleteItem. Its url, serial number and id are read before the
        // row is removed from the adapter.
        QuickResponse item = adapter.getItem(mCurrentPosition);

        String url = item.getUrl();
        String deviceSn = item.getDeviceSn();
        int voiceId = item.getVoiceId();

        //删除本地资源
        String localVoicePath = SettingStorageUtil.getLocalVoicePath(item.key_prefix, deviceSn);
        // Removes the cached audio that onDownloadEnd saved under this key.
        FileUtil.deleteFile(new File(localVoicePath));

        adapter.remove(mCurrentPosition);
        // Tells subscribers that the quick-response list has changed.
        EventBus.getDefault().post(new UpdateQuickResponseVo());
        // The doorbell itself is told over P2P, using the url and id captured above.
        sendDeleteTodevice(url, voiceId);
        mCurrentPosition = -1;
        // Refetching brings the rows and the three-item add limit back in line with the server.
        requestList();
    }

    private void sendDeleteTodevice(String url, int voiceId) {
        // Built from the voice id, the fixed value 2 and the url, and wrapped in a P2P model
        // tagged COMMAND_UPDATE_QUICK_RESPONSE.
        UpdateQuickResponse quickResponse = new UpdateQuickResponse(
                voiceId,
                2,
                url
        );
        P2PModel<UpdateQuickResponse> model = new P2PModel<>(P2PCommandType.COMMAND_UPDATE_QUICK_RESPONSE, quickResponse);
        // Sent under a new transaction, so onMediaResponse accepts the reply to it.
        ZmediaUtil.sendDoorbellCommand(mTransactions.createTransaction(), mMediaAccountInfo, model);
    }

    private void deleteError() {
        mCurrentPosition = -1;
        hideProgressDialog();
        ToastUtils.showLong(this, getString(R.string.vdb_toast_quick_response_delete_failed));
    }

    private void updateList(boolean isEmpty) {
        // When the list is empty only the empty-state text is shown. Otherwise the header and the
        // list are shown.
        tvHeader.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tvEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        hideLoading();
    }

    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_add)
    public void onViewClicked() {
        resetPlayer();
        VDBAddQuickResponseActivity.startForAdd(this, deviceSn);
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetVoiceResponseListVo vo) {

        // Events from requests made by other screens carry other transactions and are dropped.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        Log.d(TAG, "GetVoiceResponseListVo success:" + vo.response.isSuccess());

        // queryListSuccess handles an empty list, so the data is passed on as it is.
        queryListSuccess(vo.getDatas(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(DeleteVoiceResponseVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }

        Log.d(TAG, "DeleteVoiceResponseVo success:" + vo.response.isSuccess());

        if (vo.response.isSuccess()) {
            deleteSuccess();
        } else {
            deleteError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        // Errors are matched by the class name of the failed response, and errors of any other
        // class are ignored.
        if (vo.vo_class.equals(GetVoiceResponseListVo.class.getName())) {
            Log.e(TAG, "error GetVoiceResponseListVo:" + vo.message);
            queryListError(vo.message);
        } else if (vo.vo_class.equals(DeleteVoiceResponseVo.class.getName())) {
            Log.e(TAG, "error DeleteVoiceResponseVo:" + vo.message);
            deleteError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from a screen opened from here refetches the whole list instead of inserting
        // a row locally.
        if (resultCode == Activity.RESULT_OK) {
            onAddVoiceSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and pauses any running download when the screen is destroyed.
        resetPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse mediaResponse) {
        if (isFinishing()) {
            return;
        }
        if (mediaResponse == null || mediaResponse.mZMediaCom == null) {
            return;
        }
        // Only replies to transactions created here, such as the delete command, are handled.
        if (!mTransactions.isMyTransaction(mediaResponse.mZMediaCom.transaction)) // 无效请求
            return;

        int commandType = mediaResponse.mZMediaCom.mCommandType;
        // Responses with any other command type are ignored.
        if (commandType != 1700) {
            return;
        }

        // The reply's JSON value is parsed into a raw P2PModel, and handlerDoorBell then hides the
        // progress dialog.
        P2PModel<?> response = new Gson().fromJson(mediaResponse.mZMediaCom.mValueStr, P2PModel.class);
        handlerDoorBell(response);
    }

    private void handlerDoorBell(P2PModel response) {
        hideProgressDialog();
        if (response == null) {
            return;
        }
    }
}
