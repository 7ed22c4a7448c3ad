/*
 * Keeps a floating panel on screen for as long as the accessibility service runs. When the system
 * connects the service, it builds overlay layout parameters and lets selectQunInit create the
 * panel with them. onDestroy removes that panel through the same WindowManager. Accessibility
 * events and interrupts are ignored.
 */
package wisdom.washe.aiautomatortest.serviceUtil;

import android.accessibilityservice.AccessibilityService;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import wisdom.washe.aiautomatortest.view.selectQunInit;

/**
 * Shows the floating back/home panel over the screen while the service is connected.
 */
public class MyAccessibility extends AccessibilityService {

    private WindowManager mWindowManager;
    private LinearLayout mPanel;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_ACCESSIBILITY_OVERLAY lets an accessibility service draw over other apps without a
        // separate overlay permission. FLAG_NOT_FOCUSABLE leaves key input with the window
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the panel to the end edge (the right side in left-to-right layouts), centred
        // vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mPanel = new selectQunInit().getView(this, mWindowManager, params, null, this, null);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // mPanel is still null if the service is destroyed before it ever connected, and removal
        // is skipped then.
        if (mPanel != null) {
            mWindowManager.removeView(mPanel);
        }
        super.onDestroy();
    }
}
