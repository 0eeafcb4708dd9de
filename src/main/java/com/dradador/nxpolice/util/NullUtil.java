/*
 * Holds one string check that treats null and blank text alike.
 */
package com.dradador.nxpolice.util;

/**
 * 空值判断
 */
public class NullUtil {

    /** null、空串或只有空白时为 true */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
