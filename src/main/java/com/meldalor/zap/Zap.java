/*
 * A static front end that sends debug, info, warning and error calls, each with or without a tag,
 * to the ZapLogger singleton, along with resource recycling. Every method except the version
 * getters first checks the initialized flag. Calls made before initialize are dropped without any
 * output instead of reaching an unconfigured logger. initialize must therefore run before any log
 * is expected to appear.
 */
package com.meldalor.zap;

import android.app.Application;

import com.meldalor.zap.entity.Config;
import com.meldalor.zap.impl.ZapLogger;

/**
 * <pre>
 *     desc   : 日志入口类
 * </pre>
 */
public class Zap {

    /**
     * Set only after ZapLogger.initialize returns, so a throwing initialize leaves every call a
     * no-op. Nothing resets it, not even recycle, so calls after recycle still reach the
     * singleton.
     */
    private static boolean initialized;

    /**
     * 初始化
     */
    public static void initialize(Application application, Config config) {
        ZapLogger.getInstance().initialize(application, config);
        initialized = true;
    }


    /**
     * 打印Level.DEBUG级别的日志
     */
    public static void d(Object msg){
        if(initialized) ZapLogger.getInstance().debug(msg);
    }

    public static void d(String tag, Object msg){
        if(initialized) ZapLogger.getInstance().debug(tag, msg);
    }

    /**
     * 打印Level.INFO级别的日志
     */
    public static void i(Object msg){
        if(initialized) ZapLogger.getInstance().info(msg);
    }

    public static void i(String tag, Object msg){
        if(initialized) ZapLogger.getInstance().info(tag, msg);
    }

    /**
     * 打印Level.WARNING级别的日志
     */
    public static void w(Object msg){
        if(initialized) ZapLogger.getInstance().warn(msg);
    }

    public static void w(String tag, Object msg){
        if(initialized) ZapLogger.getInstance().warn(tag, msg);
    }

    /**
     * 打印Level.ERROR级别的日志
     */
    public static void e(Object msg){
        if(initialized) ZapLogger.getInstance().error(msg);
    }

    public static void e(String tag, Object msg){
        if(initialized) ZapLogger.getInstance().error(tag, msg);
    }

    /**
     * 回收资源，释放内存
     */
    public static void recycle(){
        if(initialized) ZapLogger.getInstance().recycle();
    }

    /**
     * 获取版本名称
     */
    public static String getVersion(){
        // The version is a fixed literal, and getFullVersion repeats the same number with a
        // prefix, so both must change together.
        return "1.0.0";
    }

    /**
     * 获取完整版本名字
     */
    public static String getFullVersion() {
        return "Zap_1.0.0";
    }


}
