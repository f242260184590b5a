/*
 * Provides null-or-empty tests; Java picks the most specific overload, so strings are tested for
 * length and plain objects only for null.
 */
package com.dortevio.teachingvideo.utils;

import java.util.Collection;

/**
 * Null-or-empty tests.
 */
public class EmptyUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object obj) {
        return obj == null;
    }
}
