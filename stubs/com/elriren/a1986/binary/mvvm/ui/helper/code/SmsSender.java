// Stand-in for the SMS service that sends the verification code with a template (SMS_…): no
// SMS can be sent here, so each message is kept in an outbox per phone number, where a test
// reads it as the user would read the SMS.
package com.elriren.a1986.binary.mvvm.ui.helper.code;

import java.util.HashMap;
import java.util.Map;

public class SmsSender {
    private static final Map<String, String> outbox = new HashMap<>();

    public static synchronized void send(String phone, String template, String code) {
        outbox.put(phone, code);
    }

    /** The last code sent to the phone, or null. */
    public static synchronized String received(String phone) {
        return outbox.get(phone);
    }
}
