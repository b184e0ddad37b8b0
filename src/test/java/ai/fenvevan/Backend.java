package ai.fenvevan;

import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.backend.BackendServer;
import ai.fenvevan.retrofit.ApiClient;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/** Test helpers: the backend replacement in-process on a free port, and waiting for its answers. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** Starts the backend once for the test run, clears its memory and points the app's client and photos at it. */
    public static synchronized BackendServer start() {
        try {
            if (server == null) {
                // Port 0 lets the system choose a free port. The server lives in a static field,
                // so one instance serves the whole test run.
                server = BackendServer.start(0);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Cleared on every start, so a test never sees users or cases left by an earlier one.
        server.store.clear();
        ApiClient.setBaseUrl(server.baseUrl());
        ApiClient.setImageUrl(server.baseUrl() + "image/");
        return server;
    }

    /** Runs the main looper until the condition holds (a backend answer has arrived), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Retrofit callbacks are posted to the main looper, and they run only when the looper
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so an answer that arrives during the
            // last idle still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the method returns without asserting; the
                // caller's own checks then fail.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
