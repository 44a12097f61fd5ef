/*
 * Provides a base ad integration whose hook methods are all empty, so a subclass overrides only
 * the ones it needs. Two static helpers read settings: one from the app manifest's meta-data,
 * following "ref=" indirections, and one from the bundled asset YyrhAdParam.cnf of key=value
 * lines. AdvertiseFactory builds a subclass by class name, and AdvertiseManager forwards calls to
 * it.
 */
package com.ralvalix.advertisement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralvalix.constant.RoleInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

public class Advertise {

	/**
	 * Returns the manifest meta-data value for key as a string. It returns empty when key is null
	 * or empty, the package is not found, or no entry exists. A value containing "ref=" is
	 * resolved recursively, using the text between the first and any second '=' as the new key: if
	 * A maps to "ref=B" and B maps to "x", a lookup of A gives "x".
	 */
	public static String GetApplicationMetaData(Context ctx, String key)
	{
		String ret = "";
		Object data = "";
		if (key == null || key.isEmpty())
			return ret;
		try
		{
			ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, so it is checked
			// before the get.
			data = applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key);
			// a value of the form "ref=<key>" points to another meta-data entry
			if (data != null && data.toString().contains("ref="))
			{
				data = Advertise.GetApplicationMetaData(ctx, data.toString().split("=")[1]);
			}
		}catch (PackageManager.NameNotFoundException e)
		{
		}
		// Maps a missing entry to "" so that toString below cannot throw; the catch path already
		// leaves data as its initial "".
		if (data == null)
		{
			data = "";
		}
		ret = data.toString();
		return ret;
	}

	/**
	 * Reads the asset line by line and returns the text after the first '=' on the first line that
	 * contains param anywhere. A param that is a substring of another key can therefore match that
	 * key's line. "APPID=123" with param "APPID" gives "123", and a matching line with no '='
	 * returns the whole line, because indexOf gives -1 and the substring starts at 0. It returns
	 * empty when the asset cannot be opened or no line matches.
	 */
	public static String getParamFromCnfByName(Context context, String param)
	{
		String ret = "";
		InputStream is = null;
		try {
			is = context.getAssets().open("YyrhAdParam.cnf");
		} catch (IOException e) {
			e.printStackTrace();
			return ret;
		}
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader bf = new BufferedReader(isr);
		String line = null;
		try {
			while (true) {
				line = bf.readLine();
				if (line == null) {
					break;
				}
				if (line.contains(param)) {
					// take the value after '='
					ret = line.substring(line.indexOf("=") + 1, line.length());
					break;
				}
			}
			bf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The hooks below are empty defaults: any hook a subclass does not override is a no-op when
	 * AdvertiseManager forwards to it.
	 */
	public void advertiseInitInApplication(Application application){}
	public void advertiseInit(Activity activity){};
	public void active(Activity activity) {};
	public void login(Activity activity, String uid) {};
	public void registration(Activity activity, String uid) {};
	public void paymentFinish(Activity activity, HashMap<String, Object> orderInfoMap) {};
	public void callPayment(Activity activity, HashMap<String, Object> orderInfoMap) {};
	public void uploadRoleInfo(Activity activity, String channel, RoleInfo role) {};

	public void onResume(Activity activity) {};

	public void onPause(Activity activity){};

	public void onExitGame(Activity activity){};

    public void onDestory(Activity activity){};

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){};

	public void reportAdEvent(String name, JSONObject params) {};

}
