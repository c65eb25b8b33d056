package com.dortevex.battery.cam.zmedia.model;

/**
 * Holds a result code together with a transaction string.
 */
public class CVResult {
    public int mResult;
    public String mTransaction;

    public CVResult(){
    }

    public CVResult(int result, String transaction){
        mResult = result;
        mTransaction = transaction;
    }
}
