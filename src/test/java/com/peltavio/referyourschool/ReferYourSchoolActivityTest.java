/*
 * Checks that an admin sees two referral codes and that sharing the first wraps a plain text share
 * in a chooser. The chooser's EXTRA_INTENT carries the inner intent, whose EXTRA_TEXT is the
 * message with the code.
 */
package com.peltavio.referyourschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferYourSchoolActivityTest extends AppTestSupport {

    @Test
    public void theLoginsReferralCodesAreSharedThroughTheShareSheet() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryReferSchool).performClick();
        ReferYourSchoolActivity refer = startedFrom(home, ReferYourSchoolActivity.class);
        RecyclerView codes = refer.findViewById(R.id.rvReferralCodes);
        // The adapter count is used, so rows that are not laid out are still counted.
        assertEquals(2, codes.getAdapter().getItemCount());

        row(codes, 0).findViewById(R.id.ivShareCode).performClick();
        // The share icon starts a chooser rather than the share itself, so the message is
        // unwrapped from the chooser's extra.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bring your school to Peltavio with my referral code GVS-ANITA-2024", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
