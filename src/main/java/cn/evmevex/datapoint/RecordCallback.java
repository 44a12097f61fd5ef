/*
 * Receives the upload outcome; DataPointCore treats code 0 as success.
 */
package cn.evmevex.datapoint;

interface RecordCallback {
    void onUploaded(RecordResult recordResult);
}
