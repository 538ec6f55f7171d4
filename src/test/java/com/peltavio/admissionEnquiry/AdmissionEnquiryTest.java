/*
 * Walks the admission enquiry that starts from the login screen. The applicant enters a code and a
 * mobile number, then fills a form with a name, a class and a photo, and ends up logged in.
 * enquiryWithCode is shared by both tests, and the server's reply to the code decides whether a
 * toast or the list of forms follows. After each test, removeApplicants deletes the user row found
 * by the test's mobile number.
 */
package com.peltavio.admissionEnquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.activities.AdmissionEnquiryActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.utils.SP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdmissionEnquiryTest extends AppTestSupport {

    /** From the login screen: the enquiry, with the code and a new mobile number entered. */
    private static AdmissionEnquiryActivity enquiryWithCode(String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnAdmissionEnquiry).performClick();
        AdmissionEnquiryActivity enquiry = startedFrom(login, AdmissionEnquiryActivity.class);
        ((EditText) enquiry.findViewById(R.id.editRegistrationCode)).setText(code);
        ((EditText) enquiry.findViewById(R.id.editRegistrationMobileNumber)).setText("9811122233");
        // Submitting sends the code and number to the server, and the tests wait on what comes
        // back.
        enquiry.findViewById(R.id.btnSubmit).performClick();
        return enquiry;
    }

    /** The applicant's login leaves the school's directory as seeded, for the other tests. */
    @After
    public void removeApplicants() {
        server.table("users").remove(server.find("users", "mobile_no", "9811122233"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        enquiryWithCode("GVS-ADM-1999");
        // The reply arrives after the click, so the test waits for the server's message to appear
        // as a toast.
        idleUntil(() -> "This admission code is not valid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEnquiryWithANameAClassAndAPhotoLogsTheApplicantIn() throws Exception {
        AdmissionEnquiryActivity enquiry = enquiryWithCode("GVS-ADM-2025");
        // The list of forms appears only after the code has been accepted.
        idleUntil(() -> enquiry.findViewById(R.id.lvSchoolForms) != null);
        ListView forms = enquiry.findViewById(R.id.lvSchoolForms);
        // The item click is given a freshly built view of row 0, which opens the first form's
        // fields in listViewSchoolFormDetails.
        forms.performItemClick(forms.getAdapter().getView(0, null, forms), 0, 0);
        idleUntil(() -> enquiry.findViewById(R.id.listViewSchoolFormDetails) != null);
        RecyclerView student = enquiry.findViewById(R.id.listViewSchoolFormDetails);
        ((EditText) student.getChildAt(0).findViewById(R.id.editTextView)).setText("Asha Verma");
        // The list leaves out the chosen "Class 1": its first row is "Class 2".
        ((MaterialSpinner) student.getChildAt(1).findViewById(R.id.spinnerView)).getListView().performItemClick(null, 0, 0);
        // The photo button starts an activity for a result. The next lines answer that request
        // directly instead of running a picker.
        student.getChildAt(2).findViewById(R.id.btnChoosePhoto).performClick();
        File photo = new File(enquiry.getCacheDir(), "asha.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the file's path travels in the result intent, so three bytes are enough for the
            // upload to read a real file.
            out.write(new byte[]{1, 2, 3});
        }
        // receiveResult needs the intent of the original request, taken from
        // getNextStartedActivityForResult, so that the result reaches the request the photo button
        // made.
        shadowOf(enquiry).receiveResult(shadowOf(enquiry).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Moving on before "Upload complete" could submit the form before the photo's address is
        // known.
        idleUntil(() -> "Upload complete".equals(ShadowToast.getTextOfLatestToast()));

        enquiry.findViewById(R.id.btnNext).performClick();
        enquiry.findViewById(R.id.btnNext).performClick();
        // The enquiry is submitted once it finishes, after the two Next taps.
        idleUntil(enquiry::isFinishing);
        JsonObject stored = server.find("enquiries", "mobile", "9811122233");
        for (JsonElement e : stored.getAsJsonArray("form_data")) {
            JsonObject answer = e.getAsJsonObject();
            // The spinner's first row is stored as the value "2", and the photo as an address
            // containing /cloudinary/. Answers with other element ids are not checked.
            if (answer.get("elementId").getAsInt() == 102) assertEquals("2", answer.get("value").getAsString());
            if (answer.get("elementId").getAsInt() == 103) assertTrue(answer.get("value").getAsString().contains("/cloudinary/"));
        }
        // Finishing the enquiry starts the login screen, which finishes by itself. The stored
        // profile name is then the one typed into the form.
        LoginActivity login = startedFrom(enquiry, LoginActivity.class);
        idleUntil(login::isFinishing);
        assertEquals("Asha Verma", SP.PROFILE_NAME());
    }
}
