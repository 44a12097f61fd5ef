/*
 * Static helpers for the SDK glue code: a reflection-based object-to-JSON converter, tolerant JSON
 * and number readers, lookups of manifest meta-data, string resources and the app label, and
 * builders for callback strings and JSON. Most readers swallow their expected exceptions, print
 * the stack trace and return the caller's default, so callers get the fallback value rather than
 * an error. The meta-data and resource lookups also log the key, the default and the result.
 */
package com.alvitia.qyj3d;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alvitia.qyj3d.activity.UnityMainActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicTool 
{
	/**
	 * Reads every field declared directly on the runtime class, static ones included but inherited
	 * ones not, keyed by lower-cased name with toString values; null fields are left out. Example:
	 * a field userId holding 7 becomes "userid" -> "7". Two names differing only in case map to
	 * one key, and one value overwrites the other.
	 */
	public static Map<String, String> obj2Map(Object obj) 
	{  
        Map<String, String> map = new HashMap<String, String>();  
        if(obj!=null)
        {
	        Field[] fields = obj.getClass().getDeclaredFields();  
	          for(int i = 0, len = fields.length; i < len; i++) 
	          {  
	              String varName = fields[i].getName();
	              varName = varName.toLowerCase();
	              try 
	              {  
	                  boolean accessFlag = fields[i].isAccessible();  
	                  // Opens access for private fields, and the previous flag is restored once
	                  // the value is read.
	                  fields[i].setAccessible(true);  	                   
	                  Object o = fields[i].get(obj);  
	                  if (o != null)
	                  {  
	                	  map.put(varName, o.toString());  
	                  }        	              
	                  fields[i].setAccessible(accessFlag);  
	              } catch (IllegalArgumentException ex) {  
	                  ex.printStackTrace();  
	              }catch(IllegalAccessException ex){
	            	  ex.printStackTrace();  
	              }  
	            
	          }        	
	          
	          return map;
        }
        else {
        	return map;
		}
       
    }
	
	/**
	 * Returns "" for null; every value is a string, so numbers come out quoted, as in
	 * {"userid":"7"}.
	 */
	public static String ConvertObjectToJsonString(Object obj)
	{
		String returnValue = "";
		if(obj!=null)
		{
			Map<String, String> map = obj2Map(obj);
			if(map!=null)
			{
				JSONObject jsonObj = new JSONObject (map);
				if(jsonObj!=null)
				{
					returnValue = jsonObj.toString();
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns "" when the key is absent; a JSON null yields the text "null".
	 */
	public static String GetJsonValue(JSONObject json,String key)
	{
		try {
			if(json.has(key))
			{
				Object temObj = json.get(key);
				if(temObj!=null)
				{
					return temObj.toString();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Like GetJsonValue, but an absent key or a value whose text is empty returns emptyValue;
	 * {"k":""} with emptyValue "x" gives "x".
	 */
	public static String GetJsonValue(JSONObject json,String key,String emptyValue)
	{
		String retValue = "";
		try {
			if(json.has(key))
			{
				Object temObj = json.get(key);
				if(temObj!=null)
				{
					retValue = temObj.toString();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if("".equalsIgnoreCase(retValue))
		{
			retValue  = emptyValue;
		}
		return retValue;
	}
	
	/**
	 * Parses the value's text as a long: 42 or "42" gives 42, while 1.5 or "abc" fails to parse
	 * and returns defaultValue.
	 */
	public static long GetJsonValueLong(JSONObject json,String key,long defaultValue)
	{
		long returnValue = defaultValue;
		try {
			if(json.has(key))
			{
				Object temObj = json.get(key);
				if(temObj!=null)
				{
					returnValue = Long.parseLong(temObj.toString());
				}
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	/**
	 * activity must be non-null; the meta-data readers return defaultValue when the package has no
	 * meta-data or the key is missing.
	 */
	public static String GetStringInAppMetaData(Activity activity,String key,String defaultValue)
	{
		String retValue = defaultValue;
		try {
			Context context = activity.getApplicationContext();
			if(context!=null)
			{
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(appInfo.metaData!=null)
					retValue = appInfo.metaData.getString(key,defaultValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		UnityMainActivity.log("GetStringInAppMetaData key:"+key+" , defaultValue:"+defaultValue+" , retValue:"+retValue);
		return retValue;
	}
	/**
	 * Bundle.getInt returns defaultValue when the key is absent or holds a value that is not an
	 * int.
	 */
	public static int GetIntInAppMetaData(Activity activity,String key, int defaultValue)
	{
		int retValue = defaultValue;
		try {
			Context context = activity.getApplicationContext();
			if(context!=null)
			{
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(appInfo.metaData!=null)
					retValue = appInfo.metaData.getInt(key,defaultValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		UnityMainActivity.log("GetIntInAppMetaData key:"+key+" , defaultValue:"+defaultValue+" , retValue:"+retValue);
		return retValue;
	}
	
	/**
	 * PermissionsUtil uses this to read QYZ_DYNAMIC_PERMISSION.
	 */
	public static boolean  GetBoolInAppMetaData(Activity activity,String key, boolean defaultValue)
	{
		boolean retValue = defaultValue;
		try {
			Context context = activity.getApplicationContext();
			if(context!=null)
			{
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(appInfo.metaData!=null)
					retValue = appInfo.metaData.getBoolean(key,defaultValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		UnityMainActivity.log("GetBoolInAppMetaData key:"+key+" , defaultValue:"+defaultValue+" , retValue:"+retValue);
		return retValue;
	}
	
	
	/**
	 * Resolves a string resource by name at run time; getIdentifier returns 0 when no such
	 * resource exists, which keeps defaultValue. A null activity or any exception also leaves the
	 * default.
	 */
	public static String GetStringResource(Activity activity,String resKey,String defaultValue)
	{
		String retValue = defaultValue;
		try {
			if(activity!=null)
			{
				Context context = activity.getApplicationContext();
				if(context!=null)
				{
					
					int resId =context.getResources().getIdentifier(resKey, "string", DeviceInfo.GetPackageName(activity.getApplicationContext()));
					if(resId!=0)
					{
						retValue = activity.getString(resId);
					}
				}
			}
			
		} catch(Exception e)
	 	{
				e.printStackTrace();
	 	}
		UnityMainActivity.log("GetStringResource key:"+resKey+" , defaultValue:"+defaultValue+" , retValue:"+retValue);
		return retValue;
	}
	
	/**
	 * Reads the application label resource; when the label is not a resource, labelRes is 0,
	 * getString throws, and defaultValue is returned.
	 */
	public static String getAppName(Activity activity,String defaultValue)
	{
		String retValue = defaultValue;
		try {
			Context context = activity.getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			retValue =  context.getResources().getString(labelRes);
		} catch ( Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	/**
	 * Each element is followed by the separator, the last included: {"a","b"} with a null
	 * separator gives "a,b,". A null or empty separator becomes ",".
	 */
	public static String joinStringArray(String[] strArray,String separator)
	{
		StringBuilder sb = new StringBuilder();
		String realSeparator = separator;
		if (realSeparator == null || realSeparator.isEmpty())
		{
			realSeparator = ",";
		}
		if (strArray != null)
		{
			for (int i = 0; i < strArray.length; ++i)
			{
				sb.append(strArray[i]);
				sb.append(realSeparator);
			}
		}
		return sb.toString();
	}
	/**
	 * Builds the share result JSON with five fixed keys; a null string argument leaves its key
	 * out, and a JSONException gives an empty string.
	 */
	public static String getShareCallbackInfoJsonStr(int shareType,String shareSubType,Boolean shareResult,String shareResultMsg,String extraInfo)
	{
		String returnValue = "";
		JSONObject info;
		try {
			info = new JSONObject();
			info.put("shareType", shareType);
	        info.put("shareSubType", shareSubType);
	        info.put("shareResult", shareResult);
	        info.put("shareResultMsg", shareResultMsg);
	        info.put("extraInfo", extraInfo);
	        returnValue = info.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
       
        return returnValue;
	}
	
	/**
	 * Appends the share type constant for each true flag, in parameter order, each followed by
	 * ","; all false gives "". The Boolean arguments must not be null, since they are unboxed.
	 */
	public static String getSurportShartTypeListString(Boolean wx,Boolean pyq,Boolean wb,Boolean dx)
	{
		String returnValue = "";
		String separator = ",";
		if(wx)
		{
			returnValue += SdkUnityFunction.SHARE_TYPE_WX + separator;
		}
		if(pyq)
		{
			returnValue += SdkUnityFunction.SHARE_TYPE_PYQ + separator;
		}
		if(wb)
		{
			returnValue += SdkUnityFunction.SHARE_TYPE_WB + separator;
		}
		if(dx)
		{
			returnValue += SdkUnityFunction.SHARE_TYPE_DX + separator;
		}
		UnityMainActivity.log("getSurportShartTypeListString:"+returnValue);
		return returnValue;
		
	}
	/**
	 * birthDay is dropped when null, empty or "0", age when not positive, and data when null;
	 * ("0", 18, null) gives {"age":18}.
	 */
	public static JSONObject generateRealNameInfo(String birthDay,int age,JSONObject detailData)
	{
		JSONObject json = new JSONObject();
		try {
			if(birthDay!=null && !"".equals(birthDay) && !"0".equals(birthDay))
			{
				json.put("birthDay", birthDay);
			}
			if(age>0)
			{
				json.put("age", age);
			}
			if(detailData!=null)
			{
				json.put("data", detailData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityMainActivity.log("generateRealNameInfo:"+json.toString());
		return json;
	}
	
	/**
	 * Falls back to defaultValue for null or non-numeric text and for values outside int range,
	 * such as "12a" or "3000000000".
	 */
	public static int  tryParseInt(String str,int defaultValue)
	{
		int returnValue = defaultValue;
		try 
		{
			returnValue = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Same rule for long, so "3000000000" parses here and gives 3000000000.
	 */
	public static long  tryParseLong(String str,long defaultValue)
	{
		long returnValue = defaultValue;
		try 
		{
			returnValue = Long.parseLong(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
}
