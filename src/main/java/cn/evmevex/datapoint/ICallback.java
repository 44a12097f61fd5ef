package cn.evmevex.datapoint;

/**
 * 回调接口
 */
public interface ICallback {
    /**
     * @param result 结果
     * @param msg    消息
     */
    public void onResult(int result, String msg);
}
