/*
 * Shows one recorded event clip with its camera name, start time and recognized face thumbnails,
 * and lets the user play, download, share, donate or delete it. A host passes the event in through
 * addEventData before the view is created; onViewCreated then sizes the player, fills the labels
 * and the face grid, and can start playback on its own. SD-card events download through
 * HubFileDownloader. Cloud events download through the FileDownloader library. Both write to an
 * MD5-named temporary file, which is renamed to the final .mp4 on success. The isShareFile and
 * isDonateFile flags make a finished download go on into sharing or into the token-then-upload
 * donation flow. Delete, token and error replies arrive over EventBus and are matched by
 * transaction.
 */
package com.dortevex.battery.cam.history.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.manager.AiNetManager;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.ai.net.GetUptokensGeneralResquest;
import com.dortevex.battery.cam.ai.vo.GetUptokensGeneralVo;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.camera.utils.OrientationUtils;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.battery.cam.doorbell.audio.VDBAudioConfig;
import com.dortevex.battery.cam.doorbell.p2p.P2PCommandType;
import com.dortevex.battery.cam.doorbell.p2p.model.P2PModel;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRecordQualityActivity;
import com.dortevex.battery.cam.doorbell.utils.VersionUtil;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.history.adapter.HistoryAvatarAdapter;
import com.dortevex.battery.cam.history.gallery.PhotoViewActivity;
import com.dortevex.battery.cam.history.logic.HistoryManager;
import com.dortevex.battery.cam.history.model.RecordInfo;
import com.dortevex.battery.cam.history.video.HistoryVideoView;
import com.dortevex.battery.cam.monitor.event.UploadVideoDonationEvent;
import com.dortevex.battery.cam.monitor.manager.MonitorNetManager;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.battery.cam.monitor.vo.DeleteEventsVo;
import com.dortevex.battery.cam.zmedia.HubFileDownloader;
import com.dortevex.battery.cam.zmedia.P2PConnection.P2PReceiver;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.BaseFragment;
import com.dortevex.cambase.util.ContextUtil;
import com.dortevex.cambase.util.DateUtil;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.MD5Util;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.StringUtils;
import com.dortevex.cambase.vo.ErrorVo;
import com.yanzhenjie.permission.FileProvider;
import com.nortetia.roav.utils.ui.UIKit;

import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each EventBus handler here first checks transactions.isMyTransaction, so replies to requests
 * made by other screens on the same bus are ignored.
 */
public class HistoryVideoFragment extends BaseFragment {

    @BindView(R.id.item_history_video_layout)
    HistoryVideoView mVideoLayout;
    @BindView(R.id.item_history_video_txt_cam_name)
    TextView mTxtCamName;
    @BindView(R.id.item_history_video_txt_video_name)
    TextView mTxtVideoName;
    @BindView(R.id.item_history_face_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The visibility of this layout is also the download-in-progress state that isDownloading()
     * reads.
     */
    @BindView(R.id.activity_history_video_progress_layout)
    LinearLayout mProgressLayout;
    @BindView(R.id.activity_history_video_progress_txt)
    TextView mTxtProgress;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    /**
     * Second tip bar, used for the record-quality hint; both showToptip overloads hide it before
     * showing the main tip.
     */
    @BindView(R.id.tp_vdb_record_quality)
    ToptipsView mTopRecordQuality;



    private static final String EXTRA_IS_PLAY_DEFAULT = "EXTRA_IS_PLAY_DEFAULT";
    /**
     * Prefix of a per-device preference key; the device serial is appended so each device
     * remembers on its own whether the hint was dismissed.
     */
    public static final String SHARE_PREFERENCE_AVAILABLE_2K_TOP_TIP = "sp_available_2k_top_tip";

    /**
     * Set only through addEventData; nearly every method returns early while it is null.
     */
    private EventData mEventData;
    private OrientationUtils orientationUtils;
    /**
     * Download source: the best SD-card storage path for SD-card events, otherwise the cloud path.
     * An empty value means there is nothing to download.
     */
    private String mPath;

    /**
     * Built in addEventData from the event's connection fields; used to start and cancel SD-card
     * downloads.
     */
    private MediaAccountInfo mMediaAccountInfo;

    /**
     * The video height is derived from this width in initBgView: 4:3 for device type 5, 16:9 for
     * other types.
     */
    private int screenWidth;
    private int videoHeight;

    private HistoryManager mHistoryManager;
    /**
     * Face entries that have a usable image URL; this same list backs the avatar adapter and is
     * handed to the photo viewer.
     */
    private ArrayList<AiFaceData> faceUrls = new ArrayList();

    /**
     * When set, a finished download goes straight into shareFile instead of showing the success
     * tip.
     */
    private boolean isShareFile = false;//是否分享文件
    /**
     * Downloads land in a fixed folder at the external storage root; getDownLoadPath creates it
     * when needed.
     */
    private static final String BASE_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "EufyVideoDir" + File.separator;
    /**
     * Delay in milliseconds (10 s) before the delete timeout task posts a list refresh.
     */
    public static final int DELETE_VIDEO_TIMEOUT = 10 * 1000;
    /**
     * When set, a finished download continues into getUploadUrl.
     */
    private boolean isDonateFile = false;//是否捐赠
    /**
     * Upload target returned as uptoken by the token request, then used as the PUT URL.
     */
    private String mDonateUrl = "";
    /**
     * Key prefix from the same reply; uploadVideoDonation reports it back as url.
     */
    private String mKeyPrefix = "";
    /**
     * Created once in deleteRecordEvent and reused, so onDeleteResult can cancel the pending post
     * with removeCallbacks.
     */
    private Runnable mTimeoutTask;
    /**
     * Set by stopDownload(true) from onStop; onResume reads and clears it to report a download
     * that was cut short.
     */
    private boolean isStopDownload = false;//是否停止下载

    private HistoryAvatarAdapter mHistoryAvatarAdapter;
    /**
     * Reused for every report; its fields are overwritten before each send.
     */
    private UploadVideoDonationEvent mUploadVideoDonationEvent;
    QueryDeviceData deviceData;

    /**
     * Callbacks for cloud downloads through the FileDownloader library.
     */
    private FileDownloadListener mFileDownloadListener = new FileDownloadListener() {

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            isDownloading = true;
            // The multiplication is done as long so large byte counts do not overflow int: 512 of
            // 2048 bytes gives 51200 / 2048 = 25%.
            int progress = (int) ((soFarBytes * 100L) / totalBytes);
            MLog.i(tag, "==progress== " + progress);
            mTxtProgress.setText(progress + "%");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            isDownloading = false;
            mProgressLayout.setVisibility(View.GONE);

            //下载完成之后，需要重命名，并且通知刷新默认相册
            String path = getDownLoadPath(false);
            // The task wrote to the MD5-named temporary path; renaming to the .mp4 name is what
            // makes isDownLoaded return true.
            FileUtil.renameFile(task.getPath(), path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.parse("file://" + path));
            getContext().sendBroadcast(intent);

            // Sharing is checked before donating; shareFile clears isShareFile itself before it
            // shares.
            if (isShareFile) {
                shareFile();
            } else if (isDonateFile) {
                // Cleared before the token request so that a later plain download is not donated
                // as well.
                isDonateFile = false;
                getUploadUrl(new File(getDownLoadPath(false)));
            } else {
                showToptip(getString(R.string.common_download_success));
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            isDownloading = false;
            mProgressLayout.setVisibility(View.GONE);
            showToptip(getString(R.string.common_network_error));
            // Both follow-up flags are cleared so the next successful download only shows the
            // success tip.
            isShareFile = false;
            isDonateFile = false;
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }
    };
    private volatile boolean isDownloading = false;
    /**
     * File chosen for donation, kept until the upload token arrives in onVo.
     */
    private File mFile;

    /**
     * The flag is read in initEvent to start playback automatically.
     */
    public static HistoryVideoFragment newInstance(boolean isPlayDefault) {
        Bundle args = new Bundle();
        HistoryVideoFragment fragment = new HistoryVideoFragment();
        args.putBoolean(EXTRA_IS_PLAY_DEFAULT, isPlayDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history_video_view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initBgView and initView read mEventData, so addEventData must
        // already have run. initEvent also creates the HistoryManager that onDestroyView releases.
        initBgView(true);
        initView();
        initEvent();
    }

    public void initBgView(boolean isPortrait){
        // Device type 5 recomputes the width on every call and uses a 4:3 height; for example,
        // 1080 px wide gives 810 px.
        if (mEventData != null && mEventData.device_type == 5) {
            //竖直方向下 录像高度恒定值
            screenWidth = ScreenUtils.getScreenWidth(getContext());
            if (screenWidth > 0) {
                videoHeight = screenWidth * 3 / 4;
            }
        } else {
            // Other types compute the width only on the first call and use a 16:9 height: 1080 px
            // gives 1080 * 9 / 16 = 607 after integer division.
            if (screenWidth == 0) {
                //竖直方向下 录像高度恒定值
                screenWidth = ScreenUtils.getScreenWidth(getContext());
                if (screenWidth > 0) {
                    videoHeight = screenWidth * 9 / 16;
                }
            }
        }
        if (isPortrait) {
            //竖直方向下 录像高度恒定值
            LinearLayout.LayoutParams lp;
            // If the width could not be read, the previous layout params stay in place.
            if (screenWidth > 0) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        videoHeight + ContextUtil.dipToPx(getContext(), 36.0F));
                mVideoLayout.setLayoutParams(lp);
            }
        } else {
            // In landscape the player fills its parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoLayout.setLayoutParams(lp);
        }
        mVideoLayout.initBgView(isPortrait);
    }

    private void initView() {
        if (mEventData == null) {
            return;
        }
        String deviceName = mEventData.device_name;
        // When device data exists it supplies the displayed name; otherwise the event's own
        // device_name is shown.
        deviceData = DeviceDataManager.getInstance().getDeviceData(mEventData.device_sn);
        if (deviceData != null) {
            // For guest and advanced members, the name of the sharing user is appended through the
            // shared-by string.
            boolean isSharedDevice = deviceData.member != null
                    && (deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST
                    || deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED);
            if (isSharedDevice) {
                deviceName = deviceData.device_name + " - " + getContext().getString(R.string.devices_shared_by, deviceData.member.action_user_name);
            } else {
                deviceName = deviceData.device_name;
            }
        }

        boolean isFloodLight = deviceData != null && deviceData.isFloodLight();
        // Flood-light devices never show the face grid.
        mRecyclerView.setVisibility(isFloodLight?View.GONE:View.VISIBLE);

        mTxtCamName.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        // The start time follows the system 12/24-hour setting.
        mTxtVideoName.setText(StringUtils.formatTimeAll(mEventData.start_time, DateFormat.is24HourFormat(getContext())));

        mHistoryAvatarAdapter = new HistoryAvatarAdapter(getActivity());
        // Worked example on a 1080 px screen at 3x density: (1080 - 120) / 5 - 30 = 162 px per
        // avatar.
        int spanWidth = getSpanWidth();
        if (spanWidth > 0) {
            // sDefaultWidth is static, so this width applies to every HistoryAvatarAdapter
            // instance.
            HistoryAvatarAdapter.sDefaultWidth = spanWidth;
        }
        // Uses five columns when a positive width was computed, otherwise the column count from
        // getSpanCount.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanWidth > 0?5:getSpanCount());
        faceUrls.clear();
        if (mEventData != null && mEventData.ai_faces != null && mEventData.ai_faces.size() > 0) {
            // A face without its own URL is looked up by ai_face_id, and the URL found is written
            // back into the event's face object. Faces that still have no URL are dropped.
            for (AiFaceData aiFaceData : mEventData.ai_faces) {
                if (!TextUtils.isEmpty(aiFaceData.face_url)) {
                    faceUrls.add(aiFaceData);
                } else {
                    String faceUrl = DataManager.getFaceDataManager().getFaceUrl(aiFaceData.ai_face_id);
                    if (!TextUtils.isEmpty(faceUrl)) {
                        aiFaceData.face_url = faceUrl;
                        faceUrls.add(aiFaceData);
                    }
                }
            }
        }
        mHistoryAvatarAdapter.setItems(faceUrls);
        mHistoryAvatarAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int position, Object item, View view) {
                // position indexes faceUrls, because that list is the adapter's item list.
                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                intent.putExtra(PhotoViewActivity.FACE_POSITION, position);
                intent.putExtra(PhotoViewActivity.EXTRE_DEVICE_TYPE, mEventData.device_type);
                intent.putParcelableArrayListExtra(PhotoViewActivity.FACE_DATA, faceUrls);
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mHistoryAvatarAdapter);
    }

    private void initEvent() {
        // Created before any null check, so onDestroyView always has a manager to release.
        mHistoryManager = new HistoryManager(transactions);
        //设置抱头样式, 不播放
        mVideoLayout.setRealTimeVideoInfo(mEventData, false, false);


        Bundle bundle = getArguments();
        if (mEventData != null && bundle != null && bundle.getBoolean(EXTRA_IS_PLAY_DEFAULT)) {
            // Playback starts 250 ms after setup, and only when the argument asked for it and an
            // event is loaded.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoLayout.playClick();
                }
            }, 250);
        }

        if (mEventData != null && mEventData.device_type == 5) {
            // The quality hint needs firmware that supports the record-quality setting; the
            // current level comes from the device params.
            if (deviceData != null && VersionUtil.currentFirmwareSupportRecordQualitySetting(deviceData.main_sw_version)) {
                CameraParams cameraParams = new CameraParams(deviceData.params, this.deviceData);
                int doorbellRecordQuality = cameraParams.getDoorbellRecordQuality();
                // Quality other than 3 on a phone that supports H.265 shows the "available" hint
                // until the user closes it for this device.
                if (doorbellRecordQuality != 3 && MediaUtil.isSupportH265()) {
                    // The default is true, so the hint keeps appearing until onClose stores false
                    // under the same per-device key.
                    if (SharedPreferenceHelper.getBoolean(getContext(), "share_preference_table_default", SHARE_PREFERENCE_AVAILABLE_2K_TOP_TIP  + mEventData.device_sn, true)) {
                        mTopRecordQuality.show(getString(R.string.vdb_toast_2k_available), getResources().getDrawable(R.drawable.voice_con), new ToptipsView.OnCloseListener() {
                            @Override
                            public void onClose() {
                                SharedPreferenceHelper.putBoolean(getContext(), "share_preference_table_default", SHARE_PREFERENCE_AVAILABLE_2K_TOP_TIP + mEventData.device_sn, false);
                            }
                        });
                    }
                } else if (doorbellRecordQuality == 3 && !MediaUtil.isSupportH265()) {
                    // Quality 3 without H.265 support shows the "not available" hint each time the
                    // screen opens, and no dismissal is stored.
                    mTopRecordQuality.show(getString(R.string.vdb_toast_2k_not_available), getResources().getDrawable(R.drawable.voice_con));
                }
            }
        }
    }

    private int getSpanWidth() {
        // Screen width minus 40 dp, divided across five columns, minus 10 dp per item.
        return (ScreenUtils.getScreenWidth(getContext()) - UnitUtils.dpToPx(40, getContext()))/5 - UnitUtils.dpToPx(10, getContext());
    }

    private int getSpanCount() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int spanWidth = (UnitUtils.dpToPx(50, getContext()));
        // Example with 50 dp = 150 px on a 1080 px screen: (1080 - 150) / 150 = 6 columns.
        int spanCount = (screenWidth - spanWidth)/spanWidth;
        if (spanCount < 0) return 0;
        return spanCount;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a failure only when the fragment was stopped mid-download, the final .mp4 is
        // still missing, and no new download is running.
        if (isStopDownload) {
            isStopDownload = false;
            if (!isDownLoaded() && !isDownloading()) {
                MLog.i(tag, "Failed to download" + " isDownloaded = " + isDownLoaded() + ", isDownloading = " + isDownloading());
                showToptip(getString(R.string.common_download_failed));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the fragment leaves the foreground.
        mVideoLayout.onStop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing true marks the cancel so that onResume can tell the user the download failed.
        stopDownload(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoLayout.release();
        mHistoryManager.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @OnClick(R.id.item_history_video_full_screen)
    void onFullScreenClick() {
        if (orientationUtils != null) {
            // Without the orientationUtils from addEventData, this button does nothing.
            orientationUtils.resolveByClick();
        }
    }

    @OnClick(R.id.activity_history_video_download_close)
    void onClickDownloadClose() {
        // Passes false, so a cancel by the user is not reported as a failure on resume.
        stopDownload(false);
    }

    @OnClick(R.id.tv_vdb_recording_time_layout)
    void onClickRecordQualityTopView() {
        VDBRecordQualityActivity.start(getContext(), deviceData);
    }


    /**
     * Stops playback and cancels any download without flagging it for onResume.
     */
    public void stop() {
        if (mVideoLayout != null) {
            mVideoLayout.onStop();
        }
        stopDownload(false);
    }

    /**
     * Call this before the view is created, since onViewCreated reads the event to build
     * everything. A null event leaves the path and the account unset.
     */
    public void addEventData(EventData eventData, OrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
        mEventData = eventData;
        if (mEventData == null) {
            return;
        }

        mMediaAccountInfo = new MediaAccountInfo(mEventData.app_conn, mEventData.p2p_did, mEventData.station_sn);
        // SD-card events download from the station using the best storage path; all other events
        // use cloud_path.
        if (mEventData.storage_type == EventData.STORAGE_TYPE_SDCARD) {
            mPath = mEventData.getBestStoragePath();
        } else {
            mPath = mEventData.cloud_path;
        }
    }

    public void showToptip(int errorCode, String errorStr) {
        // Returns without showing anything before the view is bound or when there is no event.
        if (errorStr == null || mToptipsView == null || mEventData == null) {
            return;
        }
        // Only one tip bar is shown at a time.
        if (mTopRecordQuality.getVisibility() == View.VISIBLE) {
            mTopRecordQuality.hide();
        }
        String toptip = errorStr;
        // For device type 5 the text is derived from the error code, and errorStr serves only as
        // the non-null gate.
        if (mEventData.device_type == 5) {
            toptip = MediaErrorCode.getDoorbellErrorInfo(getContext(), errorCode);
        }
        mToptipsView.show(toptip, getResources().getDrawable(R.drawable.voice_con));
    }

    /**
     * Plain-message variant; unlike the other overload, it does not need an event.
     */
    public void showToptip(String toptipResource) {
        if (toptipResource == null || mToptipsView == null) {
            return;
        }
        if (mTopRecordQuality.getVisibility() == View.VISIBLE) {
            mTopRecordQuality.hide();
        }
        mToptipsView.show(toptipResource, getResources().getDrawable(R.drawable.voice_con));
    }

    public void onDeleteResult(boolean isSuccess, String errorMsg) {
        // Cancels the pending timeout refresh, since a real result has arrived.
        handler.removeCallbacks(mTimeoutTask);
        hideProgressDialog();
        if (isSuccess) {
            // The static flag and the HistoryReFreshInfo event both ask the list screen to reload.
            HistoryFragment.needRefresh = true;//删除成功,通知刷新
            EventBus.getDefault().post(new HistoryReFreshInfo(HistoryReFreshInfo.REFRESH_DELETE_TYPE));//刷新列表
        } else {
            showToptip(errorMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (response == null || response.mZMediaCom == null) {
            return;
        }

        if (!transactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        // Command 1024 only reports failures. Commands 1027 and 1049, and a 1700 wrapper whose
        // inner command is COMMAND_DELETE_HISTORY_FILE, all complete a delete.
        if (response.mZMediaCom.mCommandType == 1024) {
            if (!response.isSuccess()) {
                showToptip(response.mIntRet, response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1027) {
            onDeleteResult(response.isSuccess(), response.mZMediaCom.errorMsg);
        } else if (response.mZMediaCom.mCommandType == 1700) {
            // For device type 5, a failed reply's message is rewritten from the return code before
            // the delete check.
            if (mEventData != null
                    && mEventData.device_type == 5
                    && !response.isSuccess()) {
                response.mZMediaCom.errorMsg = MediaErrorCode.getDoorbellErrorInfo(getContext(), response.mIntRet);
            }
            // mValueStr holds the JSON of the wrapped P2P command; only a delete-history command
            // ends the delete here.
            P2PModel p2pModel = new Gson().fromJson(response.mZMediaCom.mValueStr, P2PModel.class);
            if (p2pModel.commandType == P2PCommandType.COMMAND_DELETE_HISTORY_FILE) {
                onDeleteResult(response.isSuccess(), response.mZMediaCom.errorMsg);
            }
        } else if (response.mZMediaCom.mCommandType == 1049) {
            onDeleteResult(response.isSuccess(), response.mZMediaCom.errorMsg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(DeleteEventsVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        // The dialog is hidden for any matching reply, whether it succeeded or not.
        hideProgressDialog();

        // Only a success reaches onDeleteResult from here; onErrorVo turns an ErrorVo for this
        // request class into a failure.
        if (vo.response != null && vo.response.isSuccess()) {
            onDeleteResult(vo.response.isSuccess(), vo.response.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorVo(ErrorVo vo){
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        if (DeleteEventsVo.class.getName().equals(vo.vo_class)) {
            onDeleteResult(false, vo.message);
        }
    }


    public void deleteRecordEvent() {
        // If no result arrives within DELETE_VIDEO_TIMEOUT, this task posts the list refresh
        // anyway; onDeleteResult removes it once a result comes in.
        if (mTimeoutTask == null) {
            mTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new HistoryReFreshInfo(HistoryReFreshInfo.REFRESH_DELETE_TYPE));//刷新列表
                }
            };
        }
        handler.postDelayed(mTimeoutTask, DELETE_VIDEO_TIMEOUT);

        if (mEventData == null) {
            return;
        }
        // The request map goes from station serial to the records on that station; here it holds
        // one record carrying both storage paths of the event.
        ArrayMap<String, List<RecordInfo>> map = new ArrayMap<>();
        List<RecordInfo> list = new ArrayList<>();
        map.put(mEventData.station_sn, list);
        list.add(new RecordInfo(mEventData.monitor_id, mEventData.storage_path, mEventData.hevc_storage_path, mEventData.device_type));

        // Shown here and hidden again by onDeleteResult or by onVo.
        showProgressDialog(false);
        mHistoryManager.deleteVideosFormStation(map);

    }

    /**
     * true gives the temporary download target, the MD5 of the name with no extension; false gives
     * the final name with .mp4. Both sit in BASE_SAVE_PATH.
     */
    public String getDownLoadPath(boolean isMD5Name) {
        if (mEventData == null || TextUtils.isEmpty(mPath)) {
            MLog.e(tag, "storage_path is null!");
            return "";
        }

        File dir = new File(BASE_SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }

        //设备名称_开始时间.mp4
        String name = mEventData.device_name + "_" + DateUtil.timeStamp2Date(mEventData.start_time, "");
        return isMD5Name?BASE_SAVE_PATH + MD5Util.getMD5(name):(BASE_SAVE_PATH + name + ".mp4");
    }

    /**
     * 是否正在下载
     */
    public boolean isDownloading() {
        // Tied to the progress layout, which stays VISIBLE from downloadFile until a download
        // listener or stopDownload hides it.
        return mProgressLayout != null && mProgressLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 是否已经下载完毕
     */
    public boolean isDownLoaded() {
        // Checks the final .mp4 name, not the temporary one, so a half-written download counts as
        // not downloaded.
        File file = new File(getDownLoadPath(false));
        return file.exists();
    }

    public void stopDownload(boolean isStopDownload) {
        // Does nothing before the view is bound or when there is no event.
        if (mProgressLayout == null || mEventData == null) {
            return;
        }
        // Only an active download is cancelled, and any pending share or donate request is dropped
        // along with it.
        if (isDownloading()) {
            this.isStopDownload = isStopDownload;
            isShareFile = false;
            isDonateFile = false;

            mProgressLayout.setVisibility(View.GONE);
            if (mEventData.storage_type == EventData.STORAGE_TYPE_SDCARD) {
                if (mMediaAccountInfo != null) {
                    // The local downloader is flagged as cancelled, and a cancel request is also
                    // sent through ZmediaUtil for the same account.
                    mHubFileDownloader.setCancelDownload(true);
                    ZmediaUtil.downloadCancel("0", mMediaAccountInfo);
                }
            } else {
                // pauseAll pauses every running FileDownloader task, not only this clip.
                FileDownloader.getImpl().pauseAll();
            }
        }
    }

    /**
     * 捐赠文件
     */
    public void donateFile(boolean isDonateSupported) {
        FragmentActivity activity = getActivity();
        if (activity == null) {//activity为空不执行
            return;
        }

        // Confirming takes one of three paths depending on the download state.
        if (isDonateSupported) {
            new CustomDialog.Builder(activity)
                    .setTitle(null)
                    .setMessage(getString(R.string.preview_donate_remind))
                    .setOnPositiveClickListener(getString(R.string.confirm), new CustomDialog.OnClickListener() {
                        @Override
                        public boolean onClick(Dialog dialog, int which) {
                            isDonateFile = false;
                            // A download is already running, so the flag alone is set; the
                            // completion handler then calls getUploadUrl.
                            if (isDownloading()) {
                                isDonateFile = true;
                            } else if (!isDownLoaded()) {
                                isDonateFile = true;
                                downloadFile();
                            } else {
                                // The file is already on disk, so the upload token is requested
                                // right away.
                                getUploadUrl(new File(getDownLoadPath(false)));
                            }
                            return false;
                        }
                    })
                    .show();
        } else {

            new CustomDialog.Builder(activity)
                    .setTitle(null)
                    .setMessage(getString(R.string.preview_donate_not_supported))
                    .setOnNegativeClickListener(null, null)
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetUptokensGeneralVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        if (vo.getResponse() != null && vo.getResponse().data != null) {
            this.mDonateUrl = vo.getResponse().data.uptoken;
            this.mKeyPrefix = vo.getResponse().data.key_prefix;
            // mFile was stored by getUploadUrl before the request went out.
            upLoadFile(mFile);
        } else {
            onDonated(false);
        }
    }

    private void upLoadFile(File file) {
        // The whole file is the request body, sent by PUT to the token URL.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Request request = new Request.Builder().url(this.mDonateUrl).put(requestBody).build();
        // A new client is built for each upload, with a 100 s connect timeout and a 150 s write
        // timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();

        // enqueue runs the call off the main thread, and its callbacks arrive off it too, which is
        // why onDonated posts to the handler.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.i(tag, "==upLoadFile fail==" + file.getName());
                onDonated(false);
                hideProgressDialog();
                uploadVideoDonation(false, file.getName());//通知服务器捐赠结果
            }
            @Override
            public void onResponse(Call call, Response response) {
                hideProgressDialog();
                if (response.isSuccessful()) {
                    onDonated(true);
                    uploadVideoDonation(true, file.getName());//通知服务器捐赠结果
                    MLog.i(tag, "==upLoadFile success==" + file.getName());
                } else {
                    onDonated(false);
                    MLog.i(tag, "==upLoadFile fail==" + file.getName());
                    uploadVideoDonation(false, file.getName());//通知服务器捐赠结果
                }
                // Closing the response releases its connection.
                response.close();
            }
        });
    }

    private void onDonated(boolean isDonateSuccess) {
        // The toasts use the application context, so they can still show if the fragment has been
        // detached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isDonateSuccess) {
                    UIKit.showToastLong(CamApplication.getContext(), CamApplication.getContext().getString(R.string.donate_success));
                } else {
                    UIKit.showToastLong(CamApplication.getContext(), CamApplication.getContext().getString(R.string.donate_failed));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        if (GetUptokensGeneralVo.class.getName().equals(vo.vo_class)) {
            onDonated(false);
            hideProgressDialog();
        }
    }

    public void getUploadUrl(File file) {
        if (mEventData == null) {
            return;
        }
        // Stored for upLoadFile, which runs once the token reply arrives.
        mFile = file;
        // The reply comes back in onVo(GetUptokensGeneralVo) under this new transaction.
        AiNetManager.getInstance().onEvent(new GetUptokensGeneralResquest(transactions.createTransaction(), mEventData.station_sn, 9, file.getName()));
        showProgressDialog(false);
    }

    private void uploadVideoDonation(boolean isDonateSuccess, String video_name) {
        if (mEventData == null) {
            return;
        }
        if (this.mUploadVideoDonationEvent == null) {
            mUploadVideoDonationEvent = new UploadVideoDonationEvent();
        }
        this.mUploadVideoDonationEvent.device_sn = mEventData.device_sn;
        this.mUploadVideoDonationEvent.station_sn = mEventData.station_sn;
        // 1 means success, 0 means failure.
        this.mUploadVideoDonationEvent.succ_or_not = isDonateSuccess ? 1 : 0;
        this.mUploadVideoDonationEvent.video_name = video_name;
        // The key prefix from the token reply is sent as url.
        this.mUploadVideoDonationEvent.url = this.mKeyPrefix;

        MonitorNetManager.getInstance().onEvent(this.mUploadVideoDonationEvent);
    }




    public void shareFile() {
        // Cleared first: when a download finishes, completion calls this method again, the file
        // now exists, and the flag stays cleared.
        isShareFile = false;
        if (!isDownLoaded()) {
            isShareFile = true;
            downloadFile();
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), "com.dortevex.battery.cam.fileprovider", new File(getDownLoadPath(false)));
        } else {
            uri = gdut.bsx.share2.FileUtil.getFileUri(getContext(), null, new File(getDownLoadPath(false)));
        }
        if (uri == null) {
            MLog.e(tag, "uri is null!!");
            return;
        }
        startShareVideo(uri);
    }

    /**
     * 下载
     */
    public void downloadFile() {
        if (mEventData == null || TextUtils.isEmpty(mPath)) {
            MLog.e(tag, "storage_path is null!");
            return;
        }

        File file = new File(getDownLoadPath(false));
        // A leftover final file is removed so isDownLoaded stays false until this download
        // finishes.
        if (file.exists()) {
            FileUtil.deleteFile(file);
        }

        mProgressLayout.setVisibility(View.VISIBLE);
        mTxtProgress.setText("0%");
        // Clears any error left by an earlier SD-card download, so the new progress and end
        // callbacks are handled normally.
        isDownloadError = false;
        // Both downloaders write to this MD5-named temporary file.
        String tmpPath = getDownLoadPath(true);

        if (mEventData.storage_type == EventData.STORAGE_TYPE_SDCARD) {
            // Created once and reused; setCancelDownload(false) undoes any cancel from an earlier
            // stopDownload.
            if (mHubFileDownloader == null) {
                mHubFileDownloader = new HubFileDownloader();
                mHubFileDownloader.setHubFileDownloadListener(mHubFileDownloadListener);
            }
            mHubFileDownloader.setCancelDownload(false);

            // The flood-light and doorbell checks read the station's data, not the device's.
            boolean isFloodLight = false;
            QueryStationData stationData = StationDataManager.getInstance().getStationData(mEventData.station_sn);
            if (stationData != null && stationData.isFloodLight()) {
                isFloodLight = true;
            }
            if (stationData != null && stationData.isDoorBell()) {

                // Doorbell stations take the audio output config; the fifth argument follows
                // getBestStoragePathType, 0 for type 0 and 1 for any other type.
                if (mEventData.getBestStoragePathType() == 0) {

                    mHubFileDownloader.initDownloader(tmpPath,
                            DataManager.getFaceDataManager().getCipherPriKey(mEventData.cipher_id, mEventData.cipher_user_id),
                            VDBAudioConfig.getOutSimpleRate(), VDBAudioConfig.getOutChannelCount(), 0, isFloodLight);
                } else {
                    mHubFileDownloader.initDownloader(tmpPath,
                            DataManager.getFaceDataManager().getCipherPriKey(mEventData.cipher_id, mEventData.cipher_user_id),
                            VDBAudioConfig.getOutSimpleRate(), VDBAudioConfig.getOutChannelCount(), 1, isFloodLight);
                }
            } else {
                // Other stations pass 16000 and 1 in the places where doorbells pass the output
                // sample rate and channel count, with 0 as the fifth argument.
                mHubFileDownloader.initDownloader(tmpPath,
                        DataManager.getFaceDataManager().getCipherPriKey(mEventData.cipher_id, mEventData.cipher_user_id),
                        16000, 1, 0, isFloodLight);
            }

            // The downloader is registered with the P2P receiver before the download request goes
            // out.
            P2PReceiver.getInstance().setHubFileDownloader(mHubFileDownloader);
            // Requests the file at the best storage path under a new transaction.
            ZmediaUtil.dowloadMP4(transactions.createTransaction(), mMediaAccountInfo, mEventData.getBestStoragePath());
        } else {
            // Cloud events download mPath with the FileDownloader library, and
            // mFileDownloadListener receives the callbacks.
            FileDownloader.getImpl()
                    .create(mPath)
                    .setPath(tmpPath)
                    .setListener(mFileDownloadListener)
                    .start();
        }
    }

    /**
     * Set by the hub listener's error callback; after that, progress calls cancel the download and
     * end skips its tips.
     */
    private boolean isDownloadError;
    private HubFileDownloader mHubFileDownloader;
    /**
     * Callbacks for SD-card downloads; all UI work is posted to the handler so it runs on the
     * handler's thread.
     */
    private HubFileDownloader.HubFileDownloadListener mHubFileDownloadListener = new HubFileDownloader.HubFileDownloadListener() {

        @Override
        public void start() {
            isDownloading = true;
        }

        @Override
        public void progress(int nProgress, int nSize) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Updates with a size of zero are skipped, which also avoids dividing by zero.
                    if (nSize == 0) {
                        return;
                    }

                    if (isDownloadError) {
                        stopDownload(true);
                        return;
                    }

                    isDownloading = true;
                    // Example: 300 of 1200 gives 25%; the label clamps any value above 100.
                    int progress = (int) ((nProgress * 100L) / nSize);
                    MLog.i(tag, "==progress== " + progress);
                    mTxtProgress.setText(Math.min(progress, 100) + "%");
                }
            });
        }

        @Override
        public void end(String path, boolean isSuccess) {
            // The file is renamed or deleted on the calling thread before the UI post; a failed
            // temporary file is removed.
            if (isSuccess) {
                //下载完成之后，需要重命名，并且通知刷新默认相册
                String downLoadPath = getDownLoadPath(false);
                FileUtil.renameFile(path, downLoadPath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + downLoadPath));
                // Uses the application context, which does not depend on the fragment being
                // attached.
                CamApplication.getContext().sendBroadcast(intent);
            } else {
                FileUtil.deleteFile(new File(path));
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isDownloading = false;
                    mProgressLayout.setVisibility(View.GONE);

                    // After an error, the error tip has already been shown, so only the progress
                    // layout is hidden.
                    if (isDownloadError) {
                        return;
                    }

                    if (!isSuccess) {
                        MLog.i(tag, "Failed to download" + " isSuccess = " + isSuccess);
                        showToptip(getString(R.string.common_download_failed));
                    } else if (isShareFile) {
                        shareFile();
                    } else if (isDonateFile) {
                        isDonateFile = false;
                        getUploadUrl(new File(getDownLoadPath(false)));
                    } else {
                        showToptip(getString(R.string.common_download_success));
                    }
                }
            });
        }

        @Override
        public void error(String error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops the follow-up requests and sets isDownloadError, which the later
                    // progress and end callbacks then check.
                    isShareFile = false;
                    isDonateFile = false;
                    isDownloadError = true;
                    MLog.i(tag, "Failed to download" + " error:" + error);
                    // getContext is null once the fragment is detached, and getString would fail
                    // then.
                    if (getContext() != null) {
                        showToptip(getString(R.string.common_download_failed));
                    }
                }
            });
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mTxtCamName != null && mTxtVideoName != null && mRecyclerView != null) {
            // Landscape hides the labels and the face grid and lets the video fill the screen;
            // portrait brings them back.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTxtCamName.setVisibility(View.GONE);
                mTxtVideoName.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                initBgView(false);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mEventData == null) return;
                mTxtCamName.setVisibility(View.VISIBLE);
                mTxtVideoName.setVisibility(View.VISIBLE);
                // Looks the device up again through DataManager's device manager; as in initView,
                // flood-light devices keep the face grid hidden.
                QueryDeviceData deviceData = DataManager.getDeviceManager().getDeviceData(mEventData.device_sn);
                mRecyclerView.setVisibility((null != deviceData && deviceData.isFloodLight()) ? View.GONE : View.VISIBLE);
                initBgView(true);
            }
        }
    }

    private void startShareVideo(Uri uri) {
        // Hands the URI to the system share sheet with a video content type.
        new Share2.Builder(getActivity())
                .setContentType("video/*")
                .setShareFileUri(uri)
                .build()
                .shareBySystem();
    }

    /**
     * Posted on EventBus to ask the list to reload; REFRESH_DELETE_TYPE marks a reload after a
     * delete, and the constructor always overwrites the default of 1.
     */
    public class HistoryReFreshInfo {
        public static final int REFRESH_DELETE_TYPE = 2;
        public int mType  = 1;
        public HistoryReFreshInfo(int type) {
            mType = type;
        }
    }

}
