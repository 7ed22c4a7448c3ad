package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.BackendServer;
import wisdom.washe.aiautomatortest.SQLiteHelper.DBOpenHelper;
import wisdom.washe.aiautomatortest.utils.RequestNet;
import wisdom.washe.aiautomatortest.utils.wxQunList;

/**
 * Runs each test in a fresh TApplication; the app's static singletons are cleared after each test
 * so the next application makes its own. The backend stand-in is started once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Created on first use and never cleared, so one server on base_url's port serves every test
     * in the run.
     */
    private static BackendServer server;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    static {
        // Keeps a copy of the console, where the backend prints the captchas it sends.
        final PrintStream out = System.out;
        // Each byte goes to the real console first and then into the copy. The lock guards against
        // the backend printing from another thread.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
    }

    /** The last captcha that the backend printed for the phone number. */
    protected static String captcha(String mobile) {
        String printed;
        synchronized (console) {
            printed = new String(console.toByteArray(), StandardCharsets.UTF_8);
        }
        // Matches " <mobile>: " followed by six digits. The loop keeps the last match, so a resent
        // captcha wins, and null means none was printed.
        Matcher m = Pattern.compile(" " + mobile + ": (\\d{6})").matcher(printed);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Signs in through the app's WeChat code login and waits for the user to be saved. */
    protected static void signIn(String code) throws Exception {
        server();
        final boolean[] done = {false};
        // The handler runs on the main looper, which waitFor idles. Any message other than 202,
        // such as a 404, leaves done false, so the wait times out.
        RequestNet.WxLogin(code, RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = msg.what == 202;
            }
        });
        waitFor(() -> done[0]);
    }

    protected static BackendServer server() throws Exception {
        if (server == null) {
            // The port is taken from base_url, so the app's requests reach this server without
            // changing that setting.
            server = new BackendServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        return server;
    }

    @After
    public void clearSingletons() {
        // Cleared so the next TApplication builds its own. A leftover would still belong to the
        // previous application.
        TApplication.qunDao = null;
        TApplication.selQunDao = null;
        TApplication.Volley = null;
        DBOpenHelper.instance = null;
        // Resets wxQunList's static state so no group names carry over into the next test.
        wxQunList.names = new ArrayList<>();
        wxQunList.subNames.clear();
        wxQunList.initSubNowNames();
    }

    /** Idles the main looper, where Volley delivers, until done or 10 seconds pass. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10,000 ms. The failure shows the last toast, which is where RequestNet
        // reports server errors.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out, last toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives Volley's worker threads time to post replies between idles.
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
        // Compares class names, because the recorded intent names its target only by component.
        assertTrue(intent + " is not " + type, intent.getComponent().getClassName().equals(type.getName()));
        return start(type, intent).get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the launcher's entry with the label and starts the screen that it asks for. */
    protected static <T extends Activity> T open(String label, Class<T> type) {
        MainActivity main = launch();
        clickText(main, label);
        return next(main, type);
    }

    /** Clicks the first touchable view on the activity's screen that shows the label. */
    protected static void clickText(Activity activity, String label) {
        // Searches only touchable views, and the first one whose subtree shows the label wins.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (texts(v).contains(label)) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** Plays an installed WeChat: records each request the app sends it, and hands each answer intent to the app's handler. */
    protected static List<BaseReq> playWeChat() {
        final List<BaseReq> sent = new ArrayList<>();
        // Any method not listed throws, so an unexpected call into WeChat fails the test.
        TApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                            return true;
                        case "sendReq":
                            return sent.add((BaseReq) args[0]);
                        case "handleIntent":
                            ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                            return true;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return sent;
    }

    /** Every visible text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Only text views that are shown count. Their order follows the view tree.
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
        // Started from the package's real launch intent, as the home screen would start it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(MainActivity.class, intent).get();
    }
}
