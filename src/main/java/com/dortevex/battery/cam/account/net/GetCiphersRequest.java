package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class GetCiphersRequest extends BaseRequest {
    public List<Integer> cipher_ids;
    public String user_id;

    /**
     * The transaction goes to the base and user_id to this class.
     */
    public GetCiphersRequest(String transaction, List<Integer> ids, String user_id) {
        super(transaction);
        this.cipher_ids = ids;
        this.user_id = user_id;
    }
}
