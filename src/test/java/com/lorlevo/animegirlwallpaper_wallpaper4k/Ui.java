/*
 * Helpers for tests that run on Robolectric's paused main looper: waitFor alternates advancing the
 * looper clock with real sleeps, and pullToRefresh reaches the refresh listener through
 * reflection.
 */
package com.lorlevo.animegirlwallpaper_wallpaper4k;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waiting on the main looper, and a pull-to-refresh. */
final class Ui {

    private Ui() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("Timed out waiting");
            }
            // idleFor moves the looper clock 50 ms and runs the posted tasks that are due; the
            // real sleep lets background threads, such as the database reads, post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Calls the layout's refresh listener, as a finished pull does. (A pull under Robolectric
     * stops at the release animation, which advances only while a window draws.)
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // With no listener set, the field is null and the call throws NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
