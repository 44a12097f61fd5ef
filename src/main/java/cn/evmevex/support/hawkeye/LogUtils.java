/*
 * Debug and info output depend on the mutable DEBUG flag, while errors always print. logHandler
 * sends its message to the debug level under the hawkeye tag.
 */
package cn.evmevex.support.hawkeye;

import android.util.Log;

public class LogUtils {
    /** 调试开关：关闭时只输出 error 日志 */
    public static boolean DEBUG = false;

    private static final String TAG = "hawkeye";

    public static void d(String tag, Object msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of throwing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logHandler(String msg) {
        d(TAG, msg);
    }
}
