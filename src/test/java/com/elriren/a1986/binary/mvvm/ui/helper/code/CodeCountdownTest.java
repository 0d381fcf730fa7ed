/*
 * Checks that CodeCountdown, used through its CodeVerifier interface, accepts only the code it
 * sent to the number. It must also disable the get-code button during the countdown, restore the
 * button's text and enabled state after 61 seconds of looper time, and forget the code on reset.
 * SmsSender.received supplies the code that was delivered to the number.
 */
package com.elriren.a1986.binary.mvvm.ui.helper.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeCountdownTest {

    @Test
    public void onlyTheSentCodeVerifiesUntilReset() {
        TextView getCode = new TextView(RuntimeEnvironment.getApplication());
        getCode.setText("获取验证码");
        CodeVerifier verifier = new CodeCountdown(getCode);
        // Before any code is sent, even null is rejected.
        assertFalse(verifier.verify(null));
        verifier.setTemplate("SMS_136389430");
        verifier.sendCode("13800000000");
        String code = SmsSender.received("13800000000");
        assertFalse(getCode.isEnabled());
        // The wrong guess always differs from the real code: it is "000000" unless the sent code
        // is exactly that, in which case it is "000001".
        assertFalse(verifier.verify(code.equals("000000") ? "000001" : "000000"));
        assertTrue(verifier.verify(code));

        // Advancing the main looper clock by 61 seconds runs the whole countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        verifier.reset();
        // After reset, the code that verified earlier is rejected.
        assertFalse(verifier.verify(code));
    }
}
