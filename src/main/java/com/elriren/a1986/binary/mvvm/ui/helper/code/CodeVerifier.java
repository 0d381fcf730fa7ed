package com.elriren.a1986.binary.mvvm.ui.helper.code;

/**
 * An SMS verification code: sent to a phone with a message template, then checked on the device.
 */
public interface CodeVerifier {

    /**
     * Sets the message template used by later sendCode calls.
     */
    void setTemplate(String template);

    void sendCode(String phone);

    /** True when code is the last code sent and not reset since. */
    boolean verify(String code);

    /** Forgets the sent code and stops the countdown. */
    void reset();
}
