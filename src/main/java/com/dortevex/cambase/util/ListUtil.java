package com.dortevex.cambase.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class ListUtil {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> dataList) {
        return dataList == null || dataList.isEmpty();
    }
}
