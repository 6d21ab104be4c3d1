/*
 * Tests for GroupActivity's create form. Submitting with the name or description empty must show a
 * toast and keep the screen open. A complete form must finish the screen and post "creategroup" on
 * EventBus. The second test makes the service answer with an empty body or an HTML error page
 * through TestSupport.failing. It then expects the commit button to come back on, no exception to
 * escape on any thread, and the screen to stay open.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ef.service.client.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.eventbus.EventBus;
import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.app.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    /**
     * Filled on the main thread by onEventMainThread; read by the wait for "creategroup".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() {
        TestSupport.service();
        App.userId = "u1001";
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String event) {
        events.add(event);
    }

    @Test
    public void needsNameAndDescriptionThenCreatesTheGroup() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupActivity.startActivity(host);
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("EF客户端", activity.getSupportActionBar().getTitle());
        EditText name = activity.findViewById(R.id.create_group_name);
        EditText desc = activity.findViewById(R.id.create_group_decs);
        // Three rejected cases: both fields empty, description missing, and name missing.
        String[][] missing = {{"", ""}, {"读书会", ""}, {"", "每月一本"}};
        for (String[] fields : missing) {
            name.setText(fields[0]);
            desc.setText(fields[1]);
            // The reset makes sure the toast read below came from this click; otherwise the
            // previous pass's toast would satisfy the check even if this click showed none.
            ShadowToast.reset();
            shadowOf((View) activity.findViewById(R.id.create_group_commit)).checkedPerformClick();
            assertEquals("请完善群组信息", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        name.setText("读书会");
        desc.setText("每月一本");
        shadowOf((View) activity.findViewById(R.id.create_group_commit)).checkedPerformClick();
        TestSupport.waitFor(activity::isFinishing);
        // The event may arrive after the screen finishes, so it is awaited separately.
        TestSupport.waitFor(() -> events.contains("creategroup"));
    }

    @Test
    public void anEmptyAnswerOrAnErrorPageEnablesCreateAgain() throws Exception {
        // Built without an intent, since this test only needs the form.
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.create_group_name)).setText("读书会");
        ((EditText) activity.findViewById(R.id.create_group_decs)).setText("每月一本");
        View commit = activity.findViewById(R.id.create_group_commit);
        // A copy-on-write list, because the handler can add from a background thread while the
        // test thread reads.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that end other threads land in crashes instead of failing silently elsewhere.
        // The handler is put back in the outer finally so later tests keep the original.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Two failing answers: an empty body and an HTML error page instead of the expected
            // data.
            for (String body : new String[]{"", "<html>Internal Server Error</html>"}) {
                Runnable restore = TestSupport.failing(body);
                try {
                    shadowOf(commit).checkedPerformClick();
                    // The button coming back on is taken as the sign that the failed answer has
                    // been handled.
                    TestSupport.waitFor(commit::isEnabled);
                    // This pause gives an exception thrown late by the failed request time to
                    // reach the handler before crashes is checked.
                    Thread.sleep(200);
                    // Comparing with an empty list prints any captured throwables if the check
                    // fails.
                    assertEquals(new ArrayList<Throwable>(), crashes);
                    assertFalse(activity.isFinishing());
                } finally {
                    // Run in finally so the normal answers return even when an assertion fails.
                    restore.run();
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
