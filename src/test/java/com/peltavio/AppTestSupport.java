package com.peltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.activities.MainActivity;
import com.peltavio.login.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the school server's stand-in, started once on a free port with the
 * seeded school unless peltavio.server already names one, and the host's part of a login as a
 * user does it.
 */
public abstract class AppTestSupport {

    protected static final StubServer server;

    static {
        // The host is Android's VM: Retrofit then delivers callbacks on the main thread, as there.
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("peltavio.server") == null) {
            server = StubServer.start(0, "stubs/server/seed.json");
            System.setProperty("peltavio.server", "http://127.0.0.1:" + server.port());
        } else {
            server = null;
        }
    }

    /**
     * Loads this class, and so points the app at the stand-in, before Robolectric starts the app,
     * whose start already reads server addresses.
     */
    @BeforeClass
    public static void pointTheAppAtTheServer() {
    }

    /**
     * Plays the host's part that Robolectric leaves out: starting the content providers of the
     * manifest, in a new process. Each test has folders of its own, while FileProvider keeps the
     * folders of the first test that used it, as a process keeps them: they are forgotten.
     */
    @Before
    public void startTheProviders() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.peltavio.com.squareup.picasso");
        Field fileProviderPaths = FileProvider.class.getDeclaredField("sCache");
        fileProviderPaths.setAccessible(true);
        ((Map<?, ?>) fileProviderPaths.get(null)).clear();
    }

    /** Runs the main looper for this long, for an answer that is to change nothing when it comes. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, while the server answers on other threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lays the list out and returns the view of the row at this position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the screen shows a text view with this text, and returns it. */
    protected static TextView waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The text view under the view that shows this text, or null. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the user name and password into the login screen, taps Login and waits for the answer. */
    protected static Intent logIn(LoginActivity activity, String userName, String password) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in from a new login screen and opens the home that it starts. */
    protected static MainActivity logInToHome(String userName, String password) {
        Intent home = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), userName, password);
        assertTrue(home != null && MainActivity.class.getName().equals(home.getComponent().getClassName()));
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** Checks that the address, which a screen loads, answers with content, as it does for the screen. */
    protected static void assertServed(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(url, 200, connection.getResponseCode());
            assertTrue(url, connection.getInputStream().readAllBytes().length > 0);
            connection.disconnect();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Taps the item of the latest popup menu that has this title. */
    protected static void pickFromPopup(String title) {
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, 0);
                idleUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    /** Builds and starts the screen that the given one has just started, which must be of the given class. */
    protected static <T extends Activity> T startedFrom(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
