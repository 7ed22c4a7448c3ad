/*
 * Stand-in for the support library's GridLayoutManager: RecyclerView (also a stand-in) lays its
 * items out in rows of spanCount when the orientation is VERTICAL, one row otherwise.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    final int spanCount;
    int orientation = VERTICAL;

    public GridLayoutManager(Context context, int spanCount) {
        // The span count is not checked here; the library's constructor throws
        // IllegalArgumentException when it is below 1.
        this.spanCount = spanCount;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
