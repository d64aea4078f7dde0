/*
 * Hashes a string's UTF-8 bytes with MessageDigest and returns lowercase hex. Null or blank input,
 * or a digest that throws, yields null.
 */
package com.midatix.mobile.utils;

import java.security.MessageDigest;

/**
 * @description 加密工具类
 *
 */
public class EncryptUtils {

    /**
     * 计算摘要，返回十六进制字符串
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        return encrypt(str, "md5");
    }

    public static String sha(String str) {
        // Passes the name "sha" straight to MessageDigest.getInstance, which uses whichever digest
        // the provider registers under that name.
        return encrypt(str, "sha");
    }

    /**
     * 加密
     *
     * @param str
     * @return
     */
    private static String encrypt(String str, String algorithm) {
        String rtn = null;
        if (null != str && 0 != str.trim().length()) {
            if (null == algorithm || 0 == algorithm.trim().length()) {
                algorithm = "MD5";
            }

            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.reset();
                digest.update(str.getBytes("UTF-8"));
                rtn = hex(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rtn;
    }

    private static String hex(byte[] hash) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < hash.length; ++i) {
            // ORing with 256 forces three hex digits, so dropping the first keeps a leading zero.
            // 0x0A gives 10a and then 0a, and -1 masks to 255, giving 1ff and then ff.
            result.append(Integer.toHexString(256 | hash[i] & 255).substring(1, 3));
        }
        return result.toString();

    }

}
