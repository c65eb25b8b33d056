/*
 * Contract pairing a presenter that decides whether a station has an alarm enabled with a view
 * that receives the answer. The caller's mode, animation flag and source are passed back along
 * with it.
 */
package com.dortevex.battery.cam.guard.presenter;

public interface GuardFragmentPresenter {

    interface Presenter {
        void isAlarm(String stationSn, int currentMode, boolean isAnim, String source);
    }

    interface View {
        void onAlarmListener(boolean isAlarm, int currentMode, boolean isAnim, String source);

    }
}
