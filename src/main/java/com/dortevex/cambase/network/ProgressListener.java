package com.dortevex.cambase.network;

/**
 * 监听进度
 *
 */

public interface ProgressListener {
    /**
     * 获取进度信息
     *
     * @param currentBytes  当前的字节数
     * @param contentLength 总字节数
     * @param done          是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
