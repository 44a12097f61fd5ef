/*
 * Groups what a channel SDK must provide: the account flow, payment, role and session reports, the
 * host activity's lifecycle and permission answers, and queries about channel features. Most calls
 * receive the host Activity and a Context. Payment and the role reports come in two shapes:
 * separate string fields, or one JSON string in the methods ending in New.
 */
package com.alvitia.qyj3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.alvitia.qyj3d.activity.UnityMainActivity;

/**
 * What UnityMainActivity asks of a channel's SDK; SdkProxyManager gives the implementation.
 */
public interface ISdkManager {

	void initSdk(Activity activity, Context context);

	void login(Activity activity, Context context, String customInfo);

	void switchAccount(Activity activity, Context context);

	void showExitDialog(Activity activity, Context context);

	void exitGame();

	/**
	 * Every value, amount included, arrives as a String, so implementations parse numbers
	 * themselves.
	 */
	void pay(Activity activity, Context context, String roleId,
			String roleName, String roleLv, String serverId, String serverName,
			String amount, String exchange, String productId,
			String productName, String productDesc, String custom);

	/**
	 * Takes the payment as one JSON string instead of separate fields.
	 */
	void payNew(Activity activity, Context context, String dataJsonStr);

	boolean hasChannelCenter(Context context);

	void openChannelCenter(Activity activity, Context context);

	/**
	 * Besides the plain Activity, implementations receive the UnityMainActivity itself, here and
	 * only here.
	 */
	void onCreate(Activity activity, Bundle savedInstanceState, UnityMainActivity unityActivity);

	/**
	 * These callbacks carry the Activity method of the same name, each with the activity passed
	 * first.
	 */
	void onStart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Activity activity, Configuration newConfig);

	void onSaveInstanceState(Activity activity, Bundle outState);

	void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

	void onWindowFocusChanged(Activity activity, boolean hasFocus);

	void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams params);

	/**
	 * Takes no arguments, unlike logout, which receives the activity and context.
	 */
	void logoutSuccess();

	boolean hasExitDialog(Context context);

	boolean hasSwitchAccount();

	/**
	 * The three role reports share this parameter list, and levels, times and amounts all arrive
	 * as strings.
	 */
	void createRoleLog(Activity activity, Context context,
			String roleId, String roleName, String roleType, String roleLv,
			String roleVipLv, String roleSex, String roleCTime,
			String partyName, String serverId, String serverName,
			String diamond, String moneyType, String custom);

	void roleLvUpgradeLog(Activity activity, Context context,
			String roleId, String roleName, String roleType, String roleLv,
			String roleVipLv, String roleSex, String roleCTime,
			String partyName, String serverId, String serverName,
			String diamond, String moneyType, String custom);

	void enterSceneLog(Activity activity, Context context,
			String roleId, String roleName, String roleType, String roleLv,
			String roleVipLv, String roleSex, String roleCTime,
			String partyName, String serverId, String serverName,
			String diamond, String moneyType, String custom);

	/**
	 * JSON forms of the three role reports, each taking one string in place of the separate
	 * fields.
	 */
	void createRoleLogNew(Activity activity, Context context, String dataJsonStr);

	void roleLvUpgradeLogNew(Activity activity, Context context, String dataJsonStr);

	void enterSceneLogNew(Activity activity, Context context, String dataJsonStr);

	boolean hasLogout();

	/**
	 * The only one of the string getters here that takes an activity.
	 */
	String getGameChannelId(Activity activity);

	String getChannelParameter1();

	String getChannelParameter2();

	void logout(Activity activity, Context context);

	void onLoginVerifyed(Activity activity, String data);

	void buyItemLog(Activity activity, Context context, String custom);

	void getRealNameInfo(Activity activity);

	/**
	 * The session reports below take only the JSON form.
	 */
	void exitGameLog(Activity activity, Context context, String dataJsonStr);

	void enterServerLog(Activity activity, Context context, String dataJsonStr);

	void loginLog(Activity activity, Context context, String dataJsonStr);

	void logoutLog(Activity activity, Context context, String dataJsonStr);

	/**
	 * Receives the same arguments as Activity.onRequestPermissionsResult, with the activity passed
	 * first.
	 */
	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void onBackPressed(Activity activity);

	String getSuportShareType();

	/**
	 * Takes the player info and the share content as two separate JSON strings.
	 */
	void share(Activity activity, String playInfoJson, String shareDataJson);

	String getOaidFromSDK();

	void trackEvent(String msg);
}
