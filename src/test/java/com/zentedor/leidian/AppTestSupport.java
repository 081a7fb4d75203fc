/*
 * Shared helpers for the Robolectric tests: one AppBackend for the whole JVM, a reset of
 * process-wide singletons before each test, direct HTTP calls to the backend, a server-side
 * sign-in shortcut and a polling wait. backend must be called before request or signIn, because
 * those read the static field and hit a null otherwise. The reset works by setting private static
 * fields to null by reflection, so renaming any of those fields makes every test fail with
 * IllegalStateException.
 */
package com.zentedor.leidian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.utils.LoginTypeUtils;
import com.zentedor.leidian.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.AppBackend;

/** One backend stand-in for the whole test run, and a wait that runs the main Looper meanwhile. */
public final class AppTestSupport {
    /**
     * Static, so every test class in the JVM shares one server; it is started once and never
     * stopped here.
     */
    private static AppBackend backend;

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in once and points the app at it (the leidian.server setting), and
     * forgets what an earlier test left in the process, as a new process would: SPUtil's cached
     * preferences of an earlier test's application, the login helper's debounce, EventBus and its
     * subscribers and sticky events.
     */
    public static synchronized AppBackend backend() {
        // The singletons are cleared on every call, not just the first, because each test starts
        // from this call.
        forget(SPUtil.class, "sp");
        forgetLastLoginClick();
        forget(EventBus.class, "defaultInstance");
        if (backend == null) {
            try {
                backend = AppBackend.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Set only on first start, since the URL stays the same for the rest of the run.
            System.setProperty("leidian.server", backend.url());
        }
        return backend;
    }

    /** LoginTypeUtils is one per process and drops a login within 2 s of the last one. */
    public static void forgetLastLoginClick() {
        forget(LoginTypeUtils.class, "mInstance");
    }

    private static void forget(Class<?> owner, String staticField) {
        try {
            // The field must be static: set(null, null) on an instance field throws, and a missing
            // field is turned into IllegalStateException.
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the phone in on the server by SMS code and stores the session as LoginActivity does. */
    public static LoginEntity signIn(String phone) {
        try {
            // Asks for a code first so the backend holds one, then reads it straight from the
            // backend instead of from any message.
            request("GET", "/thunder-api/sendMsg/code?mobile=" + phone, null);
            JsonObject body = new JsonObject();
            body.addProperty("phoneMobile", phone);
            body.addProperty("code", backend.smsCode(phone));
            body.addProperty("equipmentNo", "robolectric");
            body.addProperty("channelType", "1");
            String answer = request("POST", "/thunder-api/api/user/loginOrRegister", body.toString());
            // Only the "data" object of the answer maps onto LoginEntity; it is stored under
            // "login" exactly as returned.
            LoginEntity login = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), LoginEntity.class);
            SPUtil.setObject(RuntimeEnvironment.getApplication(), "login", login);
            return login;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain HTTP call to the backend stand-in, as another client of it would make. */
    public static String request(String method, String path, String json) throws IOException {
        return request(method, path, json, null);
    }

    public static String request(String method, String path, String json, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            // The session token travels in a header named "token", not in an Authorization header.
            connection.setRequestProperty("token", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body is written before getInputStream, which completes the request; a 4xx or 5xx
            // status makes getInputStream throw IOException.
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main Looper until the condition holds (requests answer on other threads). */
    public static void until(BooleanSupplier condition) {
        // Gives up after 10 s; the deadline is checked only between polls, so a slow condition can
        // overrun it a little.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Runs main-thread work that other threads posted, so their results reach the views
            // and toasts the condition reads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted alongside it finishes before the
        // caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
