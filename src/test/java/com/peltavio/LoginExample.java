package com.peltavio;

import android.content.Intent;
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
        Intent home = logIn(login, System.getProperty("user", "teacher"), System.getProperty("password", "teacher123"));
        if (home == null) {
            System.out.println("Login screen says: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        ViewGroup screen = Robolectric.buildActivity(MainActivity.class, home).setup().get().findViewById(R.id.llMain);
        System.out.println("Home:");
        for (int i = 0; i < screen.getChildCount(); i++) {
            System.out.println("  " + ((TextView) screen.getChildAt(i)).getText());
        }
    }
}
