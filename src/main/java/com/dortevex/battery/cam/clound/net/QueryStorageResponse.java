/*
 * Response of the get_storages call; data lists the returned StorageInfo entries.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.StorageInfo;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryStorageResponse extends BaseResponse {
    public List<StorageInfo> data;
}
