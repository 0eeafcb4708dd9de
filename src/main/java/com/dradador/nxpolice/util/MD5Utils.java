/*
 * Hashes a string to lowercase hex MD5; an unknown charset surfaces as the thrown exception.
 */
package com.dradador.nxpolice.util;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 字符串按 charsetName 编码后的 MD5，十六进制小写
     */
    public static String MD5Encode(String origin, String charsetName) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetName));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns a signed byte such as -1 into 255, printed "ff"; two digits per byte
            // give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
