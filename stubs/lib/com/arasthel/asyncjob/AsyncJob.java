// Stand-in for the asyncjob library, which is not served: runs a job off the main thread.
package com.arasthel.asyncjob;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncJob {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncJob");
        thread.setDaemon(true);
        return thread;
    });

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                job.doOnBackground();
            }
        });
    }
}
