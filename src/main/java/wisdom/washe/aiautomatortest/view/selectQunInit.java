/*
 * Builds a floating panel with back and home buttons and adds it to the window through the given
 * WindowManager. Clicks go through the stored accessibility service as global back and home
 * actions, so getView must run before any click can be handled. The caller gets the added view
 * back and owns its removal.
 */
package wisdom.washe.aiautomatortest.view;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.serviceUtil.MyAccessibility;

public class selectQunInit implements View.OnClickListener{

    private static final int COUNT_DWON_TIME = 5000;
    private static final int COUNT_DOWN_TAG = 1;
    private LinearLayout mSeekBarView;
    private LinearLayout mContentView;
    private LinearLayout mArrowView;

    private MyAccessibility mSideBarService;
    private Context mContext;
    private WindowManager mWindowManager;

    private int mTagTemp = -1;
    private LinearLayout mAnotherArrowView;

    public selectQunInit() { }

    /**
     * Stores the window manager, service and arrow views, inflates the layout with no parent so
     * mFloatViewLayoutParams alone decides its placement, and adds it at once; calling it twice
     * adds a second panel.
     */
    public LinearLayout getView(Context context, WindowManager windowManager, WindowManager.LayoutParams mFloatViewLayoutParams, LinearLayout mArrowView, MyAccessibility mSideBarService, LinearLayout mAnotherArrowView) {
        mContext=context;
        mWindowManager=windowManager;
        this.mArrowView=mArrowView;
        this.mSideBarService=mSideBarService;
        this.mAnotherArrowView=mAnotherArrowView;
        mContentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.qun_but, null);
        mContentView.findViewById(R.id.tv_back).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_home).setOnClickListener(this);

        LinearLayout root = mContentView.findViewById(R.id.root);
        root.setPadding(0,0,15,0);
        mWindowManager.addView(mContentView, mFloatViewLayoutParams);
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            mSideBarService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        } else if (v.getId() == R.id.tv_home) {
            mSideBarService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
        }
    }

}
