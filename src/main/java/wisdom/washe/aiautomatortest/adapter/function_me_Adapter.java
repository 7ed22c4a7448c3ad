/*
 * Shows the personal-page menu entries in a RecyclerView, one me_template row per functionList
 * item, with its name and icon. It works like functionAdapter, but a click only opens the screen
 * chosen by the row's label and clears no shared state. The order entry checks the saved token
 * first and sends a user without one to the login screen.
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

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.entity.functionList;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.FontTextView;
import wisdom.washe.aiautomatortest.view.AuthLoginActivity;
import wisdom.washe.aiautomatortest.view.FeedBackActivity;
import wisdom.washe.aiautomatortest.view.KfActivity;
import wisdom.washe.aiautomatortest.view.OrderActivity;
import wisdom.washe.aiautomatortest.view.SetActivity;

public class function_me_Adapter extends RecyclerView.Adapter<function_me_Adapter.NormalHolder> {

    /**
     * Held by reference, so changes to the caller's list appear after a notify call on this
     * adapter.
     */
    private List<functionList> mDatas;
    private Context mContext;


    public function_me_Adapter(Context context, List<functionList> datas) {
        this.mContext = context;
        this.mDatas = datas;

    }

    @Override
    public function_me_Adapter.NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.me_template, parent, false);
        return new NormalHolder(itemView);
    }

    @Override
    public void onBindViewHolder(function_me_Adapter.NormalHolder holder, final int position) {
        holder.setContent(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class NormalHolder extends RecyclerView.ViewHolder {

        public TextView functionName;
        public FontTextView me_functionIcon;
        public LinearLayout me_functionLy;

        public NormalHolder(View itemView) {
            super(itemView);
            me_functionLy = itemView.findViewById(R.id.me_functionLy);
            functionName = itemView.findViewById(R.id.me_functionName);
            me_functionIcon = itemView.findViewById(R.id.me_functionIcon);
            // The listener is set once per holder; reading the label at click time makes it follow
            // the item most recently bound.
            me_functionLy.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The four labels are compared exactly; any other text makes the click do
                    // nothing.
                    String name = functionName.getText().toString();
                    if(name.equals("设置")){
                        mContext.startActivity(new Intent(mContext,SetActivity.class));
                    }else if(name.equals("我的订单")){
                        // With no saved token, AuthLoginActivity opens instead of OrderActivity;
                        // any non-empty token goes straight to the orders.
                        if(Config.IsNullOrEmpty(Config.getToken(mContext))){
                            mContext.startActivity(new Intent(mContext, AuthLoginActivity.class));
                        }else{
                            mContext.startActivity(new Intent(mContext,OrderActivity.class));
                        }
                    }else if(name.equals("客服")){
                        mContext.startActivity(new Intent(mContext,KfActivity.class));
                    }else if(name.equals("意见反馈")){
                        mContext.startActivity(new Intent(mContext, FeedBackActivity.class));
                    }
                }
            });
        }

        /**
         * position must be below mDatas.size().
         */
        public void setContent(int position) {
            // Binding only sets text; the click target is derived from that text later.
            functionList item = mDatas.get(position);
            functionName.setText(item.getName());
            me_functionIcon.setText(item.getIconRes());
        }
    }
}
