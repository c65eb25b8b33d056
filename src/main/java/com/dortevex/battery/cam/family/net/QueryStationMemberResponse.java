/*
 * Response to the station members query, with one StationMemberData per member in data.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.StationMemberData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryStationMemberResponse extends BaseResponse {

    public List<StationMemberData> data;

}
