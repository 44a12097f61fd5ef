/*
 * Each override fetches the same cn.evmevex.datapoint.DataPoint.getInstance() and forwards the
 * call to it. attachBaseContext installs it with the application only; the base context is not
 * passed on.
 */
package com;

import android.app.Application;
import android.content.Context;

import com.ralvalix.point.DataPoint;
import com.ralvalix.point.EventData;
import com.ralvalix.point.ICallback;

/**
 * DataPointManager 按类名加载的数据上报实现，逐一转交 cn.evmevex.datapoint.DataPoint
 */
public class YYXXPointData extends DataPoint {

    @Override
    public void attachBaseContext(Application application, Context base) {
        cn.evmevex.datapoint.DataPoint.getInstance().install(application);
    }

    @Override
    public void onResume() {
        cn.evmevex.datapoint.DataPoint.getInstance().onResume();
    }

    @Override
    public void onPause() {
        cn.evmevex.datapoint.DataPoint.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        cn.evmevex.datapoint.DataPoint.getInstance().onDestroy();
    }

    @Override
    public void record(Context ctx, EventData ed, final ICallback call) {
        // The pn and pv fields are copied into the other library's EventData. The callback is
        // bridged back, so the caller's ICallback gets the same result code and message.
        cn.evmevex.datapoint.DataPoint.getInstance().record(ctx, new cn.evmevex.datapoint.EventData(ed.pn, ed.pv),
                new cn.evmevex.datapoint.ICallback() {
                    @Override
                    public void onResult(int result, String msg) {
                        call.onResult(result, msg);
                    }
                });
    }

    @Override
    public void onRequestPermissions(String permission) {
        cn.evmevex.datapoint.DataPoint.getInstance().onRequestPermissions(permission);
    }

    @Override
    public void onGrantedAgreement(boolean agree) {
        cn.evmevex.datapoint.DataPoint.getInstance().onGrantedAgreement(agree);
    }

    @Override
    public void setDeviceInfo(String deviceId, String idType) {
        // Only the id is stored, under the key device_id.
        cn.evmevex.datapoint.DataPoint.getInstance().setKV("device_id", deviceId);
    }
}
