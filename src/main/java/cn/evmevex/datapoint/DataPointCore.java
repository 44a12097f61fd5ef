/*
 * Does the work behind DataPoint. It sets up logging, the MMKV cache, the upload address and the
 * native parameter store, then gates and uploads single events. recordEvent refuses events until
 * the agreement is granted. In first-record mode it also refuses events that already uploaded
 * successfully. Otherwise it sends a one-element array through EventUploader and marks the event
 * name in CacheStore on success.
 */
package cn.evmevex.datapoint;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

class DataPointCore {
    /**
     * Starts false, so every event is refused until setAgreementGranted(true) is called.
     */
    private final AtomicBoolean agreementGranted = new AtomicBoolean(false);
    /**
     * 是否为首次上报型数据做拦截
     */
    private boolean firstRecord = false;


    /**
     * 初始化日志工具、本地缓存、上传地址及引擎驱动
     *
     * @param app 应用上下文
     */
    public DataPointCore(Application app) {
        // 1.日志工具
        Logger.initZap(app);

        // 2.本地缓存
        CacheStore.init(app);

        // 3.上传地址
        EventUploader.getInstance().baseUrl = ConfigUtils.getBaseUrl(app);

        // 4.首次上报型数据拦截
        firstRecord = ConfigUtils.isFirstRecord(app);

        // 5.引擎驱动
        DataPointDrive.getInstance().initSdkDrive(app);
    }

    /**
     * 设置字符串公参
     *
     * @param key   键
     * @param value 值
     */
    public void setStringParam(String key, String value) {
        DataPointDrive.getInstance().setCommParamStr(key, value);
    }

    /**
     * 设置整型公参
     *
     * @param key   键
     * @param value 值
     */
    public void setIntParam(String key, int value) {
        DataPointDrive.getInstance().setCommParamInt(key, value);
    }

    public void setAgreementGranted(boolean granted) {
        this.agreementGranted.set(granted);
    }

    /**
     * 释放核心资源
     */
    public void release() {
        // Agreement and first-record state are not reset; they last until a new core replaces this
        // one.
        CacheStore.release();
        Logger.releaseZap();
    }

    public void requestPermissions(String param) {

    }

    public void pause() {

    }

    public void resume() {

    }

    /**
     * 埋点
     * 用户未同意协议时，或开启首次上报拦截且该事件已上报成功过，则拦截此次调用
     *
     * @param ctx      上下文
     * @param ev       上报埋点事件及属性
     * @param callback 回调函数
     */
    public void recordEvent(Context ctx, EventData ev, ICallback callback) {
        // A missing device_id is only logged, and the event is still processed.
        if (TextUtils.isEmpty(DataPointDrive.getInstance().getCommParamStr("device_id"))) {
            Logger.e("请注意!!!此次上报的device_id为空");
        }

        if (!agreementGranted.get()) {
            callback.onResult(-1, "");
            return;
        }

        // 1. 首次上报的数据是否已存在
        if (firstRecord && CacheStore.store.containsKey(ev.pn) && CacheStore.store.getBoolean(ev.pn, false)) {
            // Reached when first-record mode is on and the cache holds true for this name. For
            // example, app_init that once uploaded with code 0 is refused here on every later
            // call.
            Logger.e(ev.pn + ", 已存在上报记录，拦截此次调用");
            callback.onResult(-1, "");
            return;
        }

        try {
            // 2.构造数据
            // 事件数据
            JSONObject eventInfoVO = new JSONObject();
            eventInfoVO.put("", ev.pn);
            eventInfoVO.put("", ev.pv);

            // 事件数据集合
            JSONArray eventInfoVOS = new JSONArray();
            eventInfoVOS.put(eventInfoVO);

            // 3.上报
            EventUploader.getInstance().upload(ctx, eventInfoVOS, new RecordCallback() {
                @Override
                public void onUploaded(RecordResult result) {
                    // Only code 0 counts as success. The name is then flagged in the cache whether
                    // or not first-record mode is on, so turning the mode on later also blocks
                    // events that were sent before.
                    if (result.code == 0) {
                        // 成功记录状态
                        CacheStore.store.encode(ev.pn, true);
                        callback.onResult(0, "");
                    } else {
                        callback.onResult(-1, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the payload reports -1 together with the exception message,
            // unlike the empty message of the other refusals.
            callback.onResult(-1, "上报发生异常, error: " + e.getMessage());
        }
    }
}
