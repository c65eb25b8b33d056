/*
 * Groups string constants in nested interfaces: one picture directory name and several image file
 * extensions.
 */
package com.dortevex.battery.cam.doorbell.video.util;

public interface Constants {

    interface Directory{
        String EUFY_PIC_DIR = "EufyPicDir";
    }

    interface Image{
        String JPG = ".jpg";
        String JPGE = ".jpge";
        String PNG = ".png";
        String GIF = ".gif";
    }

}
