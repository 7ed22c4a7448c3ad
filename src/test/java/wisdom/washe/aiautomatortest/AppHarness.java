package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.BackendServer;
import wisdom.washe.aiautomatortest.SQLiteHelper.DBOpenHelper;
import wisdom.washe.aiautomatortest.utils.wxQunList;

/**
 * Runs each test in a fresh TApplication; the app's static singletons are cleared after each test
 * so the next application makes its own. The backend stand-in is started once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    private static BackendServer server;

    protected static BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        return server;
    }

    @After
    public void clearSingletons() {
        TApplication.qunDao = null;
        TApplication.selQunDao = null;
        TApplication.Volley = null;
        DBOpenHelper.instance = null;
        wxQunList.names = new ArrayList<>();
        wxQunList.subNames.clear();
        wxQunList.initSubNowNames();
    }

    /** Idles the main looper, where Volley delivers, until done or 10 seconds pass. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity as Android starts it from the given intent. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the activity that the given activity asked for last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent + " is not " + type, intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent).get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The launcher activity, started from the launch intent as the home screen does. */
    protected static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(MainActivity.class, intent).get();
    }
}
