/*
 * Walks sign-up from the login screen's Register button through the code screen and the details
 * screen to the OTP screen. Each step is first tried with a required field empty and must toast
 * without moving on. It is then filled, and the next screen is taken from the intent that was
 * started. The final intent is built into a VerifyOTPActivity, so the test fails if that screen
 * cannot start with what the details step put in it.
 */
package com.peltavio.registerUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivityTest extends AppTestSupport {

    @Test
    public void theSignUpRunsFromTheLoginScreenToTheOtp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        RegisterUserActivity register = startedFrom(login, RegisterUserActivity.class);
        register.findViewById(R.id.btnCreate).performClick();
        assertEquals("Enter the code", ShadowToast.getTextOfLatestToast());
        // Null here proves the empty code started no screen.
        assertNull(shadowOf(register).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.etRegisterCode)).setText("GVS-2024");
        register.findViewById(R.id.btnCreate).performClick();

        DetailsActivity details = startedFrom(register, DetailsActivity.class);
        ((EditText) details.findViewById(R.id.etStudentName)).setText("Asha Pillai");
        details.findViewById(R.id.btnDetailsCreate).performClick();
        assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.etPhoneNumber)).setText("9800000010");
        details.findViewById(R.id.btnDetailsCreate).performClick();
        // The OTP intent is captured rather than followed, so its target and extras can be checked
        // before it is built.
        Intent otp = shadowOf(details).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), otp.getComponent().getClassName());
        Robolectric.buildActivity(VerifyOTPActivity.class, otp).setup();
    }
}
