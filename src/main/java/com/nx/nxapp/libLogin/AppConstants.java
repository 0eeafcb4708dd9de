/*
 * Shared constants of the login library: the ID card type code, the from values marking a
 * third-party start, a mutable login flag, and the ID card photo folder, built once under
 * PictureUtil's root with a trailing separator.
 */
package com.nx.nxapp.libLogin;

import com.nx.nxapp.libLogin.util.PictureUtil;

import java.io.File;

public class AppConstants {

    /** 证件类型：居民身份证 */
    public static final String AUTHENTICATION_CARD_TYPE_ID_CODE = "111";

    /** 第三方调起的个人实名认证(from) */
    public static final String AUTHENTICATION_FLAG_THIRD = "authentication_third";

    /** 第三方调起的法人认证(from) */
    public static final String AUTHENTICATION_LEGAL_FLAG_THIRD = "legal_authentication_third";

    /** 从 "goLoginVC" 进入并登录成功 */
    public static boolean GO_Login_VC = false;

    /** 身份证照片目录 */
    public static final String PATH_FRONT_IMG = PictureUtil.getRootDirectory() + File.separator + "idcard" + File.separator;
}
