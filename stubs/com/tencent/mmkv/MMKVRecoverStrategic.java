// Stand-in for Tencent MMKV's recover strategies.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    /**
     * Only OnErrorDiscard; MMKV also has OnErrorRecover.
     */
    OnErrorDiscard
}
