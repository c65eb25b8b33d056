package com.dortevex.battery.cam.doorbell.setting.util;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Progress of one voice download started by VoiceResponseUtil.downloadVoice: onStart before the
 * task starts, then either onEnd with the local file path or onError.
 */
public interface OnDownloadListener {
    void onStart(BaseDownloadTask task);

    void onEnd(BaseDownloadTask task, String filePath);

    void onError(BaseDownloadTask task, Throwable e);
}
