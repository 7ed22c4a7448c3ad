/*
 * Lists order records in a RecyclerView, one order_center row per orderInfo. Each row shows the
 * sender's photo and nickname, the send count, the amount, the creation date, a status badge and
 * an ad preview. RefreshDate appends a page of records and redraws the whole list. Each bind
 * derives the ad type from the order's comma-separated adType field and uses it to show an image,
 * an article link or a mini-program URL. Tapping a row turns its orderInfo into JSON with Gson and
 * hands it to OrderDetailActivity under the extra key orderInfo.
 */
package wisdom.washe.aiautomatortest.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.entity.GroupAd;
import wisdom.washe.aiautomatortest.entity.GroupOrder;
import wisdom.washe.aiautomatortest.entity.orderInfo;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.GlideImageLoader;
import wisdom.washe.aiautomatortest.view.OrderDetailActivity;

public class ordersAdapter extends RecyclerView.Adapter<ordersAdapter.NormalHolder> {

    private List<orderInfo> mDatas;
    private Context mContext;
    private GlideImageLoader ImageLoader;


    public ordersAdapter(Context context, List<orderInfo> datas) {
        this.mContext = context;
        this.mDatas = datas;
        ImageLoader = new GlideImageLoader();
    }

    /**
     * Appends rather than replaces, so earlier rows stay; the list passed to the constructor must
     * therefore support addAll.
     */
    public void RefreshDate(List<orderInfo> dates) {
        mDatas.addAll(dates);
        notifyDataSetChanged();
    }

    @Override
    public ordersAdapter.NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_center, parent, false);
        return new NormalHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ordersAdapter.NormalHolder holder, final int position) {
        holder.setContent(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class NormalHolder extends RecyclerView.ViewHolder {

        public TextView _userName, _userCreateDate, _userAmout, _userGroupCount,_order_state, _contentTv;
        public ImageView _userPhoto,_ImageView;
        public LinearLayout order_functionLy;

        public NormalHolder(View itemView) {
            super(itemView);
            _ImageView = itemView.findViewById(R.id.ImageView);
            _contentTv = itemView.findViewById(R.id.contentTv);
            _userPhoto = itemView.findViewById(R.id.userPhoto);
            _userName = itemView.findViewById(R.id.userName);
            _order_state = itemView.findViewById(R.id.order_state);
            _userCreateDate = itemView.findViewById(R.id.userCreateDate);
            _userAmout = itemView.findViewById(R.id.userAmout);
            _userGroupCount = itemView.findViewById(R.id.userGroupCount);
            order_functionLy = itemView.findViewById(R.id.order_functionLy);
        }

        public void setContent(int position) {
            final orderInfo item = mDatas.get(position);
           // Every orderInfo must carry user, order and ad objects, because their getters are
           // dereferenced below without checks.
           String photo = item.getWxGroup_UserVM().getPhoto();
           // Count and amount get the suffixes 个 and 币; for example, a send count of 5 shows as
           // 5个.
           _userGroupCount.setText(item.getSendCount()+"个");
           _userAmout.setText(item.getAmount()+"币");
           // With no photo URL, any pending Glide load on the view is cleared, so a recycled row
           // does not keep the previous sender's picture.
           if(!Config.IsNullOrEmpty(photo)){
               ImageLoader.displayImage(mContext,photo,_userPhoto);
           }else{
               Glide.clear(_userPhoto);
           }
            _userName.setText(item.getWxGroup_UserVM().getNickName());
            String isDone = item.getIsDone();
            // An empty isDone is shown as 发送中 on the commonbut background; any other value is
            // shown as it is on bg_button_pressed0.
            if(Config.IsNullOrEmpty(isDone)){
                isDone = "发送中";
                _order_state.setBackground(mContext.getDrawable(R.drawable.commonbut));
            }else{
                _order_state.setBackground(mContext.getDrawable(R.drawable.bg_button_pressed0));
            }
            _order_state.setText(isDone);

            GroupOrder order = item.getWxGroup_OrderVM();
            // The ad type is the last entry that is not "0". For example, "0,2,0" gives "2" and
            // "1,3" gives "3", while "0" or "0,0" keeps the default "0".
            String[] adTypes = order.getAdType().split(",");
            String adType = "0";
            for(String d:adTypes){
                if(!d.equals("0")){
                    adType = d;
                }
            }
            GroupAd ad = item.getWxGroup_AdVM();
            // Type 1 shows the image only when a photo URL is present; every other row hides it.
            _ImageView.setVisibility(View.GONE);
            if(adType.equals("1")){
                String _adPhoto = ad.getPhotoUrl();
                if(!Config.IsNullOrEmpty(_adPhoto)){
                    ImageLoader.displayImage(mContext,_adPhoto,_ImageView);
                    _ImageView.setVisibility(View.VISIBLE);
                }
            }

            // content gets a trailing newline only when the ad has text, so the link or URL that
            // follows sits on its own line.
            String content = "";
            if(!Config.IsNullOrEmpty(ad.getContent())){
                content = ad.getContent()+"\n";
            }
            // Type 2 shows the article link and type 3 the mini-program URL; types 0 and 1 show
            // no text.
            _contentTv.setText("");
            if(adType.equals("2")){

                _contentTv.setText(content+ad.getArticleLink());

            }
            if(adType.equals("3")){
                _contentTv.setText(content+ad.getMiniProUrl());
            }

            _userCreateDate.setText(item.getCreateDate());
            // Re-bound on every bind so the listener captures this row's item, not that of a
            // recycled row.
            order_functionLy.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    Intent intent = new Intent();
                    // The detail screen receives the whole record as one JSON string rather than
                    // as separate extras.
                    intent.putExtra("orderInfo",gson.toJson(item));
                    intent.setClass(mContext,OrderDetailActivity.class);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
