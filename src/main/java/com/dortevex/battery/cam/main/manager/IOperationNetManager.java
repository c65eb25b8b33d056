/*
 * Empty marker type implemented by OperationNetManager; it declares no methods.
 */
package com.dortevex.battery.cam.main.manager;

public interface IOperationNetManager {

}
