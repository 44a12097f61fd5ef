/*
 * Serves as the base analytics plugin whose methods are all empty defaults. DataPointManager loads
 * a subclass reflectively and forwards lifecycle, consent, permission, device and event calls to
 * it.
 */
package com.ralvalix.point;

import android.app.Application;
import android.content.Context;

public class DataPoint {
    public DataPoint() {}
    public void onResume() {}
    public void onPause() {}
    public void attachBaseContext(Application application, Context base) {}
    public void onDestroy(){}
    public void record(Context ctx, EventData ed, ICallback call) {}

    public void onRequestPermissions(String permission){}
    public void onGrantedAgreement(boolean agree){}
    public void setDeviceInfo(String deviceId, String idType){}
}
