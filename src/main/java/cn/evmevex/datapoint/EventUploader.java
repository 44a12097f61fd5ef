/*
 * Singleton that wraps a JSONArray of events in an envelope with a row count and posts it to
 * baseUrl plus /event-record. The outcome is handed to the RecordCallback.
 */
package cn.evmevex.datapoint;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上报工具类
 */
class EventUploader {
    /**
     * 上报地址
     */
    public String baseUrl = "";

    private static class InstanceHolder {
        private static final EventUploader INSTANCE = new EventUploader();
    }

    public static EventUploader getInstance() {
        return EventUploader.InstanceHolder.INSTANCE;
    }

    private EventUploader() {
    }

    /**
     * 上报数据
     *
     * @param ctx       上下文
     * @param dataInfos 数据列表
     * @param callback  上报结果回调
     */
    public void upload(Context ctx, JSONArray dataInfos, RecordCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // row holds the element count, for example 1 for the single event that DataPointCore
            // sends.
            jsonObject.put("row", dataInfos.length());
            jsonObject.put("data", dataInfos);

            DataPointPoster.postJson(ctx, baseUrl + "/event-record", jsonObject, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
