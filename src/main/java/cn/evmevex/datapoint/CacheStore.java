/*
 * Sets up MMKV once for the data-point module. It exposes the point_info store that DataPointCore
 * uses to remember which events uploaded successfully.
 */
package cn.evmevex.datapoint;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.io.File;

/**
 * 共享数据存储（基于 MMKV）
 */
class CacheStore {
    /**
     * Null until init runs. DataPointCore reads and writes it directly.
     */
    public static MMKV store;


    public static void init(Context app) {
        // 1.初始化 MMKV
        MMKV.initialize(app, app.getExternalFilesDir("").getAbsolutePath() + File.separator + "/sdk_info", MMKVLogLevel.LevelInfo);
        // 2.注册 MMKV 的日志回调
        MMKV.registerHandler(new MMKVHandler() {
            @Override
            public boolean wantLogRedirecting() {
                return true;
            }

            @Override
            public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String msg) {
                Logger.d("<" + file + ":" + line + "::+" + function + ">" + msg);
            }

            // On a CRC or file-length error the cached data is discarded. The upload flags are
            // lost, so first-record events may be sent again.
            @Override
            public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
                return MMKVRecoverStrategic.OnErrorDiscard;
            }

            @Override
            public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
                return MMKVRecoverStrategic.OnErrorDiscard;
            }
        });
        // 3.初始化 data-point 存储区
        store = MMKV.mmkvWithID("point_info");
    }

    public static void release() {
        MMKV.unregisterHandler();
    }
}
