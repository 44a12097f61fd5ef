/*
 * Declares callbacks that an implementer receives for game events. They cover order creation,
 * login, registration and payment success, role info uploads, activity resume, pause, exit and
 * destroy, permission request results, and named ad events that carry a JSON payload.
 */
package com.ralvalix.advertisement;

import android.app.Activity;

import com.ralvalix.constant.RoleInfo;

import java.util.HashMap;

import org.json.JSONObject;

public interface AdSdkCallback {

	void onCreateOrder(HashMap<String, Object> orderInfo);

	void onLoginSuccess(String uid);

	void onPaySuccess(HashMap<String, Object> payInfo);

	void onRegisterSuccess(String uid);

	void onUpLoadRoleInfo(String channel, RoleInfo role);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onExitGame(Activity activity);

	void onDestory(Activity activity);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onReportAdEvent(String name, JSONObject object);
}
