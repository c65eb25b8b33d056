/*
 * Generic command wrapper: an integer commandType with a payload of type T, which the one-argument
 * constructor leaves null.
 */
package com.dortevex.battery.cam.doorbell.p2p.model;

public class P2PModel<T> {
    public int commandType;
    public T data;

    public P2PModel(int commandType) {
        this.commandType = commandType;
    }

    public P2PModel(int commandType,T data) {
        this.commandType = commandType;
        this.data = data;
    }
}
