/*
 * Exercises login by one-time code, reached from the login screen's OTP button through
 * openFromLogin, with submitMobileNumber as the shared way to type a number and submit. A known
 * number makes the OTP field appear. A wrong code is refused with a toast, while the code in the
 * newest row of the fake server's otps table logs in: the screen finishes, starts the home and
 * stores the user id and the bus-tracking institution id. A too-short number is refused locally,
 * and an unregistered one gets a message while the OTP field stays hidden.
 */
package com.peltavio.otpLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.otpLogin.activities.EnterMobileNumberForOTPActivity;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterMobileNumberForOTPActivityTest extends AppTestSupport {

    /** Opens the OTP login from the login screen, as the user does. */
    private static EnterMobileNumberForOTPActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLoginWithOtp).performClick();
        // The screen is reached through the button rather than built directly, so the intent that
        // the login screen sends is covered too.
        return startedFrom(login, EnterMobileNumberForOTPActivity.class);
    }

    private static void submitMobileNumber(EnterMobileNumberForOTPActivity activity, String mobile) {
        ((EditText) activity.findViewById(R.id.etEnterMobileNumber)).setText(mobile);
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void aKnownNumberGetsAnOtpThatLogsIn() {
        EnterMobileNumberForOTPActivity activity = openFromLogin();
        EditText otpField = activity.findViewById(R.id.etEnterOTP);
        submitMobileNumber(activity, "9800000002");
        // The OTP field is shown only after the number is accepted, hence the wait on its
        // visibility before any code is typed.
        idleUntil(() -> otpField.getVisibility() == View.VISIBLE);

        otpField.setText("0");
        // The same Submit button is clicked again; with the OTP field showing, this click checks
        // the typed code instead of the number.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.otp_entered_does_not_match_please_try_again), ShadowToast.getTextOfLatestToast());

        JsonArray sent = server.table("otps");
        // The code is read from the newest row of the server's otps table, the one issued for this
        // request.
        otpField.setText(sent.get(sent.size() - 1).getAsJsonObject().get("otp").getAsString());
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The empty default makes the assertion fail, not throw, if no user id was stored.
        assertEquals("1002", AppUtils.sharedpreferences.getString("userId", ""));
        // The bus-tracking account of the school is joined after the login.
        idleUntil(() -> AppUtils.sharedpreferences.getLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, 0) == 3101);
    }

    @Test
    public void anUnknownOrInvalidNumberGetsNoOtp() {
        EnterMobileNumberForOTPActivity activity = openFromLogin();
        // Five digits are refused before any request, so the toast can be asserted at once without
        // waiting.
        submitMobileNumber(activity, "12345");
        assertEquals(activity.getString(R.string.please_enter_a_valid_mobile_number), ShadowToast.getTextOfLatestToast());

        submitMobileNumber(activity, "9811111111");
        // This message comes back from the server, so it is awaited, unlike the local check above.
        idleUntil(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.etEnterOTP).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
