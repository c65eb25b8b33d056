/*
 * Body for IDeleteMessageNet.deleteMessage, naming the news entries to delete by integer id in
 * news_ids.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class DeleteMessageRequest extends BaseRequest {
    public List<Integer> news_ids;

    public DeleteMessageRequest(String transaction, List<Integer> ids) {
        super(transaction);
        this.news_ids = ids;
    }
}
