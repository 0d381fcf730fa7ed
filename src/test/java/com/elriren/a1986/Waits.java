package com.elriren.a1986;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work that other threads (the backend, GL, camera and saver threads) hand to the main looper. */
public final class Waits {

    private Waits() {
    }

    /** idles the main looper until ok holds, for 10 s at most, and fails when it never does */
    public static void await(BooleanSupplier ok) throws InterruptedException {
        // 1000 rounds of 10 ms give the 10 s limit. The condition is checked before each round, so
        // one that already holds returns at once without idling.
        for (int i = 0; i < 1000 && !ok.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more so that the last idle counts, and fails the test on timeout.
        assertTrue(ok.getAsBoolean());
    }

    /** the next screen the activity starts, waited for */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = {null};
        // getNextStartedActivity consumes the intent, so once one is found it is kept in the array
        // and not asked for again.
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
