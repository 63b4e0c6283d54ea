/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, carrying ciphertext as
 * Base64 text through BASE64. Both methods build the key and the IV from the same desencrypt_code
 * bytes. decryptDES therefore reverses encryptDES only when given the identical code.
 */
package com.game.module.libs.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    /**
     * DES加密
     *
     * @param value           明文
     * @param desencrypt_code 密钥
     * @return String 密文
     * @throws Exception 加密过程中出现异常
     */
    public static String encryptDES(String value, String desencrypt_code) throws Exception {
        Cipher cip = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes and throws InvalidKeyException for a shorter code. CBC
        // init also requires an 8-byte IV, so the code must be exactly 8 bytes for both steps to
        // work.
        DESKeySpec desKeySpec = new DESKeySpec(desencrypt_code.getBytes("UTF-8"));
        SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(desencrypt_code.getBytes()); // 使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cip.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] bt = cip.doFinal(value.getBytes("UTF-8"));
        return new String(BASE64.encode(bt));
    }

    /**
     * DES解密
     *
     * @param value           密文
     * @param desencrypt_code 密钥
     * @return String 明文
     * @throws Exception 解密过程中出现异常
     */
    public static String decryptDES(String value, String desencrypt_code) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(desencrypt_code.getBytes());
        // Uses the raw bytes as the key rather than DESKeySpec. With an 8-byte ASCII code this
        // yields the same key as encryptDES.
        SecretKeySpec key = new SecretKeySpec(desencrypt_code.getBytes(), "DES");
        Cipher cip = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cip.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decryptedData = cip.doFinal(BASE64.decode(value.toCharArray()));
        // Decodes with the platform default charset, which on Android is UTF-8 and so matches the
        // UTF-8 bytes that encryptDES encrypts.
        return new String(decryptedData);

    }
}
