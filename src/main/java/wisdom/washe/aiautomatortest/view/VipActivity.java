/*
 * Shows the membership screen: the user's avatar and nickname from Config, the membership days
 * left, and a three-column grid of packages to buy. RequestNet calls post their replies to
 * mHandler, which dispatches on msg.what: code 202 refreshes the hint, 204 builds the adapter from
 * the package list, and 205 parses and logs a purchase reply. The submit button reads the
 * adapter's selected package, so it depends on the list reply having arrived. It opens login first
 * when no token is stored.
 */
package wisdom.washe.aiautomatortest.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.adapter.vipAdapter;
import wisdom.washe.aiautomatortest.entity.userInfo;
import wisdom.washe.aiautomatortest.entity.vipFun;
import wisdom.washe.aiautomatortest.entity.vipPay;
import wisdom.washe.aiautomatortest.utils.Config;
import wisdom.washe.aiautomatortest.utils.GlideImageLoader;
import wisdom.washe.aiautomatortest.utils.RequestNet;
import wisdom.washe.aiautomatortest.utils.SystemUtil;

public class VipActivity extends AppCompatActivity {
    /**
     * Page index sent with the package-list request; it stays 1 because nothing here changes it.
     */
    private int pageNo = 1;
    TextView _hint;
    TextView _name;
    private RecyclerView _lvfunction = null;

    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * the UI updates below are allowed; msg.obj is turned into a string, or left empty when null,
     * before the switch.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Gson gson=new Gson();
            String ret ="";
            if(msg.obj !=null){
                ret = msg.obj.toString();
            }
            switch (msg.what) {
                case 202:

                    // Membership comes from Config, not from the message, and a non-member leaves
                    // the hint as the layout set it; for example, vipDay 12 shows 12 days left,
                    // while 0 or below shows expired.
                    boolean IsVip= Config.getUserIsVip(VipActivity.this);
                     if(IsVip){
                          long day =  Config.vipDay(VipActivity.this);
                          if(day>0){
                              _hint.setText("您的Vip还剩"+day+"天");
                          }else{
                              _hint.setText("您的Vip已过期");
                          }
                     }

                    break;
                case 204:
                    setAdapter(ret);
                    break;
                case 205:
                    // The reply is parsed into vipPay and tagged with the id of the package
                    // currently selected in the adapter; here the result is only logged.
                    vipPay payInfo= gson.fromJson(ret,vipPay.class);

                    vipFun  vip= _vipAdapter.getVipFun();
                    payInfo.setVipRuleId(vip.getId()+"");

                    Config.LogUtils("请求方式 购买接口返回结果1",payInfo);
                    break;
                // Code 404 is ignored, so the screen stays as it was.
                case 404:
                    break;
            }
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Config.setTitle(this,"会员中心");
        innitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests user data on every resume, so returning to this screen fetches it again; the
        // reply comes back through mHandler.
        RequestNet.UserGet(this,mHandler);
    }

    /**
     * Binds views, fills the avatar and nickname from stored user info when present, and wires the
     * buttons; it ends by requesting the package list, and that reply builds the grid.
     */
    private void innitView(){
        _lvfunction=findViewById(R.id.vipList);

        ImageView _image=findViewById(R.id.vip_imageView);
        _name=findViewById(R.id.vip_name);
        _hint=findViewById(R.id.vip_hint);
        findViewById(R.id.vipSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subVipPay();
            }
        });
        userInfo userInfo = Config.getUserInfo(this);
        if(userInfo !=null){
            String url = userInfo.getHeadimgurl();
            if(!Config.IsNullOrEmpty(url)){
                new GlideImageLoader().displayImage(this, url, _image);
            }

            if(!Config.IsNullOrEmpty(userInfo.getNickname())){
                _name.setText(userInfo.getNickname());
            }
        }
        // The payment section starts hidden and is shown only when SystemUtil.IS_HUAWEI() returns
        // true.
        LinearLayout pay_ly = findViewById(R.id.pay_ly);
        pay_ly.setVisibility(View.GONE);
        if(SystemUtil.IS_HUAWEI()){
            pay_ly.setVisibility(View.VISIBLE);
        }
        // The animated guide panel stays hidden until start_ser is tapped; close_gifly hides it
        // again.
        FrameLayout gif_ly = findViewById(R.id.gif_ly);
        gif_ly.setVisibility(View.GONE);
        ImageView gif = findViewById(R.id.gif);
        Glide.with(this).load(R.drawable.wxdt).into(gif);
        findViewById(R.id.close_gifly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gif_ly.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.gif_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system screen that grants draw-over-other-apps permission to the named
                // package, with request code 100.
                startActivityForResult(new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:com.tencent.mm")),
                        100);
            }
        });
        findViewById(R.id.start_ser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gif_ly.setVisibility(View.VISIBLE);
            }
        });
        getVipList();
    }

    private void getVipList(){
        RequestNet.VipTcList(this,pageNo,mHandler);
    }


    /**
     * Maps a month-count string to a label: 3, 6 and 12 get named quarter, half-year and year
     * cards, other values from 1 to 12 get the number plus a month-card suffix (for example, "5"
     * gives 5个月卡), and values outside 1 to 12 give an empty string. Integer.parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private String chenkMonth(String Month){

        String s="";

        int mou = Integer.parseInt(Month);
        switch(mou){
            case 1:s=mou+"个月卡";break;
            case 2:s=mou+"个月卡";break;
            case 3:s="季卡";break;
            case 4:s=mou+"个月卡";break;
            case 5:s=mou+"个月卡";break;
            case 6:s="半年卡";break;
            case 7:s=mou+"个月卡";break;
            case 8:s=mou+"个月卡";break;
            case 9:s=mou+"个月卡";break;
            case 10:s=mou+"个月卡";break;
            case 11:s=mou+"个月卡";break;
            case 12:s="年卡";break;
            default:break;
        }

        return s;

    }

    /**
     * Null until the first package-list reply arrives; subVipPay and the 205 case read the
     * selection from it.
     */
    vipAdapter _vipAdapter=null;
    private void setAdapter(String vipList){
        Gson gson=new Gson();
        // TypeToken keeps the List<vipFun> element type so Gson builds vipFun objects from the
        // JSON array.
        List<vipFun> _vipList=gson.fromJson(vipList,new TypeToken<List<vipFun>>() {}.getType());

        // The first package starts selected, so a default choice exists before the user taps one.
        _vipList.get(0).setChenk(true);

        for (vipFun vip: _vipList) {
             vip.setMonthDs(chenkMonth(vip.getMonth()));
        }
        _vipAdapter = new vipAdapter(this, _vipList);

        _lvfunction.setAdapter(_vipAdapter);
        // Three columns with vertical scrolling; setHasFixedSize tells RecyclerView that its own
        // size does not depend on the adapter contents.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        _lvfunction.setLayoutManager(gridLayoutManager);
        _lvfunction.setHasFixedSize(true);
    }

    private void subVipPay(){

        // With no stored token the user goes to login; otherwise the selected package id is passed
        // as a string to Config.LaunchMiniProgram, and a toast shows when no list is loaded yet or
        // nothing is selected.
        String token=Config.getToken(this);
        if(Config.IsNullOrEmpty(token)){
            startActivity(new Intent(this, AuthLoginActivity.class));
        }else {
            // the package list may not have been loaded yet
            vipFun  vip = _vipAdapter == null ? null : _vipAdapter.getVipFun();
            if(vip ==null){
                Config.ToastUtils(this,"请选择您要存值的Vip套餐！");
            }else {
              Config.LaunchMiniProgram(this, "" + vip.getId());
            }
        }
    }

}
