/*
 * Every permission check goes through isGranted with this process's pid and uid. The telephony
 * lookups share getTelephony, which gives null when READ_PHONE_STATE is missing. Every string
 * result is turned into "" instead of null, so callers can pass results on without null checks.
 * The one exception is GetIMEI, which can return an empty array.
 */
package com.alvitia.qyj3d;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.utils.SimulatorId;

/**
 * Device facts as Android reports them. Without the permission a fact needs, the answer is empty.
 */
public class DeviceInfo
{
	public static boolean CheckEmulator(Context context)
	{
		// SimulatorId answers "1" for an emulator, so any other answer reads as a device.
		return "1".equals(SimulatorId.getSimulatedId(context));
	}

	public static String GetMAC(Context context)
	{
		if (!isGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
			return "";
		}
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or connection info becomes "" at the end instead of a null
		// pointer.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}

	public static String GetMEID(Context context)
	{
		TelephonyManager tm = getTelephony(context);
		String meid = null;
		try {
			// On API 26 and later getMeid is used. Before that, a CDMA phone's device id is its
			// MEID, and other phone types give "".
			if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				meid = tm.getMeid();
			} else if (tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				meid = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			// Android 10 and later keep device ids from ordinary apps.
		}
		return meid == null ? "" : meid;
	}

	/**
	 * One IMEI per SIM slot, "" for a slot without one.
	 */
	public static String[] GetIMEI(Context context)
	{
		TelephonyManager tm = getTelephony(context);
		if (tm == null) {
			// Without the permission, the result is an empty array rather than an array of blanks.
			return new String[0];
		}
		// getPhoneCount exists from API 23; earlier levels assume one slot. For example, a
		// dual-SIM phone on API 28 gives two entries, from getImei(0) and getImei(1).
		int count = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1;
		String[] imeis = new String[count];
		for (int i = 0; i < count; i++) {
			String imei = null;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					imei = tm.getImei(i);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					imei = tm.getDeviceId(i);
				} else {
					imei = tm.getDeviceId();
				}
			} catch (SecurityException e) {
				// Android 10 and later keep device ids from ordinary apps.
			}
			imeis[i] = imei == null ? "" : imei;
		}
		return imeis;
	}

	public static String GetPackageName(Context context)
	{
		return context.getPackageName();
	}

	/**
	 * The kernel's "Hardware" line, else the hardware name of the build.
	 */
	public static String getCpuName()
	{
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// The line needs a colon after its first character. For example, "Hardware\t: abc"
				// gives "abc".
				if (line.startsWith("Hardware") && line.indexOf(':') > 0) {
					return line.substring(line.indexOf(':') + 1).trim();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the file has no Hardware line or cannot be read.
		return Build.HARDWARE;
	}

	private static TelephonyManager getTelephony(Context context)
	{
		if (!isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
			return null;
		}
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static boolean isGranted(Context context, String permission)
	{
		// checkPermission with this process's pid and uid works on any Context at any API level,
		// while checkSelfPermission needs API 23.
		return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}
}
