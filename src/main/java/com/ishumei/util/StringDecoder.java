package com.ishumei.util;

/**
 * Stand-in: the names passed here are hidden on purpose and are not decoded in this project, so
 * decode returns its argument unchanged and the store keeps its value under the names as given.
 */
public final class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
