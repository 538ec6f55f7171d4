/*
 * Lists a school's links for a login and opens them. For a parent two links show: the first opens
 * in the in-app GenericWebView with its url extra, the second leaves the app through an
 * ACTION_VIEW intent. For a teacher three links show. The test then calls the same service
 * directly and checks that each icon address it returns is served.
 */
package com.peltavio.third_party_url;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.fragments.GenericWebView;
import com.peltavio.third_party_url.interFace.ThirdPartyUrlClient;
import com.peltavio.third_party_url.model.ThirdPartEntryData;
import com.peltavio.third_party_url.model.ThirdPartUrlSetData;
import com.peltavio.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyUrlTest extends AppTestSupport {

    @Test
    public void aParentSeesTheSchoolsLinksForParentsAndOpensOneInTheApp() {
        MainActivity home = logInToHome("parent", "parent123");
        home.findViewById(R.id.entryOtherLinks).performClick();
        ThirdPartyUrlActivity activity = startedFrom(home, ThirdPartyUrlActivity.class);
        RecyclerView links = activity.findViewById(R.id.rvThirdPartyUrlList);
        // The rows appear only after the fetch, so the child count is polled.
        idleUntil(() -> links.getChildCount() == 2);
        assertEquals("School Website", ((TextView) links.getChildAt(0).findViewById(R.id.tvRecipientName)).getText().toString());
        // The two rows end differently: the first in the in-app viewer, the second with an outside
        // view intent.
        links.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://greenvalley.example", page.getStringExtra("url"));
        links.getChildAt(1).performClick();
        // Only the action is checked for the second link; its address is not.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aTeachersLinksShowTheirIcons() throws Exception {
        MainActivity home = logInToHome("teacher", "teacher123");
        home.findViewById(R.id.entryOtherLinks).performClick();
        RecyclerView links = startedFrom(home, ThirdPartyUrlActivity.class).findViewById(R.id.rvThirdPartyUrlList);
        idleUntil(() -> links.getChildCount() == 3);
        // The icons at the addresses that the screen is given, which its rows load.
        for (ThirdPartUrlSetData link : ThirdPartyUrlClient.getInstance().getApiService()
                .fetchThirdPartyUrl(new ThirdPartEntryData(SP.SCHOOL_ID(), SP.USER_TYPE_ID())).execute().body().responseObject) {
            assertServed(link.icon_url);
        }
    }
}
