/*
 * Sets up process-wide objects when the application starts: the two group DAOs, the Volley request
 * wrapper, the client SDK and the IWXAPI handle. All of them are held in static fields that other
 * classes read directly. orderType is a shared value that screens reset; functionAdapter, for
 * example, sets it back to "1" before opening a sending screen.
 */
package wisdom.washe.aiautomatortest;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import wisdom.washe.aiautomatortest.SQLiteHelper.qunListDao;
import wisdom.washe.aiautomatortest.SQLiteHelper.qunListDaoImp;
import wisdom.washe.aiautomatortest.SQLiteHelper.selectQunDao;
import wisdom.washe.aiautomatortest.SQLiteHelper.selectQunDaoImp;
import wisdom.washe.aiautomatortest.connect.VolleyRequest;
import wisdom.washe.aiautomatortest.utils.ClientSDK;
import wisdom.washe.aiautomatortest.wxapi.WXEntryActivity;

public class TApplication extends Application {

    public static IWXAPI wxApi = null;

    public static qunListDao qunDao = null;

    public static selectQunDao selQunDao = null;

    public static String orderType = "1";

    public static VolleyRequest Volley = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The DAOs are created first, and each constructor fetches the shared DBOpenHelper.
        InitDao(this);
        VolleyInit(this);
        ClientSDK.Init(this);
        wxApi = WXEntryActivity.initWeiXin(this);
    }

    /**
     * Creates each DAO only if its field is still null, so repeated calls keep the existing
     * instances.
     */
    public static void InitDao(Context context){
        if(qunDao == null){
            qunDao = new qunListDaoImp(context);
        }
        if(selQunDao == null){
            selQunDao = new selectQunDaoImp(context);
        }
    }

    public static synchronized VolleyRequest VolleyInit(Context context){
       if(Volley == null){
           Volley = VolleyRequest.getVolley(context);
       }
        return Volley;
    }
}
