/*
 * Holder for one upgrade file's name, path, size and MD5 checksum, nested in RomVersionData.
 */
package com.dortevex.battery.cam.upgrade.model;

public class UpgradeFileData {
    public String file_md5;         //文件MD5值
    public String file_name;        //文件名
    public String file_path;        //文件路径
    public int file_size;           //文件大小
}
