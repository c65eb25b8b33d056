/*
 * Describes one file for upload; AiNetManager uses position as an array index.
 */
package com.dortevex.battery.cam.ai.model;

public class UpFileData {
    public String station_sn, file_name;
    public long file_size;
    public int file_type = 5, position = -1;
}
