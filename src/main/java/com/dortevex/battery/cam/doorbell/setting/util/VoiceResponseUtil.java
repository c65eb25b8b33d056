/*
 * Downloads a voice-response audio file from a URL into the voice-response directory, under a new
 * timestamp-based .wav name. It reports to the caller's listener through onStart, onEnd (with the
 * saved path) or onError, and drops the pending, progress, paused and warn callbacks of the
 * download library.
 */
package com.dortevex.battery.cam.doorbell.setting.util;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dortevex.battery.cam.doorbell.setting.VDBSettingConstants;
import com.dortevex.cambase.util.FileUtil;

public class VoiceResponseUtil {
    private static final String TAG = VoiceResponseUtil.class.getSimpleName();

    /**
     * Joins the directory and the name by plain concatenation and adds no separator.
     */
    public static String buildVoiceResponsePath(String name) {
        return VDBSettingConstants.DIR_VOICE_RESPONSE + name;
    }

    public static String buildVoiceResponseName() {
        // The name holds the current time in milliseconds, so calls made in different milliseconds
        // get different files.
        return ("voice_response_" + System.currentTimeMillis()) + ".wav";
    }

    public static void downloadVoice(String url, final OnDownloadListener downloadListener) {
        // On failure the method reports onError to the listener and returns.
        if (!FileUtil.createDir(VDBSettingConstants.DIR_VOICE_RESPONSE)) {
            Log.e(TAG, "create voice dir fail");
            if (downloadListener != null) {
                // A task is created for the URL but never started; it only fills the listener's
                // task parameter.
                downloadListener.onError(FileDownloader.getImpl().create(url), new Throwable("create voice dir fail"));
            }
            return;
        }
        // The path is captured as a final local, so completed() can give the caller the exact file
        // that was written.
        final String savePath = buildVoiceResponsePath(buildVoiceResponseName());
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(savePath).setAutoRetryTimes(1)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (downloadListener != null) {
                            downloadListener.onEnd(task, savePath);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (downloadListener != null) {
                            downloadListener.onError(task, e);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                });
        // onStart comes before task.start(), so it always precedes the task's onEnd or onError.
        if (downloadListener != null) {
            downloadListener.onStart(task);
        }
        task.start();
    }
}
