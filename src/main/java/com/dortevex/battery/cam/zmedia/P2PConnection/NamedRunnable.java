/*
 * Runs a task with the current thread renamed to a name formatted once at construction, and
 * restores the previous name in a finally block, so the thread gets its old name back even when
 * runTask throws.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import okhttp3.internal.Util;

/**
 * 执行期间将当前线程名称设为指定名称的 Runnable
 */
public abstract class NamedRunnable implements Runnable {
    //线程名称
    protected final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = Util.format(format, args);
    }

    @Override
    public final void run() {
        //先获取当前线程名称用于后面恢复
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            //执行任务
            runTask();
        } finally {
            //执行完毕之后恢复原线程名称
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void runTask();
}
