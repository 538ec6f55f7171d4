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
        idleUntil(() -> links.getChildCount() == 2);
        assertEquals("School Website", ((TextView) links.getChildAt(0).findViewById(R.id.tvRecipientName)).getText().toString());
        links.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://greenvalley.example", page.getStringExtra("url"));
        links.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
