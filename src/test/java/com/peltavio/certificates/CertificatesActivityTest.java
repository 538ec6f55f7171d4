/*
 * Checks the certificates screen for students. A student's certificates are listed, and tapping
 * one opens a viewing intent whose URL the test server serves, while an unknown name is not found.
 * A student with an unpaid fee past its due date is shown no list at all.
 */
package com.peltavio.certificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.certificates.activities.CertificatesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class CertificatesActivityTest extends AppTestSupport {

    /**
     * Logs in, taps the certificates entry on home, and returns the activity built from the
     * started intent.
     */
    private static CertificatesActivity openCertificates(String user, String password) {
        MainActivity home = logInToHome(user, password);
        home.findViewById(R.id.entryCertificates).performClick();
        return startedFrom(home, CertificatesActivity.class);
    }

    @Test
    public void aStudentSeesTheirCertificatesAndOpensOne() throws Exception {
        CertificatesActivity activity = openCertificates("student", "student123");
        RecyclerView certificates = activity.findViewById(R.id.rvCertificate);
        // The two rows are the student's seeded certificates, loaded asynchronously.
        idleUntil(() -> certificates.getChildCount() == 2);
        assertEquals("Science Fair, First Prize", ((TextView) certificates.getChildAt(0).findViewById(R.id.tvCertificateName)).getText().toString());
        certificates.getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The viewing intent's data is the certificate's URL, which must be served.
        assertServed(view.getDataString());
        HttpURLConnection unknown = (HttpURLConnection) new URL(view.getDataString().replace("science_fair", "unknown")).openConnection();
        // Swapping the name in the same URL must give 404, so the server matches on the
        // certificate name.
        assertEquals(404, unknown.getResponseCode());
    }

    @Test
    public void aStudentWhoOwesAFeePastItsDueDateIsShownNoCertificates() {
        // Rohan has not paid Class 2 B's "Field Trip", due ten days ago.
        RecyclerView certificates = openCertificates("rohan", "rohan123").findViewById(R.id.rvCertificate);
        // There is no event to wait for when nothing is shown, so a fixed wait gives the request
        // time to come back.
        idleFor(2000);
        // The adapter is never set, so the blocked student gets no list rather than an empty one.
        assertNull(certificates.getAdapter());
    }
}
