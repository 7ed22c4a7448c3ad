/*
 * Stand-in for the support library's RecyclerView, which is served only from Google's own
 * repository. It recycles nothing: every time an adapter or layout manager is set, or the adapter
 * reports a change, it creates and binds one holder per item and shows each holder's itemView,
 * in rows of the GridLayoutManager's span count.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;
    private LayoutManager mLayout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // A null adapter throws here, unlike the library, where null detaches the current adapter.
        adapter.mRecyclerView = this;
        rebuild();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        rebuild();
    }

    /** Only a size hint for the real widget's measuring; every item is laid out here anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int span = 1;
        if (mLayout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) mLayout;
            span = grid.orientation == GridLayoutManager.VERTICAL ? grid.spanCount : Integer.MAX_VALUE;
        }
        LinearLayout row = null;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            // The view type is always 0 here; the library passes getItemViewType(position).
            ViewHolder holder = mAdapter.onCreateViewHolder(row, 0);
            mAdapter.onBindViewHolder(holder, i);
            row.addView(holder.itemView, span == 1 ? holder.itemView.getLayoutParams()
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final android.view.View itemView;

        public ViewHolder(android.view.View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
