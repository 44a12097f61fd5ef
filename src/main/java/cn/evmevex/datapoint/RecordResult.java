/*
 * Upload outcome holder. code starts at -1, and only 0 counts as success in DataPointCore.
 */
package cn.evmevex.datapoint;

/**
 * 上报结果
 */
class RecordResult {
    public int code = -1;
}
