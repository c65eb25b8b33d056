/*
 * Declares only a private log tag and has no behaviour.
 */
package com.dortevex.cambase.statistics;

public class Statistics {
    private static String TAG = "Statistics";
}
