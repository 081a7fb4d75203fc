package com.zentedor.leidian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zentedor.leidian.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.AppBackend;

/** One backend stand-in for the whole test run, and a wait that runs the main Looper meanwhile. */
public final class AppTestSupport {
    private static AppBackend backend;

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in once and points the app at it (the leidian.server setting), and
     * forgets what an earlier test left in the process: SPUtil's cached preferences of an earlier
     * test's application, and sticky events.
     */
    public static synchronized AppBackend backend() {
        try {
            Field cached = SPUtil.class.getDeclaredField("sp");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        EventBus.getDefault().removeAllStickyEvents();
        if (backend == null) {
            try {
                backend = AppBackend.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("leidian.server", backend.url());
        }
        return backend;
    }

    /** Runs the main Looper until the condition holds (requests answer on other threads). */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
