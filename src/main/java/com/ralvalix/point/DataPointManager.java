/*
 * Keeps one process-wide DataPoint, loaded on the first getInstance call, and relays calls to it
 * with an info log after each. Loading happens only when datapoint_config.properties is found
 * among the assets; the fixed class com.YYXXPointData is then created by reflection. If the file
 * is missing or loading fails, the plugin stays null and every relay returns early without
 * logging.
 */
package com.ralvalix.point;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.utils.StringUtils;

public class DataPointManager {
    private static final String TAG = "DataPointManager";
    private static DataPointManager instance = null;
    private DataPoint dataPoint;

    private DataPointManager(Context context) {
        dataPoint = getDataPoint(context);
    }

    /**
     * Being public and static, a direct call builds a new plugin object each time instead of
     * reusing the manager's one. It returns null when StringUtils.assetExists reports the file
     * absent or any reflection step throws; those errors are printed, not rethrown.
     */
    public static DataPoint getDataPoint(Context context) {
        String fname = "datapoint_config.properties";
        String className = "com.YYXXPointData";
        DataPoint app = null;
        if (!StringUtils.assetExists(context, fname, "")) {
            Log.i(TAG,"datapoint_config not exist.");
        } else {
            try {
                Class<?> aClass = Class.forName(className);
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                app = (DataPoint) declaredConstructor.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return app;
    }

    /**
     * Double-checked locking as in AdvertiseManager: only the first caller's context is used to
     * load the plugin.
     */
    public static DataPointManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataPointManager.class) {
                if (instance == null) {
                    instance = new DataPointManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Relays the Application together with the raw base context; YYRhGameApplication calls it
     * during attachBaseContext, before the application is fully created.
     */
    public void attachBaseContext(Application application, Context context){
        if (dataPoint == null)return;
        dataPoint.attachBaseContext(application,context);
        Log.i(TAG,"datapoint attachBaseContext");
    }

    public void onDestory(){
        if (dataPoint == null)return;
        dataPoint.onDestroy();
        Log.i(TAG,"datapoint onDestroy");
    }

    public void onGrantedAgreement(boolean agree){
        if (dataPoint == null)return;
        dataPoint.onGrantedAgreement(agree);
        Log.i(TAG,"datapoint onGrantedAgreement");
    }

    public void onPause(){
        if (dataPoint == null)return;
        dataPoint.onPause();
        Log.i(TAG,"datapoint onPause");
    }

    /**
     * Relays each permission as its own call, in array order, logging once per entry. An empty
     * array does nothing, and a null array throws NullPointerException once a plugin is loaded.
     */
    public void onRequestPermissions(String[] permission){
        if (dataPoint == null)return;
        for (int i = 0;i < permission.length;i++){
            dataPoint.onRequestPermissions(permission[i]);
            Log.i(TAG,"datapoint onRequestPermissions");
        }
    }

    public void onResume(){
        if (dataPoint == null)return;
        dataPoint.onResume();
        Log.i(TAG,"datapoint onResume");
    }

    /**
     * Logs the event name pn after the plugin returns, so ed must be non-null whenever a plugin is
     * loaded.
     */
    public void record(Context ctx, EventData ed, ICallback call){
        if (dataPoint == null)return;
        dataPoint.record(ctx,ed, call);
        Log.i(TAG,"datapoint :"+ ed.pn);
    }

    public void setDeviceInfo(String deviceId, String idType){
        if (dataPoint == null)return;
        dataPoint.setDeviceInfo(deviceId, idType);
        Log.i(TAG,"datapoint onGrantedAgreement");
    }
}
