package com.peltavio.feedHome;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed tests' shared steps: the home's feed after a login, one post found by its text, and a
 * screen that the feed starts for a result, handed back to the feed when it finishes.
 */
public abstract class FeedTestSupport extends AppTestSupport {

    /** Logs in and waits until the home's feed shows its posts. */
    protected static ActivityController<MainActivity> homeWithFeed(String userName, String password) {
        ShadowToast.reset();
        Intent intent = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), userName, password);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idleUntil(() -> feedList(home.get()).getAdapter().getItemCount() > 0);
        return home;
    }

    protected static RecyclerView feedList(MainActivity home) {
        return home.findViewById(R.id.rvFeed);
    }

    /** The shown row of the post whose text is given, laid out. */
    protected static View post(MainActivity home, String message) {
        View row = findPost(home, message);
        assertNotNull("no post " + message, row);
        return row;
    }

    protected static View findPost(MainActivity home, String message) {
        RecyclerView list = feedList(home);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tvFeedMessage).equals(message)) {
                return row;
            }
        }
        return null;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the view, then starts the screen that the home was asked to start for a result. */
    protected static <T extends Activity> T open(MainActivity home, View button, Class<T> screen) {
        button.performClick();
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertNotNull(intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Answers the quiz of this text from the home, option answers[q] of question q, and submits. */
    protected static QuizDetailScreenActivity answerQuiz(MainActivity home, String quiz, int... answers) {
        QuizDetailScreenActivity screen = open(home, post(home, quiz).findViewById(R.id.btnFeedOpen), QuizDetailScreenActivity.class);
        ExpandableListView list = screen.findViewById(R.id.expListviewQuizDetail);
        shadowOf(Looper.getMainLooper()).idle();
        for (int question = 0; question < answers.length; question++) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(question, answers[question])), 0);
        }
        shadowOf(screen).clickMenuItem(R.id.submit_button);
        idleUntil(screen::isFinishing);
        return screen;
    }

    /** Hands a finished screen's result back to the feed, as Android does. */
    protected static void finishTo(MainActivity home, Activity screen) {
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
