/*
 * Singleton bridge to native code in the datapoint library, which the static block loads when the
 * class is first initialized. It runs native initialization and holds common string and integer
 * parameters that are read back by key.
 */
package cn.evmevex.datapoint;

import android.content.Context;

/**
 * 数据上报功能驱动
 */
class DataPointDrive {
    private static class InstanceHolder {
        private static final DataPointDrive INSTANCE = new DataPointDrive();
    }

    public static DataPointDrive getInstance() {
        return DataPointDrive.InstanceHolder.INSTANCE;
    }

    private DataPointDrive() {
    }

    public native void initSdkDrive(Context ctx);

    public native void setCommParamInt(String key, int value);

    public native void setCommParamStr(String key, String value);

    public native int getCommParamInt(String key);

    public native String getCommParamStr(String key);

    public native String invokeJob(String jobKey, String job);

    public native String getCommMap();

    static {
        System.loadLibrary("datapoint");
    }
}
