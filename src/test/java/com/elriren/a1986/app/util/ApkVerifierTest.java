/*
 * Checks that an APK version counts as invalid when it is null, empty or a different version such
 * as "1.0.5", and checks the two list helpers on empty and null.
 */
package com.elriren.a1986.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elriren.a1986.BuildConfig;

import org.junit.Test;

import java.util.Collections;

public class ApkVerifierTest {

    @Test
    public void apkVersionIsInvalidWhenMissingOrNotThisBuilds() {
        assertTrue(ApkVerifier.isInvalid(null));
        assertTrue(ApkVerifier.isInvalid(""));
        assertTrue(ApkVerifier.isInvalid("1.0.5"));
        assertFalse(ApkVerifier.isInvalid(BuildConfig.VERSION_NAME));
        assertTrue(ApkVerifier.isEmpty(Collections.emptyList()));
        assertFalse(ApkVerifier.hasItems(null));
    }
}
