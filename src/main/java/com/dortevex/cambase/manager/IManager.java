/*
 * Lifecycle contract of two no-argument hooks, init and release, for managers.
 */
package com.dortevex.cambase.manager;

public interface IManager {

    void init();

    void release();

}
