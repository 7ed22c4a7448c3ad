package wisdom.washe.aiautomatortest.utils;

import android.os.Build;

/**
 * Facts about the phone the app runs on.
 */
public class SystemUtil {
    public static boolean IS_HUAWEI() {
        // Compared without regard to case, so "Huawei" matches too.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
