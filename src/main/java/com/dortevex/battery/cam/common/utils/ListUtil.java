/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.dortevex.battery.cam.common.utils;

import java.util.List;

/**
 * List 工具
 *
 */
public class ListUtil {

    /** 判断List是否是空 */
    public static boolean isEmpty(List dataList) {
        return dataList == null || dataList.size() == 0;
    }
}
