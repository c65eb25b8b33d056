/*
 * Callback contract for directional, enter, back, home and menu keys, each returning a boolean,
 * plus a small holder for a transaction string.
 */
package com.dortevex.cambase.ui;

public interface OnKeyEventListener {
    class Transaction {
        public Transaction() {
        }
        public Transaction(String transaction) {
            this.transaction = transaction;
        }
        public String transaction;
    }

    boolean onKeyUp();
    boolean onKeyDown();
    boolean onKeyLeft();
    boolean onKeyRight();
    boolean onKeyEnter();
    boolean onKeyBack();
    boolean onKeyHome();
    boolean onKeyMenu();
}
