/*
 * Displays a read-only list of groups, one row per entry showing its name and its count. Rows are
 * read from mDatas at bind time. containsData swaps in a new list and redraws every row, and the
 * adapter keeps no selection state between lists.
 */
package wisdom.washe.aiautomatortest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.entity.qunList;

public class qunShowListAdapter extends RecyclerView.Adapter<qunShowListAdapter.NormalHolder> {
    private Context mContext;
    private List<qunList> mDatas;

    public qunShowListAdapter(Context context, List<qunList> dates) {
        this.mContext = context;
        this.mDatas = dates;
    }

    /**
     * 刷新数据显示
     * @param dates
     */
    public void containsData(List<qunList> dates)
    {
        mDatas = dates;
        // Redraws from the list passed in, which is kept by reference like the constructor's.
        notifyDataSetChanged();
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qun_template, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalHolder holder, final int position) {
        holder.setContent(position);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 模板
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView _qun_name;
        public TextView _qun_count;

        public NormalHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused each time the holder is rebound
            // to another position.
            _qun_name = itemView.findViewById(R.id.qun_name);
            _qun_count = itemView.findViewById(R.id.qun_count);
        }

        public void setContent(final int position) {
            _qun_name.setText(mDatas.get(position).getName());
            // The count is wrapped in parentheses next to the name, so a count of 12 shows as
            // (12).
            _qun_count.setText("("+mDatas.get(position).getCount()+")");
        }
    }
}
