/*
 * Shared values: a network timeout in seconds and a key name.
 */
package com.dortevex.cambase;

public interface Constants {

	int NETWORK_TIMEOUT_SECS = 15;
	String CURRENT_RUN_MODE = "CURRENT_RUN_MODE";
}
