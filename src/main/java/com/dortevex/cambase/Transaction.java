/*
 * Mutable holder for one string; the no-argument constructor leaves it null.
 */
package com.dortevex.cambase;

public class Transaction {
	public String transaction;

	public Transaction() {
	}

	public Transaction(String transaction) {
		this.transaction = transaction;
	}
}
