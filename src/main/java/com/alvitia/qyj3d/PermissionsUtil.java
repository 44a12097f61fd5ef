/*
 * Keeps a static registry of required and skippable Android runtime permissions for one host
 * activity, checks which ones are missing and drives the request-and-retry loop. initMainActivity
 * must run first. It stores the activity that nearly every other method needs, and on its first
 * call fills the two lists from the built-in array, the record-audio flag and semicolon-separated
 * string resources. Requests go out through requestPermissions, and the host must forward its
 * onRequestPermissionsResult and onActivityResult calls here. When dynamic permissions are
 * enabled, any necessary permission still missing opens a blocking dialog, and its settings button
 * loops back through onActivityResult until all are granted.
 */
package com.alvitia.qyj3d;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alvitia.qyj3d.activity.UnityMainActivity;

import java.util.ArrayList;

public class PermissionsUtil 
{
	/**
	 * Request codes passed to the system; onPermissionResult reacts only to the
	 * necessary-permission code, so the record-audio result is logged but leads to no dialog.
	 */
	public static final int  NECESSARY_PREMISSION_RESULT_CODE = 100000;
	public static final int  RECORD_AUDIO_PREMISSION_RESULT_CODE = 100001;
	/**
	 * Single shared activity set by initMainActivity; while it is null the permission checks
	 * report granted and the request methods send nothing.
	 */
	private static Activity  mainActivity = null;
	private final static String RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO;
	private final static String SYSTEM_ALERT_WINDOW_PERMISSION = Manifest.permission.SYSTEM_ALERT_WINDOW;
	private final static String   emptyString = "";
	private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{RECORD_AUDIO_PERMISSION};
	private static final String[] NECESSARY_PERMISSIONS = new String[]
	{
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_PHONE_STATE,
	};
	/**
	 * Permissions that must be granted when useAllPermissionToCheckNecessary is false;
	 * addPermissionToList keeps its entries unique ignoring case.
	 */
	private static ArrayList<String> necessaryPermissionList = new ArrayList<String>(){
	};
	/**
	 * isRecordAudioNecessray and the two resource flags are read only during the first
	 * initMainActivity call, so they must be set before it; this flag, in contrast, is read on
	 * every check.
	 */
	public static boolean useAllPermissionToCheckNecessary = false;
	public static  boolean isRecordAudioNecessray = false;
	public static  boolean isGetNecessaryPremissionFromRes = true;
	public static  boolean isGetUnnecessaryPremissionFromRes = true;
	private static final String[] skipPermissionsInAllNecessaryCheck = new String[]
	{
	};
	/**
	 * Permissions left out of the necessary set when that set is built from all manifest-requested
	 * permissions; the list has no effect while useAllPermissionToCheckNecessary is false.
	 */
	private static ArrayList<String> skipPermissionsListInAllNecessaryCheck = new ArrayList<String>(){
	};
	private static boolean isInited = false;
	/**
	 * The activity is replaced on every call, but the lists are filled only once; record audio
	 * goes into exactly one of the two lists, depending on isRecordAudioNecessray.
	 */
	public static void initMainActivity(Activity activity)
	{
		mainActivity = activity;
		if(isInited == false)
		{
			 addNecessaryPermissions(NECESSARY_PERMISSIONS);
			 addUnnecessaryPermissions(skipPermissionsInAllNecessaryCheck);
			 if(isRecordAudioNecessray)
			 {
				 addPermissionToList(necessaryPermissionList, RECORD_AUDIO_PERMISSION);
			 }
			 else
			 {
				 addPermissionToList(skipPermissionsListInAllNecessaryCheck, RECORD_AUDIO_PERMISSION);
			 }
			 //从资源文件获取
			 if(isGetNecessaryPremissionFromRes)
			 {
				 // The resource value is split on ';', so "a;b;" gives the two names a and b.
				 String[] permissions = GetPermissionFromResource("QYZ_NECESSARY_PERMISSION");
				 if(permissions!=null && permissions.length>0)
				 {
					 addNecessaryPermissions(permissions);
				 }
			 }
			 if(isGetUnnecessaryPremissionFromRes)
			 {
				 String[] permissions = GetPermissionFromResource("QYZ_UNNECESSARY_PERMISSION");
				 if(permissions!=null && permissions.length>0)
				 {
					 addUnnecessaryPermissions(permissions);
				 }
			 }
			 
			 isInited = true;
		}
	}
	/**
	 * Returns null only when no activity is set; a missing resource falls back to an empty value,
	 * and any blank entry it produces is later treated as granted by checkIsOnePermissionGranted.
	 */
	private static String[] GetPermissionFromResource(String key)
	{
		String[] result = null;
		if(mainActivity!=null)
		{
			String permissionStr = PublicTool.GetStringResource(mainActivity, key, "");
			UnityMainActivity.log("GetPermissionFromResource, "+key+":"+permissionStr);
			result = permissionStr.split(";");
		}
		return result;
	}
	public static void addNecessaryPermissions(String[] permissions)
	{
		if(permissions!=null)
		{
			for(int i=0;i<permissions.length;++i)
			{
				addPermissionToList(necessaryPermissionList, permissions[i]);
			}
		}
	}
	public static void addUnnecessaryPermissions(String[] permissions)
	{
		if(permissions!=null)
		{
			for(int i=0;i<permissions.length;++i)
			{
				addPermissionToList(skipPermissionsListInAllNecessaryCheck, permissions[i]);
			}
		}
	}
	
	/**
	 * Skips a null list and case-insensitive duplicates, so the several sources used by
	 * initMainActivity never add a name twice.
	 */
	private static void addPermissionToList(ArrayList<String> permissionList, String permission)
	{
		if(permissionList!=null && !checkIsPermissionInList(permission, permissionList))
		{
			permissionList.add(permission);
		}
	}
	/**
	 * Linear case-insensitive scan; a null list gives false.
	 */
	private static boolean checkIsPermissionInList(String permission, ArrayList<String> permissionList)
	{
		if(permissionList!=null)
		{
			for(int i=0;i<permissionList.size();++i)
			{
				if(permissionList.get(i).equalsIgnoreCase(permission))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Removes the first case-insensitive match and reports whether one existed; additions are
	 * de-duplicated, so there is at most one match.
	 */
	public static boolean removeNecessaryPermission(String permission)
	{
		for(int i=0;i<necessaryPermissionList.size();++i)
		{
			if(necessaryPermissionList.get(i).equalsIgnoreCase(permission))
			{
				necessaryPermissionList.remove(i);
				return true;
			}
		}
		return false;
	}
	/**
	 * Dynamic requesting is on only when the device runs API 23 or later, the app targets API 26
	 * or later, an activity is set and the manifest meta-data flag QYZ_DYNAMIC_PERMISSION is true;
	 * otherwise both result callbacks do nothing.
	 */
	public static boolean isToApplyPermissionDynamic()
	{
		return checkIsBuildVersionAfterM() 
				&& checkIsTargetVersionAfter26() 
				&& mainActivity != null
				&& PublicTool.GetBoolInAppMetaData(mainActivity, "QYZ_DYNAMIC_PERMISSION", false);
	}
	public static boolean checkIsBuildVersionAfterM()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	public static boolean checkIsTargetVersionAfter26()
	{
		//根据目标api版本确定
		return mainActivity!=null && mainActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
	}
	
	/**
	 * Returns every permission the package's manifest requests, or null when no activity is set or
	 * the package lookup fails.
	 */
	private static String[]  getAllPermission()
	{
		String[] returnValue = null;
		if(mainActivity!=null)
		{
			PackageManager pm = null;
			try {
				pm = mainActivity.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(DeviceInfo.GetPackageName(mainActivity.getApplicationContext()), 0);
				PackageInfo pkgInfo = pm.getPackageInfo(pi.packageName, PackageManager.GET_PERMISSIONS);
				returnValue = pkgInfo.requestedPermissions;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}
	
	/**
	 * Builds the set to enforce, either all requested permissions minus the skip list or the
	 * explicit necessary list. Example: a manifest requesting CAMERA and RECORD_AUDIO, with
	 * RECORD_AUDIO skipped, gives just CAMERA. A null result means nothing is checked.
	 */
	private static String[] getAllNecessaryPermission()
	{
		String[] result = null;
		if(useAllPermissionToCheckNecessary)//获取全部,然后跳过一部分
		{
			String[] allPermissions = getAllPermission();
			if(allPermissions!=null)
			{
				ArrayList<String> temList = new ArrayList<String>();
				for(int i=0;i<allPermissions.length;++i)
				{
					if(checkIsPermissionInList(allPermissions[i],skipPermissionsListInAllNecessaryCheck)==false)
					{
						temList.add(allPermissions[i]);
					}
				}
				return temList.toArray(new String[temList.size()]);
			}
		}
		else
		{
			result = necessaryPermissionList.toArray(new String[necessaryPermissionList.size()]);
		}
		return result;
	}
	/**
	 * Filters the necessary set down to the entries checkIsOnePermissionGranted reports missing;
	 * the result is null when there is no set or no activity, and an empty array when all are
	 * granted.
	 */
	private static String[]  getAllNotGrantedNecessaryPermission()
	{
		String[] returnValue = null;
		String[] allNecessaryPermission = getAllNecessaryPermission();
		if(allNecessaryPermission!=null && mainActivity!=null )
		{
			ArrayList<String> notGrantedPermissionList = new ArrayList<String>();
			for(int i=0;i<allNecessaryPermission.length;++i)
			{
				if(!checkIsOnePermissionGranted(allNecessaryPermission[i]))
				{
					notGrantedPermissionList.add(allNecessaryPermission[i]);
				}
			}
			returnValue = notGrantedPermissionList.toArray(new String[notGrantedPermissionList.size()]);
		}
		UnityMainActivity.log("getAllNotGrantedNecessaryPermission:"+getStringArrayStr(returnValue));
		return returnValue;
	}
	public static boolean checkIsAllNecessaryPermissionGranted()
	{
		String[] notGrantedPermissions = getAllNotGrantedNecessaryPermission();
		// Null and empty both count as all granted, so with no activity this returns true.
		return  notGrantedPermissions == null || (notGrantedPermissions!=null && notGrantedPermissions.length<=0);
	}
	/**
	 * Null or blank names and a missing activity count as granted. The overlay permission is
	 * handled apart from the others: it passes if overlays are allowed, or, from API 26, if the
	 * app-op mode is allowed or ignored.
	 */
	public static boolean checkIsOnePermissionGranted(String permission)
	{
		if(mainActivity!=null)
		{
			if(permission!=null && !emptyString.equals(permission))
			{
				
				if(SYSTEM_ALERT_WINDOW_PERMISSION.equals(permission))
				{
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{						
						AppOpsManager appOpsMgr = (AppOpsManager) mainActivity.getSystemService(Context.APP_OPS_SERVICE);
						if(appOpsMgr!=null)
						{
							int mode = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), mainActivity.getPackageName());
							UnityMainActivity.log("checkIsOnePermissionGranted 0 :"+permission+" , "+Settings.canDrawOverlays(mainActivity)+" , "+mode);
							return  (Settings.canDrawOverlays(mainActivity) || mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED);
						}
						else{
								UnityMainActivity.log("checkIsOnePermissionGranted 1 :"+permission+" , "+Settings.canDrawOverlays(mainActivity)+" , "+mainActivity.checkSelfPermission(permission));
							return  Settings.canDrawOverlays(mainActivity) || mainActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
						}
					}
					else {
						UnityMainActivity.log("checkIsOnePermissionGranted 1 :"+permission+" , "+Settings.canDrawOverlays(mainActivity)+" , "+mainActivity.checkSelfPermission(permission));
						return  Settings.canDrawOverlays(mainActivity) || mainActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
					}
				}
				else {
					return mainActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
				}
			}
			else {
				return  true;
			}
		}
		return  true;
	}
	
	/**
	 * Visits every entry even after a miss; a null or empty array gives true.
	 */
	public static boolean checkIsAllPermissionsGranted(String[] permissions)
	{
		boolean isAllPermissionsGranted = true;
		if(permissions!=null)
		{
			for(int i=0;i<permissions.length;++i)
			{
				boolean temGranted = checkIsOnePermissionGranted(permissions[i]);
				if(!temGranted)
				{
					isAllPermissionsGranted = false;
				}
			}
		}
		return isAllPermissionsGranted;
	}
	
	public static boolean checkIsRecordAudioPermissionGranted()
	{
		if(mainActivity!=null)
		{
			return   checkIsOnePermissionGranted(RECORD_AUDIO_PERMISSION);
		}
		else {
			return true;
		}
	}
	
	public static void requireRecordAudioPermission()
	{
		if(mainActivity!=null)
		{
			// The outcome arrives through onRequestPermissionsResult with code 100001, which
			// onPermissionResult does not act on.
			mainActivity.requestPermissions(RECORD_AUDIO_PERMISSIONS,RECORD_AUDIO_PREMISSION_RESULT_CODE);
		}
	}
	
	/**
	 * Requests only the necessary permissions still missing; nothing is sent when all are granted.
	 */
	public static void requireNecessaryPremissions()
	{
		String[] notGrantedPermissions = getAllNotGrantedNecessaryPermission();
		if(mainActivity!=null && notGrantedPermissions !=null && notGrantedPermissions.length>0)
		{
			mainActivity.requestPermissions(notGrantedPermissions,NECESSARY_PREMISSION_RESULT_CODE);
		}
	}
	
	/**
	 * Requests a caller-chosen set with a caller-chosen code; only
	 * NECESSARY_PREMISSION_RESULT_CODE leads to the retry dialog.
	 */
	public static void requireNecessaryPremissions(String[] permissions,int code)
	{
		if(mainActivity!=null && permissions !=null && permissions.length>0)
		{
			mainActivity.requestPermissions(permissions,code);
		}
	}
	
	/**
	 * The grant results are not read; the state is queried again instead, so the same path serves
	 * both callbacks.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		UnityMainActivity.log("onRequestPermissionsResult:"+requestCode);
		if(isToApplyPermissionDynamic() )
		{
			 onPermissionResult(requestCode);
		}
	}
	
	/**
	 * Reached when the user returns from the app settings screen opened by the dialog, because
	 * that screen is started with the original request code.
	 */
	public static void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		UnityMainActivity.log("onActivityResult:"+requestCode+" , "+resultCode);
		if(isToApplyPermissionDynamic() )
		{
			onPermissionResult(requestCode);
		}
	}
	
	/**
	 * Example: code 100000 queries the missing permissions again and shows the dialog for the
	 * first one; any other code does nothing.
	 */
	private static void onPermissionResult(int requestCode)
	{
		switch(requestCode)
		{
		case NECESSARY_PREMISSION_RESULT_CODE:
			String[] notGrantedPermissions = getAllNotGrantedNecessaryPermission();
			checkToShowNecessaryPermissionNotGrantedDialog(notGrantedPermissions,requestCode);
			break;
		}
	}
	/**
	 * Checks each name again, shows one dialog for the first one still missing and returns true;
	 * at most one dialog appears per result.
	 */
	private static  Boolean checkToShowNecessaryPermissionNotGrantedDialog(String[] permission,int requestCode)
	{
		if(permission!=null && mainActivity!=null)
		{
			for(int i=0;i<permission.length;++i)
			{
				if(!checkIsOnePermissionGranted(permission[i]))//申请了，让用户去处理
				{
					UnityMainActivity.log("onRequestPermissionsResult showPermissionNotGrantedDialog:"+permission[i]);
					showPermissionNotGrantedDialog(permission[i],requestCode);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Opens the system overlay-permission screen for this package when overlays are not yet
	 * allowed, and reports whether it did.
	 */
	private static  Boolean showSystemAlertWindowPermissionDialog()
	{
		Boolean shown = false;
		if(!Settings.canDrawOverlays(mainActivity)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + mainActivity.getPackageName()));
			mainActivity.startActivity(intent);
			shown = true;
		}
		return shown;
	}
	
	/**
	 * Resource strings override the default texts. Back and outside touches cannot dismiss the
	 * dialog. Cancel ends the process, and OK opens this app's settings page with requestCode, so
	 * returning triggers onActivityResult and another check, repeating until every necessary
	 * permission is granted.
	 */
	private static void showPermissionNotGrantedDialog(String permission,int requestCode)
	{
		if(mainActivity!=null)
		{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					String titleStr = PublicTool.GetStringResource(mainActivity, "QYZ_PERMISSION_TITLE", "提示");
					String okBtnStr = PublicTool.GetStringResource(mainActivity, "QYZ_PERMISSION_OK_BTN", "确定");
					String cancelBtnStr = PublicTool.GetStringResource(mainActivity, "QYZ_PERMISSION_CANCLE_BTN", "取消");
					String descStr = PublicTool.GetStringResource(mainActivity, "QYZ_PERMISSION_DESC","当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
					builder.setTitle(titleStr);
					builder.setMessage(descStr);
					builder.setNegativeButton(cancelBtnStr, new DialogInterface.OnClickListener() 
					    {
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					            	System.exit(0);
					        }
					    });
					builder.setPositiveButton(okBtnStr, new DialogInterface.OnClickListener()
					{
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					    	    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DeviceInfo.GetPackageName(mainActivity.getApplicationContext())));
					    	    mainActivity.startActivityForResult(intent, requestCode);
					        }
					});
					builder.setCancelable(false);
					builder.show();
			
		}
	}
	
	/**
	 * Log helper with a trailing ';': {"A","B"} gives "A;B;", and null gives an empty string.
	 */
	private static String getStringArrayStr(String[]  array)
	{
		String str = "";
		if(array!=null)
		{
			for(int i=0;i<array.length;++i)
			{
				str +=array[i]+";";
			}
		}
		return str;
	}
	/**
	 * Same format for ints: {0,-1} gives "0;-1;".
	 */
	private static String getIntArrayStr(int[]  array)
	{
		String str = "";
		if(array!=null)
		{
			for(int i=0;i<array.length;++i)
			{
				str +=array[i]+";";
			}
		}
		return str;
	}
}
