/*
 * Records ids for requests a screen has issued and claims matching replies. Each isMyTransaction
 * call removes the id it matches, so a reply is accepted once per recorded id.
 */
package com.dortevex.cambase.ui;

import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.vo.BaseVo;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

public class Transactions {
    private static final String TAG = "Transactions";
    /**
     * Duplicates are allowed; each successful match removes one occurrence.
     */
    private List<String> transacations = new ArrayList<>();

    public synchronized String createTransaction(){
        // The current time in milliseconds as decimal text; calls in the same millisecond add
        // equal ids, each kept as its own entry.
        String transaction = String.valueOf(System.currentTimeMillis());
        MLog.d(TAG, "transaction = " + transaction);
        transacations.add(transaction);
        return transaction;
    }

    public synchronized String addTransaction(String transaction) {
        transacations.add(transaction);
        return transaction;
    }

    public synchronized boolean isMyTransaction(BaseVo vo) {
        // A null vo counts as a match.
        if (vo == null) return true;
        String tid = vo.transaction();
        // An empty or null id never reaches remove and gives false. Otherwise the match is
        // consumed, so a second reply with the same id returns false.
        boolean isMyTransaction = !TextUtils.isEmpty(tid) && transacations.remove(tid);
        if (isMyTransaction) {
            MLog.i(TAG, vo);
        }
        return  isMyTransaction;
    }

    public synchronized boolean isMyTransaction(ErrorVo vo) {
        if (vo == null) return true;
        String tid = vo.transaction;
        boolean isMyTransaction = !TextUtils.isEmpty(tid) && transacations.remove(tid);
        if (isMyTransaction) {
            MLog.i(TAG, vo);
        }
        return  isMyTransaction;
    }

    public synchronized boolean isMyTransaction(String transaction) {
        // Unlike the vo overloads, this has no null-means-true case.
        if (TextUtils.isEmpty(transaction)) return false;
        return transacations.remove(transaction);
    }

    public synchronized void removeTransaction(String transaction) {
        if (TextUtils.isEmpty(transaction)) return;
        transacations.remove(transaction);
    }

    public synchronized void clear(){ transacations.clear(); }

    public int getCount() {
        return transacations.size();
    }
}
