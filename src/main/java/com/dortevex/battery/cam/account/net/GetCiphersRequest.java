package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class GetCiphersRequest extends BaseRequest {
    public List<Integer> cipher_ids;
    public String user_id;

    /**
     * Holds two user ids: userId goes to the base and user_id to this class.
     */
    public GetCiphersRequest(String userId, List<Integer> ids, String user_id) {
        super(userId);
        this.cipher_ids = ids;
        this.user_id = user_id;
    }
}
