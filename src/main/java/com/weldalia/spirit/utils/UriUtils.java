package com.weldalia.spirit.utils;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * Joins two parts with exactly one slash between them.
     */
    public static String combinePathParts(String first, String second) {
        while (first.endsWith("/")) {
            first = first.substring(0, first.length() - 1);
        }
        while (second.startsWith("/")) {
            second = second.substring(1);
        }
        return first + "/" + second;
    }
}
