/*
 * Every test in a subclass gets a fresh server on the proxy port and an empty task queue. The
 * helpers open screens, click views and rows, and read text, list rows, toasts and alerts. Every
 * helper that acts on a screen ends with idle(), so a following assertion sees work the action
 * started as already done.
 */
package com.ixvenia.tamilbooklibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvenia.tamilbooklibrary.standin.StandInServer;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens against the stand-in server, which listens on the proxy port that surefire sets, so
 * the app's fixed addresses reach it. Background tasks wait in a queue until idle() runs them, after
 * the screen is laid out, as a network reply comes after the first frame; each step is finished
 * when its call returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String SERVICE_URL = "http://webservice.example/axis2/services/TamilPadWS?wsdl";
    /**
     * Static, so the executor lambda and idle() share one queue; it is cleared before each test so
     * a task left from an earlier test never runs. It is concurrent because work on other threads
     * may queue tasks.
     */
    private static final Deque<Runnable> BACKGROUND = new ConcurrentLinkedDeque<>();
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Throws NumberFormatException if the proxy port property is not set.
        server = new StandInServer(Integer.parseInt(System.getProperty("http.proxyPort")));
        BACKGROUND.clear();
        // From here AsyncTask work does not run on its own but is added to BACKGROUND until idle()
        // takes it.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts a screen as the app starts it, with that intent, and lets its tasks finish. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name its component, as the intents the app starts do; next() results
            // and those built by open(Class) both have one.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Tasks are taken from the head, first queued first run. The main looper is idled after
        // each, so its results are posted and any task it queues runs before idle() returns; the
        // loop ends only when the queue is empty.
        for (Runnable task; (task = BACKGROUND.poll()) != null; ) {
            task.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Intent next(Activity activity) {
        // Takes the intent off the queue, so each call returns a later start, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowText(Activity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.listIdeas);
        // The row view is built fresh through the adapter, so any position can be read even if it
        // is not laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listIdeas);
        // A list whose data has not arrived has no adapter and counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listIdeas);
        // The item click gets no view and uses the position as the row id.
        list.performItemClick(null, position, position);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown, so tests can assert that none appeared.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
