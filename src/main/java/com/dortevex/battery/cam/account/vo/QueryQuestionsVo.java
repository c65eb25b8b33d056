/*
 * Result holder that also carries two public int fields, num (starting at 20) and page (starting
 * at 0), and whose getResponse casts the inherited response to QueryQuestionsResponse.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.battery.cam.account.net.QueryQuestionsResponse;
import com.dortevex.cambase.vo.BaseVo;

public class QueryQuestionsVo extends BaseVo {

    /**
     * num : 20
     */
    public int num = 20;

    /**
     * page : 0
     */
    public int page;

    @Override
    public QueryQuestionsResponse getResponse() {
        return (QueryQuestionsResponse) response;
    }
}
