/*
 * Sends GET and POST requests through one shared Volley queue, attaches the saved user token as an
 * Authorization header, and reports each result or failure to a VolleyInterface callback.
 * getRequest and postRequest first read the token and its expiry time from the UserInfo
 * preferences. When both are present and the expiry has passed, they post the refresh token and
 * openId to the refresh endpoint, save the new token, and only then send the real request through
 * getSubRequest or postSubRequest. getVolley must run before any request, because it sets the
 * static queue and context that the other methods use. LogInfo records each exchange, with the
 * refresh fields masked and header values left out.
 */
package wisdom.washe.aiautomatortest.connect;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wisdom.washe.aiautomatortest.utils.ClientSDK;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 接口连接
 */

public class VolleyRequest {
    /**
     * One shared instance; the queue below is static and made once, the context is replaced on
     * every getVolley call.
     */
    private static VolleyRequest volley = null;
    private static RequestQueue requestQueue = null;
    /**
     * Static and replaced on every getVolley call, so preferences are read and refreshed tokens
     * are saved through the most recent caller's context.
     */
    private static Context mContext = null;
    private Gson g;

    public VolleyRequest() {
        g = new Gson();
    }

    /**
     * 获取实例化对象
     *
     * @param context
     * @return
     */
    public static VolleyRequest getVolley(Context context) {
        if (volley == null) {
            volley = new VolleyRequest();
        }
        // The first call builds the RequestQueue; later requests go to it with the most recent
        // context.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        mContext = context;
        return volley;
    }

    /**
     * 请求
     */

    public void getRequest(final String url, final VolleyInterface volleyInterface) {
        //先判断token是否过期
        final String token = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userToken", null);

        // The header map is built even when token is null. The refresh request's getHeaders sends
        // it only in the branch where the token is known to be non-empty.
        final Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("Authorization", token);

        String timeStamp=mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Timestamp", null);
        // Without both a saved expiry and a token there is nothing to refresh, so the request goes
        // out directly, with no Authorization header when no token is saved.
        if(Config.IsNullOrEmpty(timeStamp)||Config.IsNullOrEmpty(token))
        {
            //无效的Token,直接请求
            getSubRequest(url, volleyInterface);
        }
        else {
            //判断Token是否是可用的
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The saved expiry is read with the pattern above in the device's default time zone. A
            // value in any other form throws ParseException and lands in the catch below.
            Date nowdate = new Date();
            try {
                Date d = sdf.parse(timeStamp);

                // Only an expiry strictly earlier than now starts a refresh. Otherwise the saved
                // token is used as it is.
                if (d.before(nowdate)) {
                    //过期了，需要重新获取
                    String refreshToken=mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("RefreshToken", null);

                    // The log shows only whether a refresh token exists: an empty string when it
                    // is missing, asterisks when it is present.
                    Config.LogUtils("获取的用户Token",Config.IsNullOrEmpty(refreshToken) ? "" : "******");
                    Config.LogUtils("获取的用户OpenId",Config.getUserOpenId(mContext));

                    // The refresh body is a JSON object with two fields, for example
                    // {"refreshToken":"r1","openId":"o1"}.
                    final Map<String, String> map = new HashMap<>();
                    map.put("refreshToken", refreshToken);
                    map.put("openId", Config.getUserOpenId(mContext));
                    JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ClientSDK.refreshToken(), new JSONObject(map),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Logs the request fields masked and only the names of the
                                    // reply's fields, so neither the old tokens nor the new ones
                                    // are written to the log.
                                    LogInfo("POST", ClientSDK.refreshToken(), maskValues(map), String.valueOf(response.names()), tokenMap);
                                    try {
                                        // getString throws JSONException when any of the three
                                        // fields is missing. The catch then reports that as an
                                        // error to the caller instead of sending the original
                                        // request.
                                        String access_token = response.getString("access_token");
                                        String token_type = response.getString("token_type");
                                        String refresh_token = response.getString("refresh_token");
                                        // The saved header value joins type and token with one
                                        // space; for example, token_type Bearer and access_token
                                        // abc give Bearer abc.
                                        String token = token_type + " " + access_token;

                                        // The new token is saved before getSubRequest runs,
                                        // because that method reads userToken from preferences
                                        // again instead of taking it as an argument.
                                        Config.saveUserInfo(mContext, true, token, refresh_token);
                                        getSubRequest(url, volleyInterface);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        volleyInterface.ResponError(new VolleyError(e));
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            NetworkResponse response = error.networkResponse;
                            // The null checks are needed because Volley leaves networkResponse
                            // empty when no reply arrived, for example on a timeout or with no
                            // connection.
                            String jsonError = response != null && response.data != null ? new String(response.data) : "";

                            LogInfo("POST ErrorResponse", ClientSDK.refreshToken(), maskValues(map), error.getCause() + ";" + error.getMessage(), tokenMap);
                            // The body is logged only for a 400 reply; a failed refresh is handed to
                            // volleyInterface as the request's error.
                            if(response != null && response.statusCode==400)
                            {
                                Config.LogUtils("refreshToken错误结果",jsonError);
                            }
                            volleyInterface.ResponError(error);

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {

                            // token cannot be null or empty in this branch because the checks
                            // above already ran, so the expired token is sent along with the
                            // refresh call.
                            if (!token.equals(""))
                                return tokenMap;
                            else
                                return super.getHeaders();
                        }
                    };
                    // Queued with the same 20-second policy as the main requests. The original
                    // request is sent only from the success listener above.
                    AddrequestQueue(jsonRequest, true);
                } else {
                    getSubRequest(url, volleyInterface);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求
     */

    public void getSubRequest(final String url, final VolleyInterface volleyInterface) {
        // Reads the token again instead of receiving it from getRequest, so a token saved by a
        // refresh just before is the one sent.
        final String token = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userToken", null);

        final Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("Authorization", token);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final Map<String, String> map = new HashMap<String, String>();
                // The empty map only fills the parameter slot of the log line; GET parameters
                // travel in the URL itself.
                LogInfo("GET", url, map, response, tokenMap);
                volleyInterface.ResponseResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller is told about the failure first, and the failure is logged
                // afterwards.
                volleyInterface.ResponError(error);

                Map<String, String> map = new HashMap<String, String>();
                LogInfo("GET ErrorResponse", url, map, error.getCause() + ";" + error.getMessage(), tokenMap);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Without a saved token, the request goes out with Volley's default headers and no
                // Authorization.
                if (token != null && !token.equals(""))
                    return tokenMap;
                else
                    return super.getHeaders();
            }
        };
        AddrequestQueue(stringRequest, true);
    }

    /**
     * 请求
     */

    public void postRequest(String url, Map<String, String> map, VolleyInterface volleyInterface) {
        //先判断token是否过期
        try {
            // Follows the same token and expiry reads as getRequest, but the whole body sits
            // inside one try. A saved expiry that cannot be parsed therefore ends the call in the
            // catch at the bottom.
            final String token = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userToken", null);

            final Map<String, String> tokenMap = new HashMap<>();
            if (Config.IsNullOrEmpty(token)) {
                tokenMap.put("Authorization", "123456");
            } else {
                tokenMap.put("Authorization", token);
            }
            //判断Token是否是可用的
            String timeStamp=mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Timestamp", null);
            // As in getRequest, the body is posted directly unless both the expiry and the token
            // are saved.
            if(Config.IsNullOrEmpty(timeStamp)||Config.IsNullOrEmpty(token))
            {
                //无效的Token,直接请求
                postSubRequest(url, map, volleyInterface);
            }
            else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date nowdate = new Date();
                Date d = sdf.parse(timeStamp);
                if (d.before(nowdate)) {
                    //刷新Token
                    String refreshToken=mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("RefreshToken", null);

                    String openId=Config.getUserOpenId(mContext);

                    final Map<String, String> mapS = new HashMap<>();
                    mapS.put("refreshToken", refreshToken);
                    mapS.put("openId", openId);
                    // Same refresh exchange as in getRequest. The original url and map are held by
                    // the listener so postSubRequest can send them once the new token is saved.
                    JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ClientSDK.refreshToken(), new JSONObject(mapS),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    LogInfo("POST", ClientSDK.refreshToken(), maskValues(mapS), String.valueOf(response.names()), tokenMap);
                                    try {
                                        String access_token = response.getString("access_token");
                                        String token_type = response.getString("token_type");
                                        String refresh_token = response.getString("refresh_token");
                                        String token = token_type + " " + access_token;

                                        Config.saveUserInfo(mContext, true, token, refresh_token);
                                        // Sent only after the new token is saved, so
                                        // postSubRequest reads the refreshed value from
                                        // preferences.
                                        postSubRequest(url, map, volleyInterface);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        volleyInterface.ResponError(new VolleyError(e));
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            NetworkResponse response = error.networkResponse;
                            String jsonError = response != null && response.data != null ? new String(response.data) : "";

                            LogInfo("POST ErrorResponse", ClientSDK.refreshToken(), maskValues(mapS), error.getCause() + ";" + error.getMessage(), tokenMap);
                            if(response != null && response.statusCode==400)
                            {
                                Config.LogUtils("refreshToken错误结果",jsonError);
                            }
                            volleyInterface.ResponError(error);
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            if (!token.equals(""))
                                return tokenMap;
                            else
                                return super.getHeaders();
                        }
                    };
                    AddrequestQueue(jsonRequest, true);
                } else {
                    postSubRequest(url, map, volleyInterface);

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求
     */

    public void postSubRequest(final String url, final Map<String, String> map, final VolleyInterface volleyInterface) {
        // Reads the token from preferences on each call, so it picks up a token saved by a refresh
        // just before.
        final String token = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userToken", null);
        final Map<String, String> tokenMap = new HashMap<>();

        tokenMap.put("Authorization", Config.IsNullOrEmpty(token) ? "123456" : token);

        // The parameters become a JSON body; for example, a map with a=1 posts {"a":"1"}.
        JSONObject jsonObject=new JSONObject(map);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply object is passed to the caller as its JSON text, so callers of
                        // both POST styles receive a String.
                        volleyInterface.ResponseResult(response.toString());
                        LogInfo("POST", url, map, response.toString(), tokenMap);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LogInfo("POST ErrorResponse", url, map, error.getCause() + ";" + error.getMessage(), tokenMap);
                volleyInterface.ResponError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                if (token != null && !token.equals(""))
                    return tokenMap;
                else
                    return super.getHeaders();
            }
        };
        AddrequestQueue(jsonRequest, true);
    }

    /**
     * 以post请求方式请求（String）
     *
     * @param url
     */
    public void postStrRequest(String url, final Map<String, String> map, final VolleyInterface volleyInterface) {

        // No expiry check or refresh happens here; the saved token is sent as it is.
        final String token = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userToken", null);

        final Map<String, String> tokenMap = new HashMap<>();
        tokenMap.put("Authorization", token);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogInfo("POST", url, map, response, tokenMap);
                        volleyInterface.ResponseResult(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LogInfo("POST ErrorResponse", url, map, error.getCause() + ";" + error.getMessage(), tokenMap);
                volleyInterface.ResponError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these parameters form-encoded as the POST body, unlike the JSON
                // body that postSubRequest sends.
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                if (token != null && !token.equals(""))
                    return tokenMap;
                else
                    return super.getHeaders();
            }
        };
        AddrequestQueue(stringRequest, true);
    }

    /**
     * 添加请求队列
     *
     * @param req
     */

    public void AddrequestQueue(Request req, boolean issave) {
        // 20-second timeout with Volley's default retry count (none) and backoff multiplier (1), so
        // an error arrives after about 20 s.
        req.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Depends on getVolley having run, because that is where the queue is created.
        requestQueue.add(req);

    }

    /**
     * 日志
     *
     * @param method
     * @param url
     * @param map
     * @param response
     */
    private void LogInfo(String method, String url, Map<String, String> map, String response, Map<String, String> maps) {
        // Writes four log lines per exchange: the URL, the parameters as passed in, the header
        // names and the reply or error text.
        Config.LogUtils("请求方式：" + method + ",请求链接：", url);
        Config.LogUtils("请求方式：" + method + ",请求参数", map + "");
        // 只记录授权头的名称，不记录令牌内容
        Config.LogUtils("请求方式：" + method + ",请求授权", (maps == null ? null : maps.keySet()) + "");
        Config.LogUtils("请求方式：" + method + ",请求结果", response);
    }

    /**
     * Keeps every key and replaces each value with six asterisks, so {refreshToken=r1, openId=o1}
     * becomes {refreshToken=******, openId=******}.
     */
    private static Map<String, String> maskValues(Map<String, String> map) {
        Map<String, String> masked = new HashMap<>();
        for (String key : map.keySet()) {
            masked.put(key, "******");
        }
        return masked;
    }
}
