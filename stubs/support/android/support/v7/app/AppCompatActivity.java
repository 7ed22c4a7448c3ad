/*
 * Stand-in for the support library's AppCompatActivity (android.support.v7 is served only from
 * Google's own repository, which is not reachable here). The app's screens use nothing beyond what
 * the framework Activity already has, so this is a plain Activity under the support library's name.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library's class, this accepts any theme; the real one throws IllegalStateException
 * unless the theme is Theme.AppCompat or a descendant.
 */
public class AppCompatActivity extends Activity {
}
