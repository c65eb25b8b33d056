/*
 * Static helpers that format a millisecond timestamp as text, write a Bitmap to a file as JPEG,
 * and make sure a directory path exists.
 */
package com.dortevex.battery.cam.ai.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {

    /**
     * 时间戳转时间
     * @param format_pattern  如"yyyy_MM_dd_HH_mm_ss"
     */
    public static  String timeStamp2Date(Long timeStamp , String format_pattern){
        // Used when format_pattern is null or empty, so callers can pass either to get the
        // underscore-separated default; the result uses the device's default time zone.
        String format = "yyyy_MM_dd_HH_mm_ss";
        if(format_pattern != null && !format_pattern.isEmpty()){
            format = format_pattern;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStamp));
    }
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        return saveBitmap(bitmap, file);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Always JPEG at quality 100, whatever extension the file name has; any exception
            // while opening or writing makes the method return false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static boolean createDir(String path){
        File file = new File(path);
        // True when something already exists at the path, or when all missing parent directories
        // were created.
        return  (file.exists() || file.mkdirs());
    }


}
