package com.welnotix.incusquiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.welnotix.incusquiz.utilities.VolleySingleton;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs in-process and the app's backend setting points at it;
 * helpers drive screens the way a user does and wait for Volley's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static BackendServer server;

    @Before
    public void startBackend() {
        synchronized (AppTest.class) {
            if (server == null) {
                server = BackendServer.start(0);
                System.setProperty("incusquiz.backend", "http://127.0.0.1:" + server.getPort());
            }
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /** Signs a user into prefs "Login" the way LoginActivity stores it. */
    protected static void signedIn(String userId, String name, String email, String phone, String role) {
        prefs().edit().putString("UserID", userId).putString("Name", name).putString("Emailid", email)
                .putString("Phonenumber", phone).putString("Role", role).putString("City", "Pune")
                .putString("DOB", "1990-01-01").commit();
    }

    /**
     * Signs in on the launcher as a user would: types the phone number, taps the Google button and picks the Google
     * account; returns the sign-in screen (it finishes once Home opens).
     */
    protected static LoginActivity googleSignIn(String email, String name, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_phoneno)).setText(phone);
        login.findViewById(R.id.bn_google_signin).performClick();
        Intent signIn = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("displayName", name));
        return login;
    }

    /** Runs the main looper until the condition holds (Volley answers on background threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action, then waits until count requests whose URL contains urlPart have finished. */
    protected static void awaitRequests(String urlPart, int count, Runnable action) {
        AtomicInteger done = new AtomicInteger();
        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            if (request.getUrl().contains(urlPart)) {
                done.incrementAndGet();
            }
        };
        queue.addRequestFinishedListener(listener);
        action.run();
        waitUntil(() -> done.get() >= count);
        queue.removeRequestFinishedListener(listener);
    }

    /** Runs the action while the backend setting points at a path the stand-in answers with 404, as a failing server. */
    protected static void withBackendFailing(Runnable action) {
        String base = System.getProperty("incusquiz.backend");
        System.setProperty("incusquiz.backend", base + "/down");
        try {
            action.run();
        } finally {
            System.setProperty("incusquiz.backend", base);
        }
    }

    /** Sends a backend call straight to the stand-in (test data set-up and checks); returns the reply body. */
    protected static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("incusquiz.backend") + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(bytes);
            }
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs a JSON object to the stand-in and returns the reply object. */
    protected static JSONObject post(String path, JSONObject body) {
        try {
            return new JSONObject(call("POST", path, body.toString()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The next activity the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + started);
        }
        return launch(type, started);
    }

    /** Texts of every visible TextView under the activity's window, laid out on a tall screen. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        collect(decor, out);
        return out;
    }

    protected static boolean shows(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Fires the swipe container's refresh listener, as a pull down the list does. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
