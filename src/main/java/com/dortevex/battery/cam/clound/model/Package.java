/*
 * Groups a package name with the PackageInfo entries under it. It is a plain holder and is not
 * Parcelable.
 */
package com.dortevex.battery.cam.clound.model;

import java.util.List;

public class Package {

    public String package_name ;
    public String description ;

    public List<PackageInfo> packageInfoList;

    /**
     * Sets only the name and the list; description stays null until it is assigned.
     */
    public Package(String package_name, List<PackageInfo> packageInfoList) {
        this.package_name = package_name;
        this.packageInfoList = packageInfoList;
    }
}
