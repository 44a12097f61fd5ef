/*
 * Public singleton entry point for event reporting. Each call forwards to a DataPointCore created
 * by install and is ignored until install has run. record differs: without a core, it still
 * answers the callback with -1 and an empty message.
 */
package cn.evmevex.datapoint;

import android.app.Application;
import android.content.Context;

/**
 * 数据上报（对外）
 */
public class DataPoint {
    private DataPointCore core = null;

    /**
     * Holder idiom. The instance is created once, when getInstance first touches the holder class.
     */
    private static class InstanceHolder {
        private static final DataPoint INSTANCE = new DataPoint();
    }

    public static DataPoint getInstance() {
        return DataPoint.InstanceHolder.INSTANCE;
    }

    private DataPoint() {
    }

    /**
     * Each call builds a new core. That reruns the logger, cache and native setup and resets the
     * agreement to not granted.
     */
    public void install(Application app) {
        core = new DataPointCore(app);
    }

    public void onDestroy() {
        if (core != null) {
            core.release();
        }
    }

    public void onGrantedAgreement(boolean granted) {
        if (core != null) {
            core.setAgreementGranted(granted);
        }
    }

    public void onPause() {
        if (core != null) {
            core.pause();
        }
    }

    public void onRequestPermissions(String param) {
        if (core != null) {
            core.requestPermissions(param);
        }
    }

    public void onResume() {
        if (core != null) {
            core.resume();
        }
    }

    public void record(Context ctx, EventData data, ICallback callback) {
        if (core != null) {
            core.recordEvent(ctx, data, callback);
        } else {
            callback.onResult(-1, "");
        }
    }

    public void setKV(String key, String value) {
        if (core != null) {
            core.setStringParam(key, value);
        }
    }

    public void setKV(String key, int value) {
        if (core != null) {
            core.setIntParam(key, value);
        }
    }
}
