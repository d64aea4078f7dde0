/*
 * Each method builds a fixed string by casting every int in its array to a char and appending the
 * chars in order. AppUtils.parsePayScheme checks URLs against the results of s1, s2 and s3, and
 * AppUtils.toGooglePaly uses s5 and s6 as prefixes.
 */
package com.midatix.mobile.utils;

public class AscllUtils {

    public static String s1() {
        // Each call rebuilds the string from the array, with no caching; editing these codes
        // changes the marker that parsePayScheme looks for.
        int a[] = new int[]{119, 101, 105, 120, 105, 110, 58};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

    public static String s2() {
        // The char cast keeps only the low 16 bits, so each entry has to be a single UTF-16 code
        // unit.
        int a[] = new int[]{97, 108, 105, 112, 97, 121, 104, 107, 115, 58, 47, 47};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }
    public static String s3() {
        // parsePayScheme tests this result after s2's, and any one match is enough.
        int a[] = new int[]{97, 108, 105, 112, 97, 121, 104, 107, 58, 47, 47};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

    public static String s4() {
        // Built the same way as the others.
        int a[] = new int[]{105, 110, 116, 101, 110, 116, 58, 47, 47};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

    public static String s5() {
        // toGooglePaly appends the package name right after this result, so any separator it needs
        // has to be in the array itself.
        int a[] = new int[]{109, 97, 114, 107, 101, 116, 58, 47, 47, 100, 101, 116, 97, 105, 108, 115, 63, 105, 100, 61};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

    public static String s6() {
        // The trailing comma in the initializer is legal Java and adds no element; this result is
        // the fallback prefix in toGooglePaly.
        int a[] = new int[]{
                104, 116, 116, 112, 115, 58, 47, 47, 112, 108, 97, 121, 46, 103, 111, 111, 103,
                108, 101, 46, 99, 111, 109, 47, 115, 116, 111, 114, 101, 47, 97, 112, 112, 115,
                47, 100, 101, 116, 97, 105, 108, 115, 63, 105, 100, 61, };
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

    public static String s7() {
        // Five codes, so the result is five chars long.
        int a[] = new int[]{104, 116, 116, 112, 58};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

    public static String s8() {
        // Six codes, giving a six-char result built the same way as s7.
        int a[] = new int[]{104, 116, 116, 112, 115, 58};
        StringBuilder s = new StringBuilder();
        for (int ascll : a) {
            s.append((char) ascll);
        }
        return s.toString();
    }

}
