/*
 * Tests for a key without throwing; a null object gives false.
 */
package cn.evmevex.support;

import org.json.JSONObject;

public class JsonUtils {

    public static boolean hasJsonKey(JSONObject json, String key) {
        return json != null && json.has(key);
    }
}
