/*
 * Holds userName and faceIcon as static, publicly writable strings.
 */
package com.nx.nxapp.libLogin.helper;

public class UserInfoHelper {

    public static String userName, faceIcon;
}
