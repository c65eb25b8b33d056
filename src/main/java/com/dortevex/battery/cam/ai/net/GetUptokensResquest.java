/*
 * Body for files/app/get_uptokens, listing the files as UpFileData entries in up_files.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.UpFileData;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class GetUptokensResquest extends BaseRequest {
    public List<UpFileData> up_files;

    public GetUptokensResquest(String url){
        super(url);
    }
}
