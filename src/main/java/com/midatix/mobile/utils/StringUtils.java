/*
 * Checks the shape of an email with one fixed pattern, and builds random 16-character codes from a
 * SecureRandom shared by every caller.
 */
package com.midatix.mobile.utils;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Text checks and random codes.
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final String CODE_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmailLegal(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A random 16-character code (letters and digits), used as the device's salt. */
    public static String getRandomCode() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // nextInt(62) picks each of the 62 characters with equal chance, giving 62^16 possible
            // codes.
            sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }
}
