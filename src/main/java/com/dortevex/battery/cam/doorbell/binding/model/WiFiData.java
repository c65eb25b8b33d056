/*
 * Describes one Wi-Fi network: its name, signal intensity and whether it needs a password.
 */
package com.dortevex.battery.cam.doorbell.binding.model;

import java.io.Serializable;

/**
 * wifi数据
 */
public class WiFiData implements Serializable {

    public String name;

    public int intensity;

    public boolean isNeedPassword;

}
