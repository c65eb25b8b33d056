// Stand-in for the P2P SDK (native), which is not served: it starts and stops, but reaches no server, so every send fails.
package com.ndt.ppcs_api;

public class NDT_API {

    public static final int NDT_ERROR_NoError = 0;
    public static final int NDT_ERROR_TimeOut = -3;
    public static final int NDT_ERROR_NotInitialized = -1;

    private static boolean sInitialized;

    public static int NDT_PPCS_Initialize(String initString, int udpPort, String p2pHostName, String aes128Key) {
        sInitialized = true;
        return NDT_ERROR_NoError;
    }

    public static int NDT_PPCS_DeInitialize() {
        sInitialized = false;
        return NDT_ERROR_NoError;
    }

    public static String NDT_PPCS_GetAPIVersion(int[] apiVersion) {
        apiVersion[0] = 0;
        return "NDT API stand-in";
    }

    /** No server can be reached: a handle is never given. */
    public static int NDT_PPCS_SendTo(String did, byte[] data, int size, int mode) {
        return sInitialized ? NDT_ERROR_TimeOut : NDT_ERROR_NotInitialized;
    }

    public static int NDT_PPCS_RecvFrom(int handle, byte[] buffer, int[] size, int timeoutMs) {
        size[0] = 0;
        return sInitialized ? NDT_ERROR_TimeOut : NDT_ERROR_NotInitialized;
    }

    public static int NDT_PPCS_CloseHandle(int handle) {
        return NDT_ERROR_NoError;
    }

    public static int NDT_PPCS_NetworkDetect(st_NDT_NetInfo netInfo, int timeoutMs) {
        return sInitialized ? NDT_ERROR_TimeOut : NDT_ERROR_NotInitialized;
    }
}
