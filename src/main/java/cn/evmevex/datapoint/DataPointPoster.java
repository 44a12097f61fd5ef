/*
 * Posts a JSON record to a URL and reports a RecordResult through a callback. postJson derives a
 * one-off ts token and a key from it, passes part of the key and the serialized record to
 * DataPointDrive.invokeJob, and Base64-encodes the output as p. Only {p, ts} is sent, through the
 * shared Volley queue; the reply's code field, or the HTTP status via convertError, reaches the
 * callback.
 */
package cn.evmevex.datapoint;

import android.content.Context;

import cn.evmevex.support.JsonUtils;
import cn.evmevex.support.StrUtils;
import cn.evmevex.support.encryption.Base64Utils;
import cn.evmevex.support.encryption.HexUtils;
import cn.evmevex.support.encryption.Md5Utils;
import cn.evmevex.support.volley.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上传
 */
class DataPointPoster {

    /**
     * Falls back to 400 when Volley has no HTTP response, as on a timeout or lost connection;
     * otherwise the real status, e.g. 500, is passed on.
     */
    private static RecordResult convertError(VolleyError volleyError) {
        RecordResult result = new RecordResult();
        result.code = 400;
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            result.code = response.statusCode;
        }
        return result;
    }

    public static void postJson(Context context, String url, JSONObject jsonObject, final RecordCallback callback) {

        String ts = System.currentTimeMillis() + "";
        // Hashing the time together with 16 random characters gives two posts made in the same
        // millisecond different ts values.
        ts = Md5Utils.encodeByMD5(ts + StrUtils.getRandomString(16));
        // The key is derived from ts alone; substring(8, 24) takes the 16 characters at index 8
        // through 23, so encodeByMD5 must return at least 24 characters.
        String key = Md5Utils.encodeByMD5(ts + StrUtils.reverseString(ts));
        String p = Base64Utils.encode(HexUtils.hexString2Bytes(DataPointDrive.getInstance().invokeJob(key.substring(8, 24), jsonObject.toString())));


        Logger.d("请求地址: " + url);
        Logger.logHandler("请求地址: " + url + "\n");
        Logger.d("p: " + p);
        Logger.d("ts: " + ts);

        // The record is replaced by an envelope holding only p and ts; a JSONException is just
        // printed, and the request still goes out.
        jsonObject = new JSONObject();
        try {
            jsonObject.put("p",p);
            jsonObject.put("ts",ts);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Request<JSONObject> request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject retJsonObject) {
                        RecordResult result = new RecordResult();
                        try {
                            // If code is missing or not an int, the exception is printed and
                            // result keeps its initial code, yet the callback below still runs.
                            result.code = retJsonObject.getInt("code");
                            retJsonObject.getString("msg");
                            if (JsonUtils.hasJsonKey(retJsonObject, "data")) {
                                retJsonObject.getJSONObject("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Logger.d("返回信息: " + retJsonObject.toString());
                        Logger.logHandler("返回信息: " + retJsonObject.toString() + "\n");
                        callback.onUploaded(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Logger.e("postByVolley onErrorResponse: " + volleyError.getMessage());
                        callback.onUploaded(convertError(volleyError));
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json;charset=UTF-8");
                return headers;
            }
        };
        // Each attempt waits 10 s; with one retry and backoff 1.0, Volley raises the second
        // timeout to 10000 + 10000 × 1.0 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(context.getApplicationContext(), request);
    }

}
