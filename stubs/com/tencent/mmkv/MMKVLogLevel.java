// Stand-in for Tencent MMKV's log levels.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    /**
     * Only LevelInfo; MMKV also has LevelDebug, LevelWarning, LevelError and LevelNone.
     */
    LevelInfo
}
