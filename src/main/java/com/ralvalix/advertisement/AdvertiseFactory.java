/*
 * Builds the Advertise implementation named by the CLASSNAME entry of an asset config, using
 * YyrhAdParam.cnf by default, by reflection through its no-argument constructor.
 */
package com.ralvalix.advertisement;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.utils.StringUtils;

public class AdvertiseFactory {
	private AdvertiseFactory() {
	}
	public static Advertise GetAdvertise(Context context)
	{
		return GetAdvertise(context,"YyrhAdParam.cnf");
	}
	/**
	 * Returns null when the lookup yields no class name, or when finding, accessing or invoking
	 * the constructor throws. Those failures are printed and swallowed, so callers must
	 * null-check. A found class that is not an Advertise throws an uncaught ClassCastException at
	 * the cast.
	 */
	public static Advertise GetAdvertise(Context context, String path) {
		String className = StringUtils.findAssetValue(context,path, "CLASSNAME");
		if (className == null || className.equals(""))
			return null;
		Advertise advertise=null;
		try {
			Class<?> aClass = Class.forName(className);
			Constructor<?> declaredConstructor = aClass
					.getDeclaredConstructor();
			// Allows a non-public no-argument constructor to be invoked as well.
			declaredConstructor.setAccessible(true);
			advertise=  (Advertise) declaredConstructor.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException | InvocationTargetException e) {
			e.printStackTrace();
		}

		return advertise;
	}
}
