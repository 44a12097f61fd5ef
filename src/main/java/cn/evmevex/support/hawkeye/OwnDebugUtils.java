/*
 * Reads an on/off debug switch from a properties file in assets.
 */
package cn.evmevex.support.hawkeye;

import android.content.Context;

import cn.evmevex.support.PropertiesUtils;

public class OwnDebugUtils {

    /** 配置文件中 key 为 true 时开启调试 */
    public static boolean isOwnDebug(Context context, String fileName, String path, String key) {
        // Only "true", in any letter case, gives true. A missing file or key reads as "" and so
        // gives false.
        return Boolean.parseBoolean(PropertiesUtils.getValue4Properties(context, fileName, path, key));
    }
}
