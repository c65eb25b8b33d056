/*
 * Builds the ILog for a VLogConfig: an EmptyLog when disabled or when no output is chosen,
 * otherwise a CombinationLog over an AndroidLog, a FileLog, or both in that order.
 */
package com.nortetia.roav.log;

import java.util.ArrayList;
import java.util.List;

final class LogFactory {

    static ILog createLog(VLog.VLogConfig config) {
        if(!config.enabled) {
            return new EmptyLog();
        }
        List<ILog> logs = new ArrayList<>();
        if(config.androidConfig != null && config.androidConfig.output) {
            logs.add(new AndroidLog());
        }
        if(config.fileConfig != null && config.fileConfig.logFile != null) {
            logs.add(new FileLog(config.fileConfig));
        }

        // Reached when enabled is true but neither output is configured.
        if(logs.isEmpty()) {
            return new EmptyLog();
        }
        return new CombinationLog(logs);
    }
}
