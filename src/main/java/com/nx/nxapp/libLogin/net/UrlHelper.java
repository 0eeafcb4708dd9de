/*
 * Supplies values held in a native library and checks the app's signing certificate against one of
 * them. The static initializer loads the native library when the class is first initialized. Each
 * public accessor calls a native method through a lazily created singleton. JavaValidateSign
 * hashes the first signing certificate's character form with md5 and compares the result with the
 * string returned by getSignature.
 */
package com.nx.nxapp.libLogin.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * URL地址辅助类，通过Native库获取证书公钥、DES密钥及签名MD5
 */
public class UrlHelper {

    //加载验证Native的库
    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError,
        // and the accessors and BASE_URL fields become unusable.
        System.loadLibrary("signatureChecker");
    }

    //---------------------------------------------------- 研发环境 -----------------------------------------------------------------

    public final static String URL_DEBUG = "00000";

    /**
     * This is never assigned in this class, so it stays null until other code sets it.
     */
    public static String BASE_URL_APP;

    public static String BASE_URL_TYSFRZ;

    public static String BASE_URL_TYSL;


    //------------------------------------------------------- 政务云环境 -------------------------------------------------------------

    public final static String URL_ZWY = "00001";


    private static UrlHelper instance;

    /**
     * The instance has no fields; it exists only so the instance-level native methods have a
     * receiver.
     */
    private static UrlHelper getInstance() {
        if (instance == null) {
            instance = new UrlHelper();
        }
        return instance;
    }

    /**
     * 获取https证书公钥
     *
     * @return 获取https证书公钥
     */
    public static String getHttpsPubKeys() {

        return getInstance().httpsPubKeys0FromJNI();
    }

    /**
     * 获取加密的desSecret密钥
     *
     * @return 加密的desSecret密钥
     */
    public static String getDesSecretKey() {

        return getInstance().desSecretKeyFromJNI();
    }

    /**
     * 获取程序签名的MD5值
     *
     * @return 程序签名的MD5值
     */
    public static String getSignature() {
        return getInstance().appSignFromJNI();
    }


    //校验应用签名的MD5是否与Native中保存的一致
    public static boolean JavaValidateSign(Context context) {
        String saveSign = getSignature();

        boolean pass;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is compared; any further certificates are
            // ignored.
            Signature signature = packageInfo.signatures[0];

            //获取用户签名
            String userSign = signature.toCharsString();

            String userSignMD5 = md5(userSign);

            // If getSignature returns null, equals yields false instead of throwing, so the check
            // simply fails.
            pass = userSignMD5.equals(saveSign);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pass = false;
        }
        return pass;
    }

    //计算字符串的MD5（小写十六进制）
    public static String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("utf-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF maps a negative byte into the range 0 to 255, so byte -1
                // becomes 255, or "ff". Values below 16 get a leading zero, so 10 becomes "0a",
                // which keeps every byte at two characters and the whole hash at 32.
                int h = aMessageDigest & 0xFF;
                if (h < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    private native String httpsPubKeys0FromJNI();   //获取https的证书公钥

    private native String desSecretKeyFromJNI();   //获取加密的DES密钥

    private native String appSignFromJNI();   //获取签名的MD5

}
