package com.elriren.a1986.binary.mvvm.ui.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the typed phone and password into the form the preferences keep them in: a SHA-256 hex
 * digest (nothing reads them back, so nothing is kept in plain text).
 */
public class CredentialEncoder {

    public static String encode(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            // UTF-8 makes the same text give the same digest on every device. A null value throws
            // here. The 32-byte digest becomes 64 hex characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero, so byte 0x0a becomes "0a", not "a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
