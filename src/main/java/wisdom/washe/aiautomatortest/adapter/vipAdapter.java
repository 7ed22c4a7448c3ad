/*
 * Shows the VIP period options as tappable rows and keeps the choice in each item's own checked
 * flag, not in the adapter. Tapping a row calls setCheck with that item's id. setCheck rewrites
 * the flag on every item and redraws the list, so each row's colors follow its flag on the next
 * bind. getVipFun reads the chosen item back for the caller.
 */
package wisdom.washe.aiautomatortest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.entity.vipFun;

/**
 * VIP时间段选择适配器
 */

public class vipAdapter extends RecyclerView.Adapter<vipAdapter.NormalHolder> {
    private Context mContext;
    /**
     * Selection is stored in these items, so tapping a row changes the objects in the caller's own
     * list.
     */
    private List<vipFun> mDatas;

    public vipAdapter(Context context, List<vipFun> dates) {
        this.mContext = context;
        this.mDatas = dates;
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_template, parent, false);
        return new NormalHolder(view) ;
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
     * vip模板
     */

    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView vip_Name;
        public TextView vip_Amount;
        public LinearLayout vip_functionLy;

        public NormalHolder(View itemView) {
            super(itemView);
            vip_Name = itemView.findViewById(R.id.vip_Name);
            vip_Amount = itemView.findViewById(R.id.vip_Amount);
            vip_functionLy=itemView.findViewById(R.id.vip_functionLy);
        }

        public void setContent(final int position) {
            // Declared final so the click listener can read it. Each bind attaches a new listener
            // with the item for the current position.
            final vipFun item = mDatas.get(position);
            vip_Name.setText(item.getMonthDs());
            vip_Amount.setText(item.getAmount());
            // A checked item gets tvPrimary text and the commonbut_comup background; other items
            // get black text and the commonbut_whiteup background.
            if(item.isChenk())
            {
                vip_Name.setTextColor(mContext.getResources().getColor(R.color.tvPrimary));
                vip_Amount.setTextColor(mContext.getResources().getColor(R.color.tvPrimary));
                vip_functionLy.setBackgroundResource(R.drawable.commonbut_comup);
            }else
            {
                vip_Name.setTextColor(mContext.getResources().getColor(android.R.color.black));
                vip_Amount.setTextColor(mContext.getResources().getColor(android.R.color.black));
                vip_functionLy.setBackgroundResource(R.drawable.commonbut_whiteup);
            }

            vip_functionLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the id, so every row matching that id becomes selected, not just
                    // the tapped one.
                    setCheck(item.getId());
                }
            });
        }
    }

    //设置选择
    private void setCheck(int id)
    {
        // Every item is cleared and then matched by id. After a tap, only items with that id are
        // checked; if two items share an id, both end up checked.
        for (vipFun vip : mDatas) {
            vip.setChenk(false);
            if(vip.getId()==id)
                vip.setChenk(true);
        }
        // All rows are redrawn because the previously chosen row, wherever it sits, must lose its
        // highlight as well.
        notifyDataSetChanged();
    }

    //获取时间段
    public vipFun getVipFun()
    {
        // Returns the first checked item in list order, or null when none is checked, such as
        // before any tap when no item started checked.
        for (vipFun value : mDatas)
        {
            if(value.isChenk())
                return value;
        }
        return null;
    }
}
