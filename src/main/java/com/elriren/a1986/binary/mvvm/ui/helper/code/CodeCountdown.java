/*
 * Sends a fresh code through SmsSender, disables the code view during a 60 s CountDownTimer that
 * shows the seconds left, and restores the view's first text when the timer ends or reset runs;
 * verify compares against the last code sent.
 */
package com.elriren.a1986.binary.mvvm.ui.helper.code;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.security.SecureRandom;

/**
 * Sends a random six-digit code and counts 60 s down on the "get code" text, which can't be
 * tapped again until the count ends.
 */
public class CodeCountdown implements CodeVerifier {
    private static final SecureRandom random = new SecureRandom();
    private final TextView codeView;
    private final CharSequence idleText;
    private String template;
    private String code;
    private CountDownTimer timer;

    public CodeCountdown(TextView codeView) {
        this.codeView = codeView;
        this.idleText = codeView.getText();
    }

    @Override
    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public void sendCode(String phone) {
        if (timer != null) return;
        // nextInt(1000000) gives 0 to 999999, padded to six digits, so 42 becomes 000042.
        code = String.format("%06d", random.nextInt(1000000));
        SmsSender.send(phone, template, code);
        codeView.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds up: 59001 ms left shows 60, 1 ms shows 1.
                codeView.setText((left + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // The code is kept, so verify still passes after the countdown ends.
                stop();
            }
        }.start();
    }

    @Override
    public boolean verify(String code) {
        return this.code != null && this.code.equals(code);
    }

    @Override
    public void reset() {
        code = null;
        // cancel does not call onFinish, so stop runs here directly.
        if (timer != null) timer.cancel();
        stop();
    }

    private void stop() {
        timer = null;
        codeView.setEnabled(true);
        codeView.setText(idleText);
    }
}
