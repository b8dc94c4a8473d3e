/*
 * Robolectric tests for RxHelper.countdown: each test subscribes, blocks in AppTest.waitFor until
 * completion, then checks the emitted values, the thread they arrived on and the elapsed time.
 */
package com.calneto.money.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calneto.money.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {

    /**
     * Counts down from time; returns the values, each marked where it came on another thread.
     */
    private static List<String> countdown(int time) throws InterruptedException {
        List<String> values = new ArrayList<>();
        // An array, so the completion lambda can set it, since lambdas may only capture
        // effectively final locals.
        boolean[] done = {false};
        RxHelper.countdown(time).subscribe(
                value -> values.add(value + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main")),
                error -> values.add(error.toString()),
                () -> done[0] = true);
        AppTest.waitFor("the countdown", () -> done[0]);
        return values;
    }

    @Test
    public void countdownEmitsDownToOneASecondApartOnTheMainThread() throws InterruptedException {
        long start = System.currentTimeMillis();
        assertEquals("[3, 2, 1]", countdown(3).toString());
        // Three values a second apart span about two seconds from first to last; 1900 ms leaves
        // slack for timing.
        assertTrue(System.currentTimeMillis() - start >= 1900);
    }

    @Test
    public void negativeCountdownEndsAtOnce() throws InterruptedException {
        long start = System.currentTimeMillis();
        // A negative start is expected to complete with no values, well before a one-second tick
        // could pass.
        assertEquals("[]", countdown(-2).toString());
        assertTrue(System.currentTimeMillis() - start < 1000);
    }
}
