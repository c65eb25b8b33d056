/*
 * Paged body for IAccountNet.getQuestions; the num initializer of 20 is always replaced by the
 * constructor argument.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

public class QueryQuestionsRequest extends BaseRequest {
    public int num = 20;
    public String orderby;
    public int page;

    public QueryQuestionsRequest(String transaction, int page, int num) {
        super(transaction);
        this.page = page;
        this.num = num;
    }
}
