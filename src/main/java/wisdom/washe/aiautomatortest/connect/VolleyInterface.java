package wisdom.washe.aiautomatortest.connect;

import com.android.volley.VolleyError;

/**
 * 接口数据显示
 */

public interface VolleyInterface {
    /**
     * 数据回传接口
     */

    //请求成功回调
    public void ResponseResult(String result);

    //请求失败回调
    public void ResponError(VolleyError error);
}
