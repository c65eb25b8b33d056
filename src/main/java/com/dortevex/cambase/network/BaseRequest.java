/*
 * Request base that only forwards its transaction string to Transaction.
 */
package com.dortevex.cambase.network;

import com.dortevex.cambase.Transaction;

public class BaseRequest extends Transaction {

    public BaseRequest(String trans) {
        super(trans);
    }
}
