/*
 * Rates the app as a parent from the home's Rate Us entry. Submitting without stars is refused and
 * adds no review. Four stars and a comment store a review on the fake server, finish the screen,
 * open the store listing and set isAppRated. After that, a newly built home hides the entry.
 */
package com.peltavio.rateUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.rateUs.activities.RateUsActivity;
import com.peltavio.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateUsActivityTest extends AppTestSupport {

    @Test
    public void noStarsAreRefusedAndARatingIsStored() {
        MainActivity home = logInToHome("parent", "parent123");
        home.findViewById(R.id.entryRateUs).performClick();
        RateUsActivity rate = startedFrom(home, RateUsActivity.class);
        // The review count is taken first, so the refused submit can be shown to add nothing.
        int reviews = server.table("reviews").size();

        rate.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please provide a rating", ShadowToast.getTextOfLatestToast());
        assertEquals(reviews, server.table("reviews").size());

        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rate.findViewById(R.id.etReview)).setText("Very useful");
        rate.findViewById(R.id.btnSubmit).performClick();
        // The review is sent before the screen closes, so finishing is the sign that it completed.
        idleUntil(rate::isFinishing);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // The review is looked up with userId as the string 1004, matching how the screen stores
        // it.
        assertEquals("Very useful", server.find("reviews", "userId", "1004").get("comments").getAsString());
        assertEquals("market://details?id=com.peltavio", shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(AppUtils.sharedpreferences.getBoolean("isAppRated", false));
        // Once rated, the home offers the rating no more.
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.entryRateUs).getVisibility());
    }
}
