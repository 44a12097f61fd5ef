/*
 * Holds one process-wide Advertise, created through AdvertiseFactory on the first defaultManager
 * call, and forwards every game and lifecycle event to it. Each forwarding method checks for null
 * first, so when no ad class is configured or it fails to load, every call is a no-op. Only the
 * context passed on that first call is used; contexts passed later are ignored.
 */
package com.ralvalix.advertisement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralvalix.constant.RoleInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class AdvertiseManager{
	
	/**
	 * Stays null until defaultManager first runs, then keeps the same manager for the life of the
	 * process.
	 */
	private static AdvertiseManager manager=null;
	
	/**
	 * Null when the factory found no class name or construction failed; it is set once in the
	 * constructor and never reassigned.
	 */
	private Advertise advertise;
	
	private AdvertiseManager(Context context) {
		advertise=AdvertiseFactory.GetAdvertise(context);
	}


	/**
	 * The outer check skips locking once the manager exists. The inner check, under the class
	 * lock, stops two threads that both passed the first check from building two managers.
	 */
	public static AdvertiseManager defaultManager(Context context) {
		if(manager==null)
		{
			synchronized (AdvertiseManager.class) {
				if(manager==null)
				{
					manager= new AdvertiseManager(context);
				}
			}
		}
		return manager;
	}
	
	public void advertiseInit(Activity activity) {
		if (advertise!=null) {
			advertise.advertiseInit(activity);
		}
	}

	/**
	 * Takes the Application instead of an Activity, so it can be called where no Activity is
	 * available.
	 */
	public void advertiseInitInApplication(Application application) {
		if (advertise!=null) {
			advertise.advertiseInitInApplication(application);
		}
	}
	
	public void active(Activity activity) {
		if (advertise!=null) {
			advertise.active(activity);
		}
	}
	
	public void login(Activity activity, String uid) {
		if (advertise!=null) {
			advertise.login(activity, uid);
		}			
	}
	
	public void registration(Activity activity, String uid) {
		if (advertise!=null) {
			advertise.registration(activity, uid);
		}
	}
	
	public void paymentFinish(Activity activity, HashMap<String, Object> orderInfoMap) {
		if (advertise!=null) {
			advertise.paymentFinish(activity,orderInfoMap);
		}
	}
	
	public void callPayment(Activity activity, HashMap<String, Object> orderInfoMap) {
		if (advertise!=null) {
			advertise.callPayment(activity,orderInfoMap);
		}
	}
	
	/**
	 * Passes channel and role through unchanged; no fields of the role are read or checked here.
	 */
	public void upLoadRoleInfo(Activity activity,String channel, RoleInfo role) {
		if (advertise!=null) {
			advertise.uploadRoleInfo(activity,channel, role);
		}	
	}

	public void onResume(Activity activity) {
		if(advertise!=null){
			advertise.onResume(activity);
		}
	};
	
	public void onPause(Activity activity) {
		if(advertise!=null){
			advertise.onPause(activity);
		}
	};

	public void onExitGame(Activity activity) {		
		if(advertise!=null){
			advertise.onExitGame(activity);
		}
	};

    public void onDestory(Activity activity) {
		if(advertise!=null){
			advertise.onDestory(activity);
		}
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		if(advertise!=null){
			advertise.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
    }

    public void reportAdEvent(String name, JSONObject params){
		if(advertise!=null){
			advertise.reportAdEvent(name, params);
		}
	}

}
