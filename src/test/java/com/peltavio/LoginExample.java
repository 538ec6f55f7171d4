/*
 * Logs in through the real login screen and prints, rather than asserts, what it finds: first the
 * server property, then either the latest toast or the home's profile name, school name and
 * visible entries. The intent that logIn returns is what MainActivity is built from, so the home
 * is only reached after a login that produced one.
 */
package com.peltavio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltavio.activities.MainActivity;
import com.peltavio.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's example, not part of the test suite: Robolectric plays the host, starts the
 * launcher, logs in as -Duser with -Dpassword and prints what the home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample extends AppTestSupport {

    @Test
    public void logInAndShowTheHome() {
        System.out.println("Server: " + System.getProperty("peltavio.server"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The user and password come from system properties. When they are unset, they fall back
        // to teacher and teacher123.
        Intent home = logIn(login, System.getProperty("user", "teacher"), System.getProperty("password", "teacher123"));
        // A null intent means the login never reached the home, so the latest toast is the only
        // explanation printed. The method returns before building MainActivity, which needs that
        // intent.
        if (home == null) {
            System.out.println("Login screen says: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        System.out.println("Home: " + ((TextView) main.findViewById(R.id.tvProfileName)).getText()
                + ", " + ((TextView) main.findViewById(R.id.tvSchoolName)).getText());
        ViewGroup entries = main.findViewById(R.id.llEntries);
        // Hidden children are skipped, so only the entries shown to the logged-in role are
        // printed. Each visible child is cast to TextView.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (entries.getChildAt(i).getVisibility() == View.VISIBLE) {
                System.out.println("  [" + ((TextView) entries.getChildAt(i)).getText() + "]");
            }
        }
    }
}
