/*
 * Checks the accessibility service. Its manifest entry must require the bind permission and carry
 * service metadata. Connecting adds one accessibility-overlay window whose back and home buttons
 * perform the matching global actions. Destroying the service removes the window again. The window
 * manager shadow is read between these steps to count the added views.
 */
package wisdom.washe.aiautomatortest.serviceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

import wisdom.washe.aiautomatortest.AppHarness;
import wisdom.washe.aiautomatortest.R;

public class MyAccessibilityTest extends AppHarness {

    @Test
    public void panelShowsWhileConnectedAndItsButtonsGoBackAndHome() throws Exception {
        ServiceController<MyAccessibility> controller = Robolectric.buildService(MyAccessibility.class).create();
        MyAccessibility service = controller.get();
        // Reading the manifest entry with GET_META_DATA is what fills info.metaData for the next
        // check.
        ServiceInfo info = service.getPackageManager().getServiceInfo(new ComponentName(service, MyAccessibility.class), PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission);
        assertNotNull(info.metaData.get("android.accessibilityservice"));

        // The panel exists only after the connect callback, so it is called before the window list
        // is read.
        service.onServiceConnected();
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        View panel = windows.getViews().get(0);
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, ((WindowManager.LayoutParams) panel.getLayoutParams()).type);
        panel.findViewById(R.id.tv_back).performClick();
        panel.findViewById(R.id.tv_home).performClick();
        // The global actions are recorded in tap order, back then home.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME),
                shadowOf(service).getGlobalActionsPerformed());

        controller.destroy();
        // Destroying the service must remove the panel it added.
        assertTrue(windows.getViews().isEmpty());
    }
}
