/*
 * Housekeeping for the log directory set up by MLog.init: both methods return at once until that
 * directory is set and has files. check_upload tallies the listed files, copying today's log to a
 * ".txt" sibling first, while check_delete prunes every file except the most recent logs.
 */
package com.dortevex.cambase.log;

import com.dortevex.cambase.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogChecker {
        private static final String TAG = "LogChecker";

        /**
         * Number of files tallied by check_upload; the tally runs only while this is zero or
         * below.
         */
        private static int uploading_file_num = 0;

    public static void check_upload()
    {
        if(MLog.dir() == null)
            return;
        File[] files = FileUtil.listFile(MLog.dir());
        if(files == null || files.length == 0)
            return;
        String todayFile = MLog.today_log_file();
        if (uploading_file_num <= 0) {
            //Not uploading yet.
            for (File file : files) {
                //需要拷贝今天的日志
                if (file.getName().equals(todayFile)) {
                    // Today's log is counted through a copy at its own path plus ".txt"; a null
                    // result from the copy is skipped and not counted.
                    file = FileUtil.cpFile(file, file.getAbsolutePath() + ".txt");
                }
                if(file == null)
                    continue;
                uploading_file_num++;
            }
        }
    }

    public static void check_delete()
    {
        if(MLog.dir() == null)
            return;
        File[] files = FileUtil.listFile(MLog.dir());
        // Three files or fewer are left alone. Otherwise only today's log, its ".bak" backup and
        // yesterday's log survive, so today's ".txt" copy from check_upload is deleted too.
        if(files == null || files.length <= 3)
            return;
        List<String> leftfiles = new ArrayList<>();
        String todayFile = MLog.today_log_file();
        leftfiles.add(todayFile);
        leftfiles.add(todayFile + ".bak");
        leftfiles.add(MLog.yesterday_log_file());
        for(File file : files)
        {
            if(!leftfiles.contains(file.getName()))
                FileUtil.deleteFile(file);
        }
    }
}
