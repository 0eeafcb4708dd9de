/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, turning the
 * ciphertext into single-line Base64 and back.
 */
package com.nx.nxapp.libLogin.util;

import android.util.Base64;

import com.nx.nxapp.libLogin.net.UrlHelper;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES 加解密，密钥来自 Native 库，密文为 Base64 字符串
 */
public class AndroidDes3Util {

    private static Cipher cipher(int mode) throws Exception {
        // A new cipher is built on every call from the key text's UTF-8 bytes; DESedeKeySpec needs
        // at least 24 bytes, uses only the first 24, and throws InvalidKeyException when there are
        // fewer.
        DESedeKeySpec spec = new DESedeKeySpec(UrlHelper.getDesSecretKey().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        return cipher;
    }

    public static String encode(String plainText) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        // Text made with a different key usually fails in doFinal with a padding exception.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }
}
