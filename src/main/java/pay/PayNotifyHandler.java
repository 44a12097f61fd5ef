/*
 * Retries a payment notification request with growing delays. Each message carries a params map
 * holding the url and an optional resend_times count, and handleMessage sends a GET to that url. A
 * JSON body with code 1 reports payment success. Otherwise, and on network failure, the count
 * rises by one and the same map is sent back to this handler after 10 s, 30 s, 60 s, 3 min and
 * then 5 min.
 */
package pay;

import android.os.Handler;
import android.os.Message;

import com.ralvalix.sdk.SDKEntry;

import net.Http;
import net.HttpCallback;

import java.util.HashMap;

import app.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PayNotifyHandler extends Handler {

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // msg.obj has to be a HashMap with a url entry; the same map object is reused for every
        // retry, so its other entries go out with each resend.
        final HashMap<String, Object> params = (HashMap<String, Object>) msg.obj;
        String reqUrl = (String) params.get("url");
        // 重发次数从params取
        int resendTimes = 0;
        if (params.containsKey("resend_times")) {
            // The count is stored as a String and parsed here; the first request has no key and
            // starts at 0.
            resendTimes = Integer.valueOf((String) params.get("resend_times"));
            params.remove("resend_times"); // 先删除，请求后决定是否要再加上去
        }
        // Final copy so both callbacks can read the attempt number.
        final int times = resendTimes;

        Http.get(reqUrl, new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(String body) {

                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An unparseable body or a missing code gives -1, which counts as not accepted.
                int code = json == null ? -1 : json.optInt("code", -1);
                // code为1说明这次调用成功，不需要再重发。
                if (code == 1 || times >= 5) {
                    SDKEntry.getSdkInstance().payCall.onPaySuccess("pay success");
                } else {
                    // 每次往params里放一次重发次数
                    params.put("resend_times", "" + (times + 1));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = params;
                    Logger.log("PaymentNotify-payInfo:" + params.toString());
                    //隔一定时间后重试
                    switch (times) {
                        case 0:
                            // Posts to this same handler, so handleMessage runs again with the
                            // updated map.
                            sendMessageDelayed(message, 10 * 1000);
                            break;
                        case 1:
                            sendMessageDelayed(message, 30 * 1000);
                            break;
                        case 2:
                            sendMessageDelayed(message, 60 * 1000);
                            break;
                        case 3:
                            sendMessageDelayed(message, 3 * 60 * 1000);
                            break;
                        case 4:
                            sendMessageDelayed(message, 5 * 60 * 1000);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(int code, String e) {
                // Network failures retry on the same schedule, but after the attempt at times 5
                // they stop without reporting anything.
                if (times < 5) {
                    // 每次往params里放一次重发次数
                    params.put("resend_times", "" + (times + 1));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = params;
                    Logger.log("PaymentNotify-payInfo: NetWork Error" + params.toString());
                    //隔一定时间后重试
                    switch (times) {
                        case 0:
                            sendMessageDelayed(message, 10 * 1000);
                            break;
                        case 1:
                            sendMessageDelayed(message, 30 * 1000);
                            break;
                        case 2:
                            sendMessageDelayed(message, 60 * 1000);
                            break;
                        case 3:
                            sendMessageDelayed(message, 3 * 60 * 1000);
                            break;
                        case 4:
                            sendMessageDelayed(message, 5 * 60 * 1000);
                            break;
                    }
                }
            }
        });
    }
}
