/*
 * Event name pn and JSON properties pv. pn doubles as the CacheStore key for the upload flag.
 */
package cn.evmevex.datapoint;

import org.json.JSONObject;

/**
 * 数据类
 */
public class EventData {
    public String pn = "";
    public JSONObject pv = null;

    public EventData(String pn, JSONObject pv) {
        this.pn = pn;
        this.pv = pv;
    }
}
