package wisdom.washe.aiautomatortest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.RequestNet;

public class TokenRefreshTest extends AppHarness {

    @Test
    public void expiredTokenIsRefreshedAndSavedBeforeTheGetAndThePost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn("refresh-user");
        final List<Integer> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.what);
            }
        };

        String first = Config.getToken(app);
        Config.getPreferences(app).edit().putString("Timestamp", "2000-01-01 00:00:00").apply();
        RequestNet.UserGet(app, handler);
        waitFor(() -> replies.size() == 1);
        String second = Config.getToken(app);
        assertNotEquals(first, second);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        assertTrue(Config.getPreferences(app).getString("Timestamp", "").compareTo(now) > 0);

        Config.getPreferences(app).edit().putString("Timestamp", "2000-01-01 00:00:00").apply();
        RequestNet.SendCaptcha("13800003333", app, handler);
        waitFor(() -> replies.size() == 2);
        assertNotEquals(second, Config.getToken(app));
        assertEquals(List.of(202, 201), replies);
    }
}
