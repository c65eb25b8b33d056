/*
 * Plain holder for a storage URL and a thumbnail URL, with a toString that prints both.
 */
package com.dortevex.battery.cam.clound.model;

public class DnTokenData {

    public String storage_url;

    public String thumb_url;

    @Override
    public String toString() {
        return "storage_url=" + storage_url + "thumb_url=" + thumb_url;
    }
}
