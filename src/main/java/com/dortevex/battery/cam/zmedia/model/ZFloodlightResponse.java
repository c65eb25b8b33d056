package com.dortevex.battery.cam.zmedia.model;

/**
 * Holds a command type with a serial, an ip address and a port.
 */
public class ZFloodlightResponse {

    public int command_type;
    public String sn;
    public String ipAddress;
    public int port;

    public ZFloodlightResponse(int command_type, String sn, String ipAddress, int port) {
        this.command_type = command_type;
        this.sn = sn;
        this.ipAddress = ipAddress;
        this.port = port;
    }

    /**
     * String fields are quoted, so an empty value still shows in the output.
     */
    @Override
    public String toString() {
        return "ZFloodlightResponse{" +
                "command_type=" + command_type +
                ", sn='" + sn + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", port=" + port +
                '}';
    }
}
