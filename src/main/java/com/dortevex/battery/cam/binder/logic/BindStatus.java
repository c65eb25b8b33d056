/*
 * Tracks the current stage of a device bind and reports each change to one listener. setStatus
 * records the new code and then calls the listener on the caller's thread with an extra value.
 * release drops the listener, so later updates are still stored but no longer reported.
 */
package com.dortevex.battery.cam.binder.logic;

/**
 * @ClassName BindStatus
 * @Description 绑定状态
 */
public class BindStatus {
    public interface OnStatusListener {
        void onStatusListener(int status, int extra);
    }

    private static final String TAG = "BindStatus";

    private OnStatusListener mOnStatusListener;

    /**
     * Codes are not contiguous and are grouped by stage: server check, hub connect, hub bind and
     * hub switch each have checking, success and failed values.
     */
    public static final int BIND_STATUS_READY                  = 1;
    public static final int BIND_STATUS_FAILED                 = 2;
    public static final int BIND_STATUS_SUCCESS                = 3;
    public static final int BIND_STATUS_SERVER_CHEKING         = 4;
    public static final int BIND_STATUS_SERVER_SUCCESS         = 5;
    public static final int BIND_STATUS_SERVER_FAILED          = 6;
    public static final int BIND_STATUS_FAILED_DID_MISS        = 7;
    public static final int BIND_STATUS_CONNECT_HUB_CHEKING    = 13;
    public static final int BIND_STATUS_CONNECT_HUB_SUCCESS    = 14;
    public static final int BIND_STATUS_CONNECT_HUB_FAILED     = 15;
    public static final int BIND_STATUS_BIND_HUB_CHEKING       = 16;
    public static final int BIND_STATUS_BIND_HUB_SUCCESS       = 17;
    public static final int BIND_STATUS_BIND_HUB_FAILED        = 18;
    public static final int BIND_STATUS_OLD_VERSION_SWITCH_SUCCESS = 19;
    public static final int BIND_STATUS_NEW_VERSION_SWITCH_SUCCESS = 20;
    public static final int BIND_STATUS_SWITCH_HUB_CHEKING = 21;
    public static final int BIND_STATUS_SWITCH_HUB_SUCCESS = 22;
    public static final int BIND_STATUS_SWITCH_HUB_FAILED = 23;


    /**
     * Stays at ready until the first setStatus.
     */
    private int mCurStatus = BIND_STATUS_READY;

    public BindStatus(OnStatusListener onStatusListener) {
        mOnStatusListener = onStatusListener;
    }

    public int getStatus() {
        return mCurStatus;
    }

    public void setStatus(final int status, int extra) {
        mCurStatus = status;
        // The status is stored before the listener runs, so getStatus called inside the callback
        // already returns the new code.
        if(mOnStatusListener != null) {
            mOnStatusListener.onStatusListener(mCurStatus, extra);
        }
    }

    public void release() {
        mOnStatusListener = null;
    }
}
