/*
 * Downloads an app package named by a SecurityRomVersion, shows its progress in an ongoing
 * notification, and opens the system installer once the file's MD5 matches the expected value.
 * startUpgradeService passes the version as a parcelable extra. onStartCommand clears a download
 * folder on external storage, starts the download with the listener below, and builds and posts
 * the notification. The notification helpers share mRemoteViews, notification and
 * notificationManager, which showNotificationProgress creates, so it must run before showFileName,
 * updateNotification, downloadFail or downloadSuccess. The listener's callbacks then update the
 * notification, or cancel it on failure, on success or on a hash mismatch.
 */
package com.dortevex.battery.cam.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.upgrade.model.SecurityRomVersion;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.MD5Util;

import java.io.File;
import java.io.IOException;

import okio.HashingSource;
import okio.Okio;

public class UpgradeService extends Service {

    private static final String TAG = "UpgradeService";
    private static final String UPGRADE_SERVICE_DATA = "upgrade_service_data";

    /**
     * Set on each start command; it supplies the download URL and the expected MD5 that is checked
     * on completion.
     */
    private SecurityRomVersion mSecurityRomVersion;
    private RemoteViews mRemoteViews;
    private final int REQUEST_CODE_BROADCAST = 1;
    private final String BROADCAST_ACTION_CLICK = "servicetask";
    private Notification notification;
    private NotificationManager notificationManager;

    /**
     * Every notify and cancel call uses this one id, so each update replaces the same notification
     * instead of adding a new one.
     */
    private final int NOTIFICATION_ID = 111111111;

    public static void startUpgradeService(Context context, SecurityRomVersion romVersion) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra(UPGRADE_SERVICE_DATA, romVersion);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, leaves the version null and starts nothing.
        mSecurityRomVersion = intent == null ? null : intent.getParcelableExtra(UPGRADE_SERVICE_DATA);
        if (mSecurityRomVersion != null) {
            String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "nimbusupgrade";
            // Deleting and recreating the folder removes earlier downloads, so only the package
            // being fetched now is kept.
            FileUtil.deleteDirectory(fileDirPath);
            FileUtil.createDir(fileDirPath);
            // The file name is the MD5 of the download URL plus .apk, so the same URL always maps
            // to the same path.
            String apkFilePath = fileDirPath+File.separator+ MD5Util.getMD5(mSecurityRomVersion.download_path) +".apk";
            FileDownloader.getImpl().create(mSecurityRomVersion.download_path).setPath(apkFilePath).setListener(mFileDownloadListener).start();
            // showNotificationProgress only builds the notification; showFileName sets its title
            // and makes the first call that posts it.
            showNotificationProgress(this);
            showFileName("Nimbus Security Upgrade!");
        }

        // The base Service implementation returns START_STICKY, so a restarted service can receive
        // the null intent handled above.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showNotificationProgress(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setOngoing(true);//让下载不可删除
        builder.setSmallIcon(R.mipmap.ic_launcher);
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.upgrade_notification);
        // The maximum is 100, so the percentage from updateNotification can be passed straight in;
        // the bar starts at 0 and is determinate.
        mRemoteViews.setProgressBar(R.id.upgrade_notification_pb, 100, 0, false);
        mRemoteViews.setTextViewText(R.id.upgrade_notification_message, "Downloading...");//文件下载
        mRemoteViews.setImageViewResource(R.id.upgrade_notification_icon, R.mipmap.ic_launcher);

        builder.setContent(mRemoteViews);
        builder.setTicker("downloading...");
        notification = builder.build();
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

    }

    private void showFileName(String fileName) {
        // Keeps only the part after the last slash; a name without a slash, like the one passed in
        // onStartCommand, is used whole because lastIndexOf gives -1.
        String name = fileName.substring(fileName.lastIndexOf("/") + 1);
        mRemoteViews.setTextViewText(R.id.upgrade_notification_name, name);
        // Edits to mRemoteViews appear only after the same Notification, whose content they are,
        // is posted again with notify.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void updateNotification(long totalBytes, long downloadedBytes) {
        mRemoteViews.setTextViewText(R.id.upgrade_notification_size, formatSize(downloadedBytes) + "/" + formatSize(totalBytes));
        // Float division avoids truncation, so 512 of 2048 bytes gives 0.25 * 100 = 25%; with both
        // values 0 the result is NaN, which Math.round turns into 0.
        int percent = Math.round(downloadedBytes / (float) totalBytes * 100);//百分之
        mRemoteViews.setTextViewText(R.id.upgrade_notification_progress, percent + "%");
        mRemoteViews.setProgressBar(R.id.upgrade_notification_pb, 100, percent, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void downloadFail() {
        mRemoteViews.setTextViewText(R.id.upgrade_notification_message, "download_filed!");//下载失败！
        notificationManager.notify(NOTIFICATION_ID, notification);
        // The notification is ongoing and cannot be swiped away, so it has to be cancelled
        // explicitly.
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private void downloadSuccess() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * FileDownloader reports the download's stages here; only progress, completed and error act,
     * and the other callbacks are left empty.
     */
    private FileDownloadListener mFileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The arguments are swapped into updateNotification's order: total first, then
            // downloaded.
            updateNotification(totalBytes, soFarBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // task.getPath() is the apkFilePath set in onStartCommand.
            File apk = new File(task.getPath());
            // Only a package whose MD5 is the one the upgrade data names is offered for install.
            try (HashingSource source = HashingSource.md5(Okio.source(apk))) {
                // Reading the whole file through the hashing source into a blackhole feeds every
                // byte to the MD5 digest, so hash() reflects the complete file.
                Okio.buffer(source).readAll(Okio.blackhole());
                // hex() gives lowercase digits, so the comparison ignores case to accept an
                // expected value written in either case.
                if (source.hash().hex().equalsIgnoreCase(mSecurityRomVersion.md5)) {
                    downloadSuccess();
                    installApk(apk);
                    return;
                }
            } catch (IOException e) {
                // An unreadable package is not installed either.
            }
            // Reached on a hash mismatch or on a read failure.
            downloadFail();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            downloadFail();
        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    /**
     * Picks the largest unit that fits: 1,234,567 bytes gives 1.18M, 1,536 gives 1k and 500 gives
     * 500b.
     */
    private String formatSize(long size) {
        String formatSize;
        if (size >= 1024 * 1024) {
            formatSize = byteToMB(size) + "M";
        } else if (size >= 1024) {
            formatSize = byteToKB(size) + "k";
        } else {
            formatSize = size + "b";
        }
        return formatSize;

    }

    private float byteToMB(long size) {
        // Rounds to two decimals by scaling by 100, rounding and dividing back: 1,234,567 /
        // 1,048,576 ≈ 1.1774, which times 100 rounds to 118 and gives 1.18.
        return Math.round((float) size / (1024 * 1024) * 100) / 100f;
    }

    private int byteToKB(long size) {
        // size / 1024 is long division, so the fraction is dropped before rounding, and 1,536
        // bytes gives 1, not 2.
        return Math.round(size / 1024);
    }

    /**
     * 安装app
     */
    protected void installApk(File file) {
        // NEW_TASK is needed to start an activity from a service context, which has no task of its
        // own.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.dortevex.battery.cam.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


}
