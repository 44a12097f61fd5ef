/*
 * Reads data-point settings from datapoint_config.properties through PropertiesUtils.
 */
package cn.evmevex.datapoint;

import android.content.Context;
import android.text.TextUtils;

import cn.evmevex.support.PropertiesUtils;

/**
 * 配置文件工具
 */
class ConfigUtils {
    /**
     * 获取本次数据上报的基地址
     *
     * @param ctx 上下文
     * @return 此次数据上报的基地址
     */
    public static String getBaseUrl(Context ctx) {
        // An exception or an empty value yields an empty string. EventUploader then posts to the
        // bare /event-record path.
        try {
            String baseurl = PropertiesUtils.getValue4Properties(ctx, "datapoint_config.properties", "", "DP_BASIC_URL");
            if (!TextUtils.isEmpty(baseurl)) {
                return baseurl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 是否为首次上报预订类型数据
     *
     * @param ctx 上下文
     * @return 是否为首次上报预订类型数据
     */
    public static boolean isFirstRecord(Context ctx) {
        String recordValue = PropertiesUtils.getValue4Properties(ctx, "datapoint_config.properties", "", "DP_FIRST_RECORD");

        // Only a non-empty value that Boolean.valueOf accepts, such as true or TRUE, enables the
        // check; yes or 1 give false.
        return !TextUtils.isEmpty(recordValue) && Boolean.valueOf(recordValue);
    }

}
