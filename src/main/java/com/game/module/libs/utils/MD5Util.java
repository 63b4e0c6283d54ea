/*
 * Computes MD5 digests as 32 lowercase hex characters in the same way as
 * CommonUtils.getMd5EncryptionStr. Any exception, from a null input or an unknown charset, returns
 * "".
 */
package com.game.module.libs.utils;

import java.security.MessageDigest;

public class MD5Util {

    private static char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    public static String getMd5(String plainText) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Without a charset argument, getBytes uses the platform default encoding.
            md.update(plainText.getBytes());
            resultString = toHexString(md.digest());
        } catch (Exception e) {
        }
        return resultString;
    }

    public static String getMd5(String plainText, String charset) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes(charset));
            resultString = toHexString(md.digest());
        } catch (Exception e) {
        }
        return resultString;
    }

    private static String toHexString(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xf0 before the unsigned shift keeps negative bytes from
            // sign-extending. For example, 0x3F gives the digits "3f".
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChar[b[i] & 0x0f]);
        }
        return sb.toString();
    }

}
