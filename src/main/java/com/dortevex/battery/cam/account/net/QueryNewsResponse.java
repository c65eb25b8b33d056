/*
 * Reply of IAccountNet.getNews; both data and outline are NewsDataModel lists read from the same
 * reply.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.NewsDataModel;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryNewsResponse extends BaseResponse {
    public List<NewsDataModel> data;
    public List<NewsDataModel> outline;
}
