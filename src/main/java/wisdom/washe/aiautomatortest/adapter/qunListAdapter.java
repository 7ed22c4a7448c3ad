/*
 * Shows a list of groups as checkboxes and keeps each row's checked state in a boolean array
 * indexed like the data list. The constructors size that array to the list and pre-check the
 * groups whose names wxQunList.checkName accepts. Toggling a row or calling addAllSelelct writes
 * the array and, when a confirm button was passed in, rewrites the button's label with the checked
 * count. setWxNames then turns the checked rows into the saved selection: it hands their names to
 * wxQunList and replaces the rows stored through TApplication.selQunDao.
 */
package wisdom.washe.aiautomatortest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.entity.qunList;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.wxQunList;

/**
 * 群选择列表
 */

public class qunListAdapter extends RecyclerView.Adapter<qunListAdapter.NormalHolder> {
    private Context mContext;
    private List<qunList> mDatas;
    /**
     * One entry per row of mDatas at the same index, true when that row is checked. Every
     * constructor and checkQunName replace it with an array of the list's size, so the starting
     * length of 100 does not last.
     */
    private boolean[] flag=new boolean[100];
    /**
     * Optional confirm button whose label shows the checked count. It is null after the
     * two-argument constructor, and then checkCount changes nothing.
     */
    Button _selectqun_sub;

    public qunListAdapter(Context context, List<qunList> dates) {
        this.mContext = context;
        this.mDatas = dates;
        // The array must match the list's size before checkQun runs, because checkQun writes
        // flag[i] for every index of the list.
        flag=new boolean[dates.size()];
        checkQun();
    }

    public qunListAdapter(Context context, List<qunList> dates,Button buttonSub) {
        this.mContext = context;
        this.mDatas = dates;
        this._selectqun_sub=buttonSub;
        flag=new boolean[dates.size()];
        checkQun();
    }

    //判断是否包括wxQunList
    private void checkQun()
    {
        for (int i = 0; i < mDatas.size(); i++) {
            // Only ever sets entries to true. Rows whose names are not accepted keep the false
            // they got from the new array.
            if(wxQunList.checkName(mDatas.get(i).getName()))
            {
                flag[i]=true;
            }
        }
    }

    /**
     * Replaces the data list and clears every checkbox. Unlike the constructors, it does not
     * pre-check names through wxQunList, and the button keeps its old count until the next toggle.
     */
    public void checkQunName(List<qunList> dates)
    {
        this.mDatas=dates;
        flag=new boolean[dates.size()];
        notifyDataSetChanged();
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.radio_select_template, parent, false);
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
        public CheckBox radioButton;

        public NormalHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_select);

        }

        public void setContent(final int position) {
            // Name and count are joined with no separator, so a group named A with a count of 12
            // shows as A12.
            radioButton.setText(mDatas.get(position).getName()+mDatas.get(position).getCount());

            // The listener is removed first because a recycled holder still carries the listener
            // from its previous row. Without this, setChecked would write this row's state into
            // that other row's flag entry.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(flag[position]);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // position is the index captured at bind time, so this writes the flag of the
                    // row on screen. checkCount then refreshes the button label.
                    flag[position] = b;
                    checkCount();

                }
            });

        }
    }


    /**
     * Sets every row to isSelect, redraws the list and updates the label. For example, passing
     * true with 5 rows makes the button read 确定（5).
     */
    public void addAllSelelct(boolean isSelect) {
        for (int i = 0; i < flag.length; i++) {
            flag[i] = isSelect;
        }
        notifyDataSetChanged();

        checkCount();
    }

    public boolean setWxNames()
    {
        List<String> names = new ArrayList<>();//所有选中的群名称

        List<qunList> selQun = new ArrayList<>();
        // Checked indexes are read in list order, and names and items are collected in the same
        // order.
        for (int i = 0; i < flag.length; i++) {
            if (flag[i]) {
                names.add(mDatas.get(i).getName());
                selQun.add(mDatas.get(i));
            }
        }
        // With nothing checked, the user is asked to choose a group and nothing is saved.
        if (names.size() <= 0)
        {
            Config.ToastUtils(mContext,"请选择要发送的群！");
            return false;
        }
        else {

            Log.d("接受的事件","选择的群列表数量："+selQun.size());
            // The names go to wxQunList, and then the stored selection is replaced. Existing rows
            // are deleted before the new ones are inserted, so the table holds only this choice.
            wxQunList.setWxNames(names,true);

            //保存为数据库
            if(TApplication.selQunDao.getCount()>0)
            {
                TApplication.selQunDao.deleteQun();
            }
            TApplication.selQunDao.insertQunList(selQun);
            return true;
        }
    }
    //设置显示的个数
    private void checkCount() {
        List<String> names = new ArrayList<>();//所有选中的群名称

        // Scans the whole array. The names list is used only for its size.
        for (int i = 0; i < flag.length; i++) {
            if (flag[i]) {
                names.add(mDatas.get(i).getName());
            }
        }
        if (_selectqun_sub != null)
            _selectqun_sub.setText("确定（"+names.size()+")");
    }
}
