/*
 * Checks token refresh in the request helpers and the shared Volley queue. Each case moves the
 * saved Timestamp into the far past so the token counts as expired. A GET or POST through
 * RequestNet then renews the token before the call and stores a new expiry. The handler records
 * msg.what of each reply in arrival order. The list also records that a refresh token refused by
 * the server ends both requests with the 404 code and a toast.
 */
package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wisdom.washe.aiautomatortest.connect.VolleyRequest;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.RequestNet;

public class TokenRefreshTest extends AppHarness {

    @Test
    public void expiredTokenIsRefreshedAndSavedBeforeTheGetAndThePost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn("refresh-user");
        final List<Integer> replies = new ArrayList<>();
        // Built on the main looper so that replies are recorded in the order they are posted.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };

        String first = Config.getToken(app);
        // A timestamp far in the past marks the saved token as expired.
        Config.getPreferences(app).edit().putString("Timestamp", "2000-01-01 00:00:00").apply();
        RequestNet.UserGet(app, handler);
        waitFor(() -> replies.size() == 1);
        String second = Config.getToken(app);
        assertNotEquals(first, second);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The stored expiry is in the same fixed-width format, so plain string comparison orders
        // it by time. Greater than now means it lies in the future.
        assertTrue(Config.getPreferences(app).getString("Timestamp", "").compareTo(now) > 0);

        Config.getPreferences(app).edit().putString("Timestamp", "2000-01-01 00:00:00").apply();
        RequestNet.SendCaptcha("13800003333", app, handler);
        waitFor(() -> replies.size() == 2);
        // The POST path refreshes too, so the token differs again.
        assertNotEquals(second, Config.getToken(app));

        // An expired timestamp together with a refresh token the server rejects makes the refresh
        // fail for both calls.
        Config.getPreferences(app).edit().putString("Timestamp", "2000-01-01 00:00:00").putString("RefreshToken", "used").apply();
        RequestNet.UserGet(app, handler);
        waitFor(() -> replies.size() == 3);
        RequestNet.SendCaptcha("13800003333", app, handler);
        waitFor(() -> replies.size() == 4);
        assertEquals("refresh_token无效！", ShadowToast.getTextOfLatestToast());
        // The first two replies succeed, a GET with 202 and a POST with 201, and both refused
        // calls report 404.
        assertEquals(List.of(202, 201, 404, 404), replies);
    }

    @Test
    public void theAppKeepsOneRequestQueue() {
        // Counts the network dispatcher threads before and after getVolley. An equal count means
        // no second queue was started.
        long dispatchers = dispatchers();
        VolleyRequest.getVolley(RuntimeEnvironment.getApplication());
        assertEquals(dispatchers, dispatchers());
    }

    private static long dispatchers() {
        // Each running Volley queue owns NetworkDispatcher threads, so their count shows how many
        // queues exist.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
