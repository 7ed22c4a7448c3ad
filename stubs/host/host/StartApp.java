/*
 * Stand-in for an Android phone: starts the backend stand-in, then the app under Robolectric as
 * Android would (TApplication, then the launcher activity), and prints the texts that the launcher
 * shows. Run it with the start command in README.md; it is not part of the test run.
 */
package host;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wisdom.washe.aiautomatortest.MainActivity;
import wisdom.washe.aiautomatortest.R;

public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void launch() throws Exception {
            new BackendServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
            print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
        }

        private static void print(View view) {
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                System.out.println(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
