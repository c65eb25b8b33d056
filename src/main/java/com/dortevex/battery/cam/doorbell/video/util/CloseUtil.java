package com.dortevex.battery.cam.doorbell.video.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams in finally blocks without a second try block at each caller.
 */
public class CloseUtil {

    /**
     * Closes each non-null stream; a failure to close one is printed and the rest are still closed.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
