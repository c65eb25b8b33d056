/*
 * Runs an upload of the app's log files as an Android service, one upload at a time. A start
 * request first checks the network and the storage permissions. A background job then moves log
 * files at or before a time cutoff out of DoorbellConfig.STORAGE_DIR into a temp tree in external
 * cache, zips them, asks doorbell stations for their logs under the same tag, and hands the zip to
 * AccountNetManager. The server reply comes back over EventBus, matched by transaction. Both
 * replies and early failures go through the private mListener, which notifies the static listener
 * list, clears the busy flag and stops the service.
 */
package com.dortevex.battery.cam.doorbell.log;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.arasthel.asyncjob.AsyncJob;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.event.UploadLogEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.vo.UploadLogVo;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.utils.CollectionUtils;
import com.nortetia.roav.utils.file.FileUtils;
import com.nortetia.roav.utils.file.ZipUtils;
import com.nortetia.roav.utils.system.NetworkUtils;
import com.nortetia.roav.utils.system.PermissionUtils;
import com.nortetia.roav.utils.system.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogUploadService extends Service {

    /**
     * Boolean extra; when true, the success and failure toasts are suppressed.
     */
    public static final String EXTRA_BACKGROUND_UPLOAD = "BACKGROUND_UPLOAD";
    /**
     * Long extra holding the modification-time cutoff in milliseconds; only files modified at or
     * before it are moved.
     */
    public static final String EXTRA_FILTER_MODIFY_TIME = "com.nortetia.roav.charger.viva.FILTER_MODIFY_TIME";

    private boolean mBackgroundUpload = false;

    /**
     * Static so callers can register before the service exists; copy-on-write lets notification
     * iterate the list while other threads add or remove listeners.
     */
    private static List<LogUploadListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Issues the transaction id attached to the upload event, and later decides whether an
     * EventBus reply belongs to this service's request.
     */
    protected Transactions transactions;

    /**
     * External-cache "log" dir; moved files sit in a subdir named like STORAGE_DIR, and the zip
     * sits beside that subdir so it is never inside the tree being zipped.
     */
    private File mTempFileDir;
    private File mZipFile;
    private UploadLogEvent mUploadLogEvent;
    /**
     * Set by start() and cleared only by mListener's callbacks; while it is true, new start
     * commands are dropped rather than queued.
     */
    private boolean mInUploading;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new LocalBinder wrapping this same instance, for callers in the same
        // process.
        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        transactions = new Transactions();
        // Registering here and unregistering in onDestroy bound the window in which onVo replies
        // are received; a reply that arrives after destruction is not seen.
        EventBus.getDefault().register(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mInUploading) {
            VDBAppLog.e("Log is in uploading, ignore this action.");
        } else if (intent != null) {
            VDBAppLog.v("Start to upload logs.");
            mBackgroundUpload = intent.getBooleanExtra(EXTRA_BACKGROUND_UPLOAD, false);
            // When the extra is missing the default is Long.MAX_VALUE, so every file passes the
            // time filter.
            start(intent.getLongExtra(EXTRA_FILTER_MODIFY_TIME, Long.MAX_VALUE));
        } else {
            // A null intent with no upload running ends the service at once.
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(UploadLogVo vo) {
        // EventBus delivers every UploadLogVo to all subscribers, so replies for other
        // transactions are ignored here.
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        VDBAppLog.v("Last Step: clean temp log files.");

        if (mTempFileDir != null) {
            // Deletes the whole temp tree, zip and moved logs alike, off the main thread; the
            // originals were already deleted during the move.
            AsyncJob.doInBackground(() -> FileUtils.deleteFiles(mTempFileDir.getAbsolutePath()));
        }

        // Going through mListener is what notifies the static listeners, clears mInUploading and
        // stops the service.
        mListener.onSuccess();

        if (!mBackgroundUpload) {
            Toast.makeText(LogUploadService.this, "Upload App log success!", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            return;
        }

        if (mZipFile != null) {
            // Only the zip is removed; the moved logs stay in the temp subtree, and since the next
            // run zips that whole subtree they go out with the next upload.
            AsyncJob.doInBackground(() -> FileUtils.deleteFiles(mZipFile));
        }

        mListener.onError(new LogUploadException(vo.message));

        if (!mBackgroundUpload) {
            Toast.makeText(LogUploadService.this, "Upload App log failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets a bound client in the same process reach the service instance; the constructor is
     * private, so only onBind creates one.
     */
    public static class LocalBinder extends Binder {
        private LogUploadService service;

        private LocalBinder(LogUploadService service) {
            this.service = service;
        }

        public LogUploadService getService() {
            return service;
        }
    }

    /**
     * Single sink for early failures and server replies alike, and the only place that resets
     * mInUploading and calls stopSelf. It runs on the caller's thread, which is the background job
     * for failures raised inside that job.
     */
    private LogUploadListener mListener = new LogUploadListener() {
        @Override
        public void onSuccess() {
            VDBAppLog.d("Upload log succeed.");

            CollectionUtils.forEach(mListeners, LogUploadListener::onSuccess);

            mInUploading = false;
            stopSelf();
        }

        @Override
        public void onError(LogUploadException e) {
            VDBAppLog.e("Upload log failed: " + e.getMessage());

            CollectionUtils.forEach(mListeners, listener -> listener.onError(e));

            mInUploading = false;
            stopSelf();
        }
    };

    /**
     * Synchronized so that two concurrent registrations cannot both pass the contains check and
     * add the same listener twice.
     */
    public static synchronized void registerLogUploadListener(LogUploadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public static void unregisterLogUploadListener(LogUploadListener listener) {
        // Removes the listener if present; a listener that is never removed stays reachable from
        // this static list.
        mListeners.remove(listener);
    }

    private void start(long filterModifyTime) {
        // The flag is set before any check, so a failing check still passes through
        // mListener.onError, which clears it.
        mInUploading = true;
        // The tag is ANDROID_ID, an underscore and the current millis; it labels both the app zip
        // and each device log request.
        uploadAppLog(Settings.Secure.getString(CamApplication.sCamApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis(),
                filterModifyTime, mListener);
    }

    private void uploadDeviceLog(String tag) {
        List<QueryStationData> queryStationDatas = DataManager.getStationManager().getStationDataList();

        // A null or empty station list means no device logs are requested.
        if (queryStationDatas != null && queryStationDatas.size() != 0) {
            for (QueryStationData queryStationData : queryStationDatas) {
                //过滤 非BatteryDoorBell
                if (!queryStationData.isDoorBell()) {
                    continue;
                }
                MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(queryStationData.app_conn,
                        queryStationData.p2p_did,
                        queryStationData.station_sn);
                // Asks each doorbell station for its hub log through ZmediaUtil, using the same
                // tag as the app upload.
                ZmediaUtil.getHubLog("0", mediaAccountInfo, tag, false);
            }
        }
    }

    private void uploadAppLog(final String tag, long filterModifyTime,
                              final LogUploadListener listener) {

        // These first checks run on the caller's thread, before any file is touched.
        if (filterModifyTime <= 0) {
            listener.onError(new LogUploadException("invalid filter modify time."));
            return;
        }

        //判断网络情况，没有网络也不进行
        if (!NetworkUtils.isNetworkConnected(this)) {
            listener.onError(new LogUploadException("network is disconnected"));
            return;
        }
        //检查读写sd卡权限
        if (!PermissionUtils.queryPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            listener.onError(new LogUploadException(Manifest.permission.READ_EXTERNAL_STORAGE + " unauthorized"));
            return;
        }
        if (!PermissionUtils.queryPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listener.onError(new LogUploadException(Manifest.permission.WRITE_EXTERNAL_STORAGE + " unauthorized"));
            return;
        }

        // Everything below runs off the main thread; each failure calls listener.onError and
        // returns, and whatever earlier steps did is left in place.
        AsyncJob.doInBackground(() -> {

            //找到日志文件及文件夹，没有就直接返回
            VDBAppLog.v("Step 1: check log files.");

            // Files are gathered from STORAGE_DIR only, into the temp subtree named like it, which
            // is the subtree zipped later.
            File logDir = new File(DoorbellConfig.STORAGE_DIR);
            // A size of zero also rejects a dir that holds only empty files or empty subdirs.
            if (!logDir.exists() || (FileUtils.sizeOf(logDir) <= 0)) {
                listener.onError(new LogUploadException("no log file exists."));
                return;
            }

            VDBAppLog.v("Step 2: move log files to a hidden temp dir.");

            //创建临时日志目录
            mTempFileDir = new File(getExternalCacheDir(), "log");
            if (!mTempFileDir.exists()) {
                if (!mTempFileDir.mkdirs()) {
                    listener.onError(new LogUploadException("create .log file failed."));
                    return;
                }
            }

            //把日志文件拷贝到temp文件夹下
            try {
                // Each copied file is then deleted from STORAGE_DIR, so logs already taken are not
                // collected again.
                moveLogFilesToTempDir(logDir, new File(mTempFileDir, logDir.getName()), filterModifyTime);
            } catch (IOException e) {
                listener.onError(new LogUploadException(e.getMessage()));
                return;
            }

            // Checks the whole temp dir, so files left from an earlier failed run count too, even
            // if nothing new was moved.
            if (FileUtils.sizeOf(mTempFileDir) <= 0) {
                listener.onError(new LogUploadException("no valid log files to upload."));
                return;
            }

            VDBAppLog.v("Step 3: zip log files in the temp dir.");

            //日志文件压缩包名称
            String zipName = Build.BRAND + "_"
                    + android.os.Build.VERSION.RELEASE + "_"
                    + TimeUtils.currentTime("yyyyMMdd") + "_" + UUID.randomUUID().toString() + ".zip";
            // The zip name is brand, OS release, date as yyyyMMdd and a random UUID, so uploads
            // made on the same day get distinct names.
            try {
                mZipFile = new File(mTempFileDir, zipName);
            } catch (Exception e) {
                VDBAppLog.e("mZipFile Exception = " + e.getMessage());
                e.printStackTrace();
            }
            VDBAppLog.v("mZipFile = " + mZipFile.getAbsolutePath());

            File filesDir = null;
            try {
                // This is the same subtree moveLogFilesToTempDir filled: the temp dir plus the
                // last path segment of STORAGE_DIR.
                filesDir = new File(mTempFileDir, new File(DoorbellConfig.STORAGE_DIR).getName());
            } catch (Exception e) {
                VDBAppLog.e("mTempFileDir Exception = " + e.getMessage());
                e.printStackTrace();
            }
            VDBAppLog.v("mTempFileDir = " + mTempFileDir.getAbsolutePath());
            //压缩日志文件夹下的文件
            try {
                // Zips only that subtree, into a file in its parent dir.
                ZipUtils.zip(filesDir.getAbsolutePath(), mZipFile.getAbsolutePath());
            } catch (IOException e) {
                listener.onError(new LogUploadException(e.getMessage()));
                return;
            }

            if (!mZipFile.exists() || mZipFile.length() == 0) {
                listener.onError(new LogUploadException("no valid log zip to upload."));
                return;
            }

            // Created once per service instance; each run gives it a new transaction before adding
            // the zip.
            if (mUploadLogEvent == null) {
                mUploadLogEvent = new UploadLogEvent();
            }
            // The transaction must be set before sending so that onVo can recognise the reply.
            mUploadLogEvent.transaction = transactions.createTransaction();
            mUploadLogEvent.addFileParts(mZipFile, tag);

            //上传设备端的log日志到服务器
            uploadDeviceLog(tag);

            // Sends the request; completion arrives later as UploadLogVo or ErrorVo through
            // EventBus.
            AccountNetManager.getInstance().onNewUploadLog(mUploadLogEvent);
        });
    }

    /**
     * Recursive. Each file in fromDir is copied to the same relative path under toDir and then
     * deleted, but only when no file of that name exists there yet and its last-modified time is
     * at or before filterModifyTime. Otherwise the file is left in place. Subdirs are recursed
     * into and then deleted once they hold zero bytes. For example, with cutoff 1000, a.log
     * modified at 900 is moved and b.log modified at 1100 stays.
     */
    private void moveLogFilesToTempDir(File fromDir, File toDir, long filterModifyTime) throws IOException {
        File[] files = fromDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (File f : files) {
            File temp = new File(toDir, f.getName());
            if (f.isFile()) {
                // An existing target is never overwritten; the source stays and is only logged.
                if (!temp.exists() && (f.lastModified() <= filterModifyTime)) {
                    FileUtils.copyFile(f, temp);
                    // A failed delete is only logged; the file remains, and because its copy now
                    // exists it is skipped on the next run.
                    if (!f.delete()) {
                        VDBAppLog.e("delete file " + f + "failed.");
                    }
                } else {
                    VDBAppLog.v("ignore file " + f);
                }
            } else {
                moveLogFilesToTempDir(f, temp, filterModifyTime);
                // File.delete removes a directory only when it is empty, so a subdir still holding
                // zero-byte files is kept.
                if (FileUtils.sizeOf(f) == 0) {
                    if (!f.delete()) {
                        VDBAppLog.e("delete file " + f + "failed.");
                    }
                }
            }
        }
    }
}
