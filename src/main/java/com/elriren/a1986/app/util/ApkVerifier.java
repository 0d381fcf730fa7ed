package com.elriren.a1986.app.util;

import com.elriren.a1986.BuildConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Checks on the APK version the app obtained, and on empty values.
 */
public class ApkVerifier {

    /**
     * The obtained APK version is invalid when it is missing or is not this build's version.
     */
    public static boolean isInvalid(Object apkVersion) {
        // Compared as text: a Double 1.0 becomes "1.0" and matches a VERSION_NAME of "1.0"; null
        // and "" are invalid before any comparison.
        return isEmpty(apkVersion) || !BuildConfig.VERSION_NAME.equals(String.valueOf(apkVersion));
    }

    /**
     * Null, an empty string, an empty collection or an empty map.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        // Any other type, such as a number, counts as not empty.
        return o instanceof Map && ((Map<?, ?>) o).isEmpty();
    }

    public static boolean hasItems(List<?> list) {
        return !isEmpty(list);
    }
}
