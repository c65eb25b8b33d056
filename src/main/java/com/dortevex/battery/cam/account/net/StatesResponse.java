/*
 * Reply of IAccountNet.getStates, listing the State entries for the country id given in the path.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.State;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class StatesResponse extends BaseResponse {
    public List<State> data;
}
