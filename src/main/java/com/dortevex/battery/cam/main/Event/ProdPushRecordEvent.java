/*
 * Holds one popup interaction record and passes all six fields, with the inherited transaction,
 * into a ProdPushRecordRequest in the order the constructor takes them.
 */
package com.dortevex.battery.cam.main.Event;

import com.dortevex.battery.cam.main.net.ProdPushRecordRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 上传弹窗行为记录
 */
public class ProdPushRecordEvent extends BaseEvent {

    /**
     * Values for is_jump_to_campaign.
     */
    public static final int PARAM_JUMP_YES = 1;
    public static final int PARAM_JUMP_NO = 0;


    public String app_type;
    public String campaign_name;
    public int is_jump_to_campaign;
    public String jump_mode;
    public int not_ask_me_again;
    public int stay_duration;

    public ProdPushRecordRequest request(){
        return new ProdPushRecordRequest(transaction,app_type,campaign_name,is_jump_to_campaign,jump_mode,not_ask_me_again,stay_duration);
    }
}
