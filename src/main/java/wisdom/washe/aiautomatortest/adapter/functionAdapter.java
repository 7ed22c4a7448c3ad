/*
 * Shows the home screen's function entries in a RecyclerView, one home_template row per
 * functionList item, with its name and icon text. Each row's click listener is attached once per
 * holder. It reads the label currently shown, so it follows whichever item the holder was last
 * bound to. A click resets the shared order state in TApplication, wxQunList and the saved order
 * id, then opens the screen that matches the label.
 */
package wisdom.washe.aiautomatortest.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import wisdom.washe.aiautomatortest.QFActivity;
import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.TApplication;
import wisdom.washe.aiautomatortest.entity.functionList;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.FontTextView;
import wisdom.washe.aiautomatortest.utils.wxQunList;
import wisdom.washe.aiautomatortest.view.BachFriendActivity;
import wisdom.washe.aiautomatortest.view.QFFriendActivity;

public class functionAdapter extends RecyclerView.Adapter<functionAdapter.NormalHolder> {

    /**
     * The list is kept by reference; getItemCount and setContent read it directly.
     */
    private List<functionList> mDatas;
    private Context mContext;


    public functionAdapter(Context context, List<functionList> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public functionAdapter.NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.home_template, parent, false);
        return new NormalHolder(itemView);
    }

    @Override
    public void onBindViewHolder(functionAdapter.NormalHolder holder, final int position) {
        holder.setContent(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class NormalHolder extends RecyclerView.ViewHolder {

        public TextView functionName;
        public FontTextView home_functionIcon;
        public LinearLayout home_functionLy;

        public NormalHolder(View itemView) {
            super(itemView);
            home_functionLy = itemView.findViewById(R.id.home_functionLy);
            functionName = itemView.findViewById(R.id.home_functionName);
            home_functionIcon = itemView.findViewById(R.id.home_functionIcon);
            // The listener is set here rather than in setContent because the label, not the
            // position, picks the target screen.
            home_functionLy.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Cleared before every launch, so a screen opened from here does not see an
                    // order id, card info or mini-program values set earlier.
                    TApplication.orderType = "1";
                    wxQunList.cardNodeInfo = "";
                    wxQunList.miniProName = "";
                    wxQunList.isMiniPro = false;
                    wxQunList.isNbOrder = false;
                    wxQunList.orderId = "";
                    // The saved order id is blanked too, so the stored copy matches the cleared
                    // wxQunList.orderId.
                    Config.saveOrderId(mContext,"");
                    String name = functionName.getText().toString();
                    // Each of the three labels opens its own screen; any other label only performs
                    // the reset above.
                    if(name.equals("高效群发")){
                        mContext.startActivity(new Intent(mContext,QFActivity.class));
                    }else if(name.equals("逐个好友群发")){
                        mContext.startActivity(new Intent(mContext, QFFriendActivity.class));
                    }else if(name.equals("分批群发好友")){
                        mContext.startActivity(new Intent(mContext,BachFriendActivity.class));
                    }

                }
            });
        }

        /**
         * position must be below mDatas.size().
         */
        public void setContent(int position) {
            functionList item = mDatas.get(position);
            functionName.setText(item.getName());
            home_functionIcon.setText(item.getIconRes());
        }
    }
}
