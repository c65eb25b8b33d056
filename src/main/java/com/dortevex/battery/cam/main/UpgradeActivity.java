/*
 * Downloads the update package described by the SecurityRomVersion in the intent, shows its size
 * and percent progress, and hands the finished file to the system installer. onCreate empties a
 * download folder under external storage and starts a FileDownloader task whose listener drives
 * updateNotification and, on completion, checkIsAndroidO. checkIsAndroidO keeps the file in
 * mAppFile, which the install button, the permission callback and the settings return reuse.
 * Before launching the installer, installApk requires the archive to carry this app's package name
 * and identical signatures, deleting it otherwise.
 */
package com.dortevex.battery.cam.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.upgrade.model.SecurityRomVersion;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.FileUtil;
import com.dortevex.cambase.util.MD5Util;

import java.io.File;
import java.util.Arrays;

public class UpgradeActivity extends BasicActivity {

    private static final String UPGRADE_SERVICE_DATA = "upgrade_service_data";

    /**
     * Null when the intent lacks the extra; onCreate then finishes before touching any view.
     */
    private SecurityRomVersion mSecurityRomVersion;

    @BindView(R.id.activity_upgrade_app_version)
    TextView mTxtVersion;
    @BindView(R.id.activity_upgrade_app_size)
    TextView mTxtSize;
    @BindView(R.id.activity_upgrade_app_progress)
    TextView mTxtProgress;
    @BindView(R.id.activity_upgrade_app_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.install)
    TextView mInstall;

    /**
     * Set by checkIsAndroidO and null until a download completes; installApk then does nothing for
     * a null file.
     */
    private File mAppFile;

    private static final int INSTALL_PACKAGES_REQUESTCODE = 20; //先定义个requestCode

    private static final int GET_UNKNOWN_APP_SOURCES = 21; //先定义个requestCode

    /**
     * The version object travels as a Parcelable extra under UPGRADE_SERVICE_DATA, which onCreate
     * reads back with the same key.
     */
    public static void startUpgradeActivity(Context context, SecurityRomVersion securityRomVersion) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra(UPGRADE_SERVICE_DATA, securityRomVersion);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_upgrade_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSecurityRomVersion = getIntent().getParcelableExtra(UPGRADE_SERVICE_DATA);

        if (mSecurityRomVersion == null) {
            finish();
            return;
        }

        mTxtVersion.setText(mSecurityRomVersion.version_name);

        // Deleting and recreating the folder first clears earlier downloads, so only the new file
        // sits there; the file name comes from MD5Util.getMD5 of the download path.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "eufyupgrade";
        FileUtil.deleteDirectory(path);
        FileUtil.createDir(path);
        path = path + File.separator + MD5Util.getMD5(mSecurityRomVersion.download_path) + ".apk";
        // Only the progress and completed callbacks of this listener have bodies; pending, paused,
        // error and warn do nothing.
        FileDownloader.getImpl().create(mSecurityRomVersion.download_path).setPath(path).setListener(mFileDownloadListener).start();
    }

    private void updateNotification(long total, long soFar) {
        mTxtSize.setText(formatSize(total));
        // A total of zero or less shows 0% instead of dividing by it; e.g. 3,000,000 of 12,000,000
        // bytes gives round(25.0) = 25%.
        int percent = total > 0 ? Math.round(soFar / (float) total * 100) : 0;
        mTxtProgress.setText(percent + "%");
        mProgressBar.setProgress(percent);
    }

    /**
     * Picks the largest unit the value reaches: 5,242,880 bytes gives 5.0M, 2,048 gives 2k, 512
     * gives 512b.
     */
    private String formatSize(long bytes) {
        if (bytes >= 1024 * 1024) {// M
            return byteToMB(bytes) + "M";
        } else if (bytes >= 1024) {
            return byteToKB(bytes) + "k";
        } else {
            return bytes + "b";
        }
    }

    private float byteToMB(long bytes) {
        // Rounds to two decimals: 1,572,864 bytes is 1.5 MB, times 100 is 150, rounded and divided
        // by 100f gives 1.5.
        return Math.round((float) bytes / (1024 * 1024) * 100) / 100f;
    }

    private int byteToKB(long bytes) {
        // bytes / 1024 is long integer division, so the value is already truncated before
        // Math.round; 1,600 bytes gives 1, not 2.
        return Math.round(bytes / 1024);
    }

    private FileDownloadListener mFileDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Arguments are swapped to match updateNotification's total-first order.
            updateNotification(totalBytes, soFarBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Shows the install button for a later retry, then starts the install path at once
            // with the path the task saved to.
            mInstall.setVisibility(View.VISIBLE);
            checkIsAndroidO(new File(task.getPath()));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

        }

        @Override
        protected void warn(BaseDownloadTask task) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseAll stops every FileDownloader task, not only this one, so leaving the screen halts
        // the download.
        FileDownloader.getImpl().pauseAll();
    }

    @OnClick(R.id.activity_upgrade_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.install)
    void onInstallClick() {
        // Reuses the last completed file; before completion mAppFile is null and the path ends at
        // installApk's check without acting.
        checkIsAndroidO(mAppFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the unknown-sources settings screen. The install runs only when installs
        // from this app are now allowed.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            MLog.d(TAG, "GET_UNKNOWN_APP_SOURCES");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                MLog.d(TAG, "onActivityResult ok");
                installApk(mAppFile);
            } else {
                MLog.d(TAG, "onActivityResult,fail");
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MLog.d(TAG, "onRequestPermissionsResult call back.");
        // Results follow the array order in checkIsAndroidO: the first is
        // REQUEST_INSTALL_PACKAGES, the second the secure-settings permission. If neither is
        // granted, the unknown-sources settings screen opens and onActivityResult handles the
        // return.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MLog.d(TAG, "onRequestPermissionsResult  REQUEST_INSTALL_PACKAGES success.");
                installApk(mAppFile);
            } else if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                MLog.d(TAG, "onRequestPermissionsResult  WRITE_SCURE_SETTINGS siccess.");
                Settings.Global.putInt(getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 1);
                installApk(mAppFile);
            } else {
                MLog.d(TAG, "onRequestPermissionsResult fail.");
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES); //自定义的code
            }
        }
    }

    private void checkIsAndroidO(File file) {
        // Stored first because the permission and settings callbacks receive no file and install
        // mAppFile later.
        mAppFile = file;
        // From Android O, installs from this app need the user's unknown-sources approval, so the
        // install runs at once only when canRequestPackageInstalls is true; otherwise permissions
        // are requested and onRequestPermissionsResult continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canRequestInstalls = getPackageManager().canRequestPackageInstalls();
            if (canRequestInstalls) {
                installApk(file);
            } else {
                //请求安装未知应用来源的权限
                MLog.d(TAG, "requestPermissions: REQUEST_INSTALL_PACKAGES ");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES, "android.permission.WRITE_SCURE_SETTINGS"}, INSTALL_PACKAGES_REQUESTCODE);
            }
        } else {
            installApk(file);
        }
    }

    protected void installApk(File file) {
        // A failing file is deleted, so a later tap on install finds no file and stops at the same
        // check.
        if (!isSignedAsThisApp(file)) {
            MLog.d(TAG, "installApk: package name or signature does not match this app");
            if (file != null) {
                file.delete();
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.dortevex.battery.cam.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Finishes so this screen is gone once the installer takes over.
        finish();
    }

    private boolean isSignedAsThisApp(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // Reads package name and signatures from the archive on disk; null means the file could
        // not be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so both
            // count and order must match those of the installed app.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
