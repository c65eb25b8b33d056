/*
 * Result holder for the ROM version call; getResponse casts the inherited response to
 * AppGetRomVersionResponse and fails if another type was stored.
 */
package com.dortevex.battery.cam.upgrade.vo;

import com.dortevex.battery.cam.upgrade.net.AppGetRomVersionResponse;
import com.dortevex.cambase.vo.BaseVo;

public class GetRomVersionVo extends  BaseVo{

    @Override
    public AppGetRomVersionResponse getResponse() {
        return (AppGetRomVersionResponse) response;
    }
}
