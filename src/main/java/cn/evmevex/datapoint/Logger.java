/*
 * Logging for the data-point module. Messages go through Zap once initZap has run and through
 * LogUtils before that. The one-argument methods add the data-point-sdk tag.
 */
package cn.evmevex.datapoint;

import android.app.Application;

import cn.evmevex.support.hawkeye.LogUtils;
import cn.evmevex.support.hawkeye.OwnDebugUtils;

import com.meldalor.zap.Zap;
import com.meldalor.zap.entity.Config;
import com.meldalor.zap.entity.Level;

/**
 * 日志工具
 */
class Logger {
    /**
     * 是否已初始化 Zap，是则日志采用 Zap 实现
     */
    private static boolean zapReady;

    private static final String MAIN_TAG = "data-point-sdk";

    public static void d(Object msg) {
        d(MAIN_TAG, msg);
    }

    public static void e(Object msg) {
        e(MAIN_TAG, msg);
    }

    public static void i(Object msg) {
        i(MAIN_TAG, msg);
    }

    /**
     * 初始化 zap
     * 1. 传入全局的上下文对象
     * 2. 调试模式下 logcat 输出 DEBUG 等级日志，否则输出 INFO 等级
     * 3. 保留近 3 天的日志
     * 4. 单天日志文件大小限制为 10
     *
     * @param app 应用上下文
     */
    public static void initZap(Application app) {
        // The debug flag from datapoint_config.properties decides only the logcat level, DEBUG
        // when set and INFO otherwise. Recorded files keep DEBUG and above either way.
        LogUtils.DEBUG = OwnDebugUtils.isOwnDebug(app, "datapoint_config.properties", "", "");
        Level level = Level.INFO;
        if (LogUtils.DEBUG) {
            level = Level.DEBUG;
        }
        Zap.initialize(app, new Config.Builder()
                // 打印日志等级（仅仅用于logcat中）
                .setLogcatLevel(level)
                // 设置记录日志开关
                .setRecordEnable(true)
                // 设置记录日志等级
                .setRecordLevel(Level.DEBUG)
                // 设置是否压缩日志
                .setCompressEnable(true)
                // 设置日志过期时间（单位为天）
                .setOverdueDay(3L)
                // 设置单天日志文件大小限制
                .setFileSizeLimitDay(10)
                .create());
        // Set only after Zap.initialize returns, so anything logged during initialization still
        // goes to LogUtils.
        zapReady = true;
    }

    /**
     * Always goes to LogUtils, whether or not Zap is ready.
     */
    public static void logHandler(String msg) {
        LogUtils.logHandler(msg);
    }

    /**
     * 释放 zap
     */
    public static void releaseZap() {
        Zap.recycle();
    }

    /**
     * Each level method checks zapReady on every call. Messages logged before initZap, such as
     * from CacheStore if it ran first, go to LogUtils.
     */
    public static void d(String tag, Object msg) {
        if (zapReady) {
            Zap.d(tag, msg);
        } else {
            LogUtils.d(tag, msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (zapReady) {
            Zap.e(tag, msg);
        } else {
            LogUtils.e(tag, msg);
        }
    }

    public static void i(String tag, Object msg) {
        if (zapReady) {
            Zap.i(tag, msg);
        } else {
            LogUtils.i(tag, msg);
        }
    }

}
