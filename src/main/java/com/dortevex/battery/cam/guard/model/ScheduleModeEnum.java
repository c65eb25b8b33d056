package com.dortevex.battery.cam.guard.model;

import com.dortevex.battery.cam.R;

/**
 * Maps each schedule mode id to a color resource; getModeColorByModeId scans the constants and
 * returns -1 for an id that none of them has.
 */
public enum ScheduleModeEnum {

    DISARMED (63, R.color.disarmed_color),

    AWAY(0, R.color.away_color),

    HOME(1, R.color.home_color),

    CUSTOM1(3,R.color.custom1_color),

    CUSTOM2(4,R.color.custom2_color),

    CUSTOM3(5,R.color.custom3_color)
    ;

    private int modeId;
    private int colorId;

    ScheduleModeEnum(int modeId, int colorId){
        this.modeId = modeId;
        this.colorId = colorId;
    }

    /**
     * Linear scan over the six constants, returning the color of the first matching id.
     */
    public static int getModeColorByModeId(int modeId){
        for (ScheduleModeEnum scheduleModeEnum : ScheduleModeEnum.values()){
            if(modeId == scheduleModeEnum.modeId){
                return scheduleModeEnum.colorId;
            }
        }
        return -1;
    }
}
