/*
 * Bridges the Unity game activity to the SDKEntry singleton. Lifecycle hooks forward straight to
 * the SDK, and results return to Unity through SdkUnityFunction.CBUnity as a callback name plus a
 * payload string. Start-up runs in this order: onCreate shows the privacy policy, and any answer
 * except disagree creates the player and runs doSdkInit, whose success sets isSdkInited. Login,
 * exit, pay and the role upload methods check that flag first, and only log and return when it is
 * false. The pay and role methods take a JSON string from Unity, read its fields with
 * PublicTool.GetJsonValue, and repackage them into the SDK's HashMap or RoleInfo.
 */
package com.alvitia.qyj3d.sdk.yyxxmix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.alvitia.qyj3d.ISdkManager;
import com.alvitia.qyj3d.PublicTool;
import com.alvitia.qyj3d.SdkUnityFunction;
import com.alvitia.qyj3d.activity.UnityMainActivity;
import com.ralvalix.constant.Constants;
import com.ralvalix.constant.RoleInfo;
import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.ExitCallback;
import com.ralvalix.sdk.callback.InitCallback;
import com.ralvalix.sdk.callback.LoginCallback;
import com.ralvalix.sdk.callback.LogoutCallback;
import com.ralvalix.sdk.callback.PayCallback;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.ralvalix.sdk.callback.UserPolicyCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YYXXMixSdkManager implements ISdkManager {

	/**
	 * Set true only in onInitSuccess and cleared on init failure or error. Login, switchAccount,
	 * showExitDialog, exitGame, payNew and the three *LogNew methods return early while it is
	 * false.
	 */
	private boolean isSdkInited = false;
	/**
	 * Fetched once when the manager is constructed; every SDK call in this class goes through this
	 * instance.
	 */
	private SDKEntry sdk = SDKEntry.getSdkInstance();
	/**
	 * Passed to sdk.initSdk; nothing in this class changes it.
	 */
	private boolean isDebug = false;
	/**
	 * Stays "" until onGetOaid reports support, and getOaidFromSDK returns it as is.
	 */
	private String oaid="";
	/**
	 * 初始化SDK的相关信息，方法名也固定过来，细节可以自己调节
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 */
	@Override
	public void initSdk(final Activity activity, Context context) {


	}

	/**
	 * Reached only from the privacy policy callbacks in onCreate. It starts SDK init and then
	 * registers the logout listener that later serves logout() and switchAccount.
	 */
	private void doSdkInit(final Activity activity, final UnityMainActivity unityActivity) {
		sdk.initSdk(activity, new InitCallback(){

			@Override
			public void onGetOaid(boolean isSupported, String value) {
				// When the device reports no support, value is ignored and oaid keeps its previous
				// value, "" at first.
				if(isSupported){
					oaid = value;
				}
			}

			@Override
			public void onInitSuccess(String msg) {
				UnityMainActivity.log("onInitSuccess:"+msg);
				// Calls the Unity activity's onStart and onResume directly once init succeeds,
				// before the flag is set and Unity is told.
				unityActivity.onStart();
				unityActivity.onResume();
				isSdkInited = true;
				SdkUnityFunction.CBUnity(SdkUnityFunction.SdkInitCallBack, SdkUnityFunction.Success); // 回调
			}

			@Override
			public void onInitFailed(String msg) {
				UnityMainActivity.log("onInitFailed:"+msg);
				// Failure and error take the same path: the flag is cleared and Unity receives
				// Failure on SdkInitCallBack, so Unity cannot tell the two apart.
				isSdkInited = false;
				SdkUnityFunction.CBUnity(SdkUnityFunction.SdkInitCallBack, SdkUnityFunction.Failure); // 回调
			}

			@Override
			public void onInitError(String msg) {
				UnityMainActivity.log("onInitError:"+msg);
				isSdkInited = false;
				SdkUnityFunction.CBUnity(SdkUnityFunction.SdkInitCallBack, SdkUnityFunction.Failure); // 回调
			}

			@Override
			public void onShowGameExit() {
			}

		}, isDebug);


		// Successful logouts reported by the SDK go through logoutSuccess to Unity; failed logouts
		// are only logged.
		sdk.setSDKLogoutListener(activity, new LogoutCallback() {
			@Override
			public void onLogoutSuccess() {
				UnityMainActivity.log("onLogoutSuccess");
				logoutSuccess();
			}

			@Override
			public void onLogoutFailed() {
				UnityMainActivity.log("onLogoutFailed");
			}
		});
	}

	/**
	 * 登录，方法名固定过来，细节可以自己调节
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param customInfo,自定义参数
	 */
	@Override
	public void login(final Activity activity, Context context, String customInfo) {
		// Before init, Unity gets no LoginSdkCallBack at all, only a log line.
		if(!isSdkInited){
			UnityMainActivity.log("login on sdk not inited");
			return;
		}

		sdk.login(activity, new LoginCallback() {
			@Override
			public void onLoginSuccess(String token) {
				JSONObject retDic=new JSONObject();
				try {
					// Game code comes from the manifest meta-data yyrh_game_code, defaulting to
					// 100002, and is turned into a string by the + "" concatenation; with no
					// meta-data the payload holds "sdk_game_code":"100002".
					retDic.put("sdk_game_code",PublicTool.GetIntInAppMetaData(activity,"yyrh_game_code",100002)+ "");
					retDic.put("sdk_token", token);
					UnityMainActivity.log("onLoginSuccess:" + retDic.toString());
					SdkUnityFunction.CBUnity(SdkUnityFunction.LoginSdkCallBack,
							retDic.toString()); // 回调

				} catch (JSONException e) {
					// If building the JSON throws, Unity receives no login callback.
					UnityMainActivity.log("login2,"+e.toString());
					e.printStackTrace();
				}

			}

			@Override
			public void onLoginFailed(String msg) {
				UnityMainActivity.log("onLoginFailed:"+msg);
				// Failure and error both send an empty string, which Unity must read as a failed
				// login.
				SdkUnityFunction.CBUnity(SdkUnityFunction.LoginSdkCallBack,
						""); // 回调

			}

			@Override
			public void onLoginError(String msg) {
				UnityMainActivity.log("onLoginError:"+msg);
				SdkUnityFunction.CBUnity(SdkUnityFunction.LoginSdkCallBack,
						""); // 回调
			}
		});

	}

	/**
	 * 切换账号，方法名固定过来，细节可以自己调节
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 */
	@Override
	public void switchAccount(Activity activity, Context context) {
		if(!isSdkInited){
			UnityMainActivity.log("switchAccount on sdk not inited");
			return;
		}

		// hasSwitchAccount returns true in this class, so switching proceeds as a plain SDK
		// logout.
		if(!hasSwitchAccount()){
			return;
		}

		logout(activity, context);

	}

	/**
	 * 显示退出对话框，方法名固定过来，细节可以自己调节
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 */
	@Override
	public void showExitDialog(final Activity activity, Context context) {
		if(!isSdkInited){
			UnityMainActivity.log("showExitDialog on sdk not inited");
			return;
		}

		// Only an SDK answer of needExit true leads to exitGame; false leaves the game running
		// with no callback to Unity.
		sdk.exitGame(activity, new ExitCallback() {
			@Override
			public void onExit(boolean needExit) {
				if(needExit){
					exitGame();
				}
			}
		});

	}

	@Override
	public void exitGame(){
		if(!isSdkInited){
			UnityMainActivity.log("exitGame on sdk not inited");
			return;
		}
		// Only notifies Unity with an empty payload; this method does not finish the activity or
		// the process itself.
		SdkUnityFunction.CBUnity(SdkUnityFunction.SdkEitSuccessCallBack,
				""); // 回调

	}
	
	/**
	 * 支付，方法名固定过来，细节可以自己调节
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param roleId,角色Id
	 * @param roleName,角色名称
	 * @param roleLv,角色等级
	 * @param serverId,区服Id
	 * @param serverName,区服名称
	 * @param amount,购买内容的RMB
	 * @param exchange,人民币和购买内容的比例
	 * @param productId,
	 * @param productName,购买的内容，如100钻石
	 * @param productDesc
	 * @param custom,自定义预留附加字段，求时返回到服务端
	 */
	@Override
	public void pay(Activity activity, Context context, String roleId,
			String roleName, String roleLv, String serverId, String serverName,
			String amount, String exchange, String productId,
			String productName, String productDesc, String custom) {
	}
	
	/**
	 * 支付(新接口)
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param dataJsonStr, 数据json字符串，从中能获取到在payNew方法中必传的字段
	 */
	@Override
	public void payNew(final Activity activity, Context context, String dataJsonStr) {
		// Before init, Unity gets no pay result callback.
		if(!isSdkInited){
			UnityMainActivity.log("payNew on sdk not inited");
			return;
		}

		try{
			UnityMainActivity.log("payNew0:"+dataJsonStr);
			JSONObject json = new JSONObject(dataJsonStr);
			// Each field is read by key from Unity's JSON. Only zhuanzhi has an explicit default
			// ("0"); the rest rely on GetJsonValue's own handling of missing keys.
			String roleId = PublicTool.GetJsonValue(json,"playerId");
			String roleName = PublicTool.GetJsonValue(json,"playerName");
			String roleLv = PublicTool.GetJsonValue(json,"playerLevel");
			String vipLevel = PublicTool.GetJsonValue(json,"vipLevel");
			String serverId = PublicTool.GetJsonValue(json,"serverId");
			String serverName = PublicTool.GetJsonValue(json,"serverName");
			String amount = PublicTool.GetJsonValue(json,"postAmount");
			String exchange = PublicTool.GetJsonValue(json,"exchange");
			String productId = PublicTool.GetJsonValue(json,"productId");
			String productName = PublicTool.GetJsonValue(json,"productName");
			String productDesc = PublicTool.GetJsonValue(json,"productDesc");
			String custom = PublicTool.GetJsonValue(json,"custom");
			String orderId = PublicTool.GetJsonValue(json,"orderId");
			String partyName = PublicTool.GetJsonValue(json, "partyName"); 
			String diamond = PublicTool.GetJsonValue(json,"diamond");
			String zhuanzhi = PublicTool.GetJsonValue(json,"zhuanzhi", "0");

			// amount and exchange must be integer strings. Quantity is amount times exchange:
			// amount "6" with exchange "10" gives 60.
			int countInt = Integer.parseInt(amount) * Integer.parseInt(exchange); 
			String count = countInt+"";
			// Every occurrence of the quantity digits is removed from the product name: with count
			// "60", "60 Diamonds" becomes " Diamonds".
			String productNameSub = productName.replace(count, "");
			// Converts the whole amount to cents for pay_money: "6" becomes 600.
			int moneyInCent = Integer.parseInt(amount)*100;

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("role_id", roleId);  
			data.put("role_name", roleName); // 角色名称  
			data.put("role_level", roleLv);  // 角色等级  
			data.put("server_id", serverId);  // 区服Id
			data.put("server_name", serverName);  // 区服名称  
			data.put("game_no", orderId);  // CP订单号，返回服务端，服务端自己的回调中返回  
			data.put("pay_money", moneyInCent +"");  // 2、支付金额，单位分 
			data.put("order_desc", productDesc);  // CP对商品的描述  
			// The same fixed literal is used for every order, whatever the product.
			data.put("order_name", "购买元宝");  // 商品名称  
			data.put("product_name", productNameSub);  // 商品名称，即文案显示的商品  
			data.put("vip_level", vipLevel);//VIP等级
			data.put("party_name", partyName);//帮派名字
			// The quantity is the computed amount times exchange, not a value read from the JSON.
			data.put("count", countInt+"");  // 商品数量
			// The key "radio" carries the exchange string unchanged.
			data.put("radio", exchange);  // 计费比率  
			data.put("ext", custom);  // CP预留字段，返回服务端  
			data.put("reincarnationCount",zhuanzhi);//转职
			data.put("hasGold",diamond);//现有钻石
			data.put("productId", productId);  // 商品id

			// The callbacks report to Unity asynchronously; this call only hands over the map and
			// the activity.
			sdk.pay(data, new PayCallback() {

				@Override
				public void onPaySuccess(String msg) {
					UnityMainActivity.log("onPaySuccess:"+msg);
					SdkUnityFunction.CBUnity(SdkUnityFunction.SDKPayResultCallBack,
							SdkUnityFunction.GenerateString("suc", "0") ); // 回调

				}

				@Override
				public void onPayFailed(String msg) {
					UnityMainActivity.log("onPayFailed:"+msg);

					SdkUnityFunction.CBUnity(SdkUnityFunction.SDKPayResultCallBack,
							SdkUnityFunction.GenerateString("err", "") ); // 回调

				}
			},activity);
			// Logged after sdk.pay returns, which shows the request was dispatched, not that
			// payment finished.
			UnityMainActivity.log("payNew1:"+dataJsonStr);
		}catch (JSONException e) {
			// An unparseable dataJsonStr is only printed; Unity gets no pay callback.
			e.printStackTrace();
		}

	}

	@Override
	public boolean hasChannelCenter(Context context) {
		/* sdk有用户中心的话，返回true; 否则返回false; */
		return true;
	}

	/**
	 * 打开用户中心
	 * @param activity
	 * @param context
	 */
	@Override
	public void openChannelCenter(Activity activity, Context context) {

	}
	
	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(final Activity activity, Bundle savedInstanceState, final UnityMainActivity unityActivity) {

		// SDK init starts only from this dialog's callbacks. sdkOnCreate below runs right after
		// showPrivacyPolicy returns and does not wait for any answer.
		sdk.showPrivacyPolicy(activity, new UserPolicyCallback(){
					@Override
					public void onAgree() {
						UnityMainActivity.log("showPrivacyPolicy onAgree");
						// Agree, hide and error all take this path: create the Unity player, then
						// initialize the SDK.
						unityActivity.newPlayer();
						doSdkInit(activity, unityActivity);
					}

					@Override
					public void onDisagree() {
						UnityMainActivity.log("showPrivacyPolicy onDisagree");
						// On refusal the activity is finished and the process exits with status 0,
						// so the SDK is never initialized.
						activity.finish();
						System.exit(0);
					}

					@Override
					public void onHide() {
						UnityMainActivity.log("showPrivacyPolicy onHide");
						unityActivity.newPlayer();
						doSdkInit(activity, unityActivity);
					}

					@Override
					public void onError() {
						UnityMainActivity.log("showPrivacyPolicy onError");
						unityActivity.newPlayer();
						doSdkInit(activity, unityActivity);
					}

		});
		sdk.sdkOnCreate(activity, savedInstanceState);

	}

	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 */
	@Override
	public void onStart(Activity activity) {
		// Like the other lifecycle forwards, this does not check isSdkInited, so it also reaches
		// the SDK before or during the privacy dialog.
		sdk.sdkOnStart(activity);
	}

	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 */
	@Override
	public void onStop(Activity activity) {

		sdk.sdkOnStop(activity);

	}
	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 */
	@Override
	public void onDestroy(Activity activity) {
		sdk.sdkOnDestroy(activity);
	}
	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 */
	@Override
	public void onResume(Activity activity) {
		sdk.sdkOnResume(activity);
	}
	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 */
	@Override
	public void onPause(Activity activity) {
		sdk.sdkOnPause(activity);
	}
	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 */
	@Override
	public void onRestart(Activity activity) {
		sdk.sdkOnRestart(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		sdk.sdkOnNewIntent(activity,intent);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Request and result codes are passed through unchanged, so the SDK sees results for its
		// own requests.
		sdk.onActivityResult(activity,requestCode,resultCode,data);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		// Only the configuration reaches the SDK; the activity argument is not used.
		sdk.onConfigurationChanged(newConfig);
	}

	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
	}

	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 * @param savedInstanceState
	 */
	@Override
	public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

	}

	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		// Focus changes are forwarded with the activity.
		sdk.onWindowFocusChanged(activity,hasFocus);
	}

	/**
	 * Activity 生命周期接口调用
	 * @param activity
	 * @param params
	 */
	@Override
	public void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams params) {
	}

	@Override
	public void logoutSuccess() {
		// Shared end point for SDK-reported logouts; Unity receives LogoutSdkCallBack with an
		// empty payload.
		UnityMainActivity.log("logoutSuccess");
		SdkUnityFunction.CBUnity(SdkUnityFunction.LogoutSdkCallBack,
				""); // 回调
	}

	/**
	 * 是否有自己处理的退出界面  （设置为true后，在点出退出时，盖面会直接调用showExitDialog函数，然后自己CP自己实现退出界面，然后在退出界面点确定时，调用Unity函数ExitSdk退出游戏）
	 * @return
	 */
	@Override
	public boolean hasExitDialog(Context context) {
		UnityMainActivity.log("call hasExitDialog!");
		// Logs each query and returns true.
		return true;
	}



	/**
	 * 是否有切换账号 ,（设置为true后，在点出切换账号时，盖面会将此事件转交给CP实现，此时CP自己实现切换流程，如调用SDK的注销等，然后调用Unity函数LogoutGame使游戏返回到登录界面，然后实现重新登录等）
	 * @return
	 */
	@Override
	public boolean hasSwitchAccount() {
		// Returning true makes switchAccount go on to logout.
		return true;
	}

	/**
	 * 创建角色日志
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param roleId,角色Id
	 * @param roleName,角色名称
	 * @param roleType,角色职业
	 * @param roleLv,角色等级
	 * @param roleVipLv,角色VIP等级
	 * @param roleSex,角色性别
	 * @param roleCTime,角色创建时间，毫秒
	 * @param partyName　帮派名称
	 * @param serverId,区服Id
	 * @param serverName,区服名称
	 * @param diamond,钻石数量
	 * @param moneyType,货币类型
	 * @param custom,自定义预留附加字段，求时返回到服务端
	 */
	@Override
	public void createRoleLog(Activity activity, Context context,
			String roleId, String roleName, String roleType, String roleLv,
			String roleVipLv, String roleSex, String roleCTime,
			String partyName, String serverId, String serverName,
			String diamond, String moneyType, String custom) {
	}

	/**
	 * 角色升级日志
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param roleId,角色Id
	 * @param roleName,角色名称
	 * @param roleType,角色职业
	 * @param roleLv,角色等级
	 * @param roleVipLv,角色VIP等级
	 * @param roleSex,角色性别
	 * @param roleCTime,角色创建时间，毫秒
	 * @param partyName　帮派名称
	 * @param serverId,区服Id
	 * @param serverName,区服名称
	 * @param diamond,钻石数量
	 * @param moneyType,货币类型
	 * @param custom,自定义预留附加字段，求时返回到服务端
	 */
	@Override
	public void roleLvUpgradeLog(Activity activity, Context context,
			String roleId, String roleName, String roleType, String roleLv,
			String roleVipLv, String roleSex, String roleCTime,
			String partyName, String serverId, String serverName,
			String diamond, String moneyType, String custom) {
	}

	/**
	 * 角色进入区服
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param roleId,角色Id
	 * @param roleName,角色名称
	 * @param roleType,角色职业
	 * @param roleLv,角色等级
	 * @param roleVipLv,角色VIP等级
	 * @param roleSex,角色性别
	 * @param roleCTime,角色创建时间，毫秒
	 * @param partyName　帮派名称
	 * @param serverId,区服Id
	 * @param serverName,区服名称
	 * @param diamond,钻石数量
	 * @param moneyType,货币类型
	 * @param custom,自定义预留附加字段，求时返回到服务端
	 */
	@Override
	public  void enterSceneLog(Activity activity, Context context,
			String roleId, String roleName, String roleType, String roleLv,
			String roleVipLv, String roleSex, String roleCTime,
			String partyName, String serverId, String serverName,
			String diamond, String moneyType, String custom) {
	}

	/**
	 * 创建角色日志（新接口）
	 * @param activity
	 * @param context
	 * @param dataJsonStr, 数据json字符串，从中能获取到在createRoleLogNew方法中必传的字段
	 */
	@Override
	public void createRoleLogNew(final Activity activity, Context context, final String dataJsonStr) {
		// The three *LogNew methods differ only in the Constants upload type they pass to
		// uploadRoleData, and each logs before and after.
		if(!isSdkInited){
			UnityMainActivity.log("createRoleLogNew on sdk not inited");
			return;
		}
		UnityMainActivity.log("createRoleLogNew0:"+dataJsonStr);
		// The log line after this call is written even when uploadRoleData caught a JSON error and
		// uploaded nothing.
		uploadRoleData(activity,Constants.UPLOADTYPE_CREATEROLE,dataJsonStr);
		UnityMainActivity.log("createRoleLogNew1:"+dataJsonStr);

	}

	/**
	 * 角色升级日志（新接口）
	 * @param activity
	 * @param context
	 * @param dataJsonStr, 数据json字符串，从中能获取到在roleLvUpgradeLogNew方法中必传的字段
	 */
	@Override
	public void roleLvUpgradeLogNew(final Activity activity, Context context, final String dataJsonStr) {
		if(!isSdkInited){
			UnityMainActivity.log("roleLvUpgradeLogNew on sdk not inited");
			return;
		}
		UnityMainActivity.log("roleLvUpgradeLogNew0:"+dataJsonStr);
		// Level-up uses UPLOADTYPE_LEVELUP; the rest of the flow matches createRoleLogNew.
		uploadRoleData(activity,Constants.UPLOADTYPE_LEVELUP,dataJsonStr);
		UnityMainActivity.log("roleLvUpgradeLogNew1:"+dataJsonStr);

	}

	/**
	 * 角色进入游戏（新接口）
	 * @param activity
	 * @param context
	 * @param dataJsonStr, 数据json字符串，从中能获取到在enterSceneLogNew方法中必传的字段
	 */
	@Override
	public  void enterSceneLogNew(final Activity activity, Context context,
							   final String dataJsonStr) {
		if(!isSdkInited){
			UnityMainActivity.log("enterSceneLogNew on sdk not inited");
			return;
		}
		UnityMainActivity.log("enterSceneLogNew0:"+dataJsonStr);
		// Entering the game uses UPLOADTYPE_ENTERGAME.
		uploadRoleData(activity,Constants.UPLOADTYPE_ENTERGAME,dataJsonStr);
		UnityMainActivity.log("enterSceneLogNew1:"+dataJsonStr);
	}

	/**
	 * Parses Unity's role JSON, fills a RoleInfo, and uploads it under uploadType.
	 */
	private void uploadRoleData(Activity activity,String uploadType,String dataJsonStr){
		try{
			JSONObject json = new JSONObject(dataJsonStr);
			String roleId = PublicTool.GetJsonValue(json,"playerId");
			String roleName = PublicTool.GetJsonValue(json,"playerName");
			String roleLv = PublicTool.GetJsonValue(json,"playerLevel");
			String roleVipLv = PublicTool.GetJsonValue(json,"vipLevel");
			// Explicit defaults apply only to roleSex (""), partyName ("暂无"), partyId ("0") and
			// zhuanzhi ("0").
			String roleSex = PublicTool.GetJsonValue(json,"roleSex","");
			String roleCTime = PublicTool.GetJsonValue(json,"roleCTime");
			String partyName = PublicTool.GetJsonValue(json,"partyName","暂无");
			String partyId = PublicTool.GetJsonValue(json,"partyId","0");
			String serverId = PublicTool.GetJsonValue(json,"serverId");
			String serverName = PublicTool.GetJsonValue(json,"serverName");
			String diamond = PublicTool.GetJsonValue(json,"diamond");
			String combatCapabilities=PublicTool.GetJsonValue(json,"combatCapabilities");
			String zhuanzhi = PublicTool.GetJsonValue(json,"zhuanzhi", "0");

			String gender = "";
			// Only "1" maps to 男. Any other value, including "" from a missing roleSex, maps to 女:
			// "2" gives 女.
			if("1".equalsIgnoreCase(roleSex)){
				gender = "男";
			}else{
				gender = "女";
			}

			RoleInfo roleInfo = new RoleInfo();
			roleInfo.setRoleId(roleId);
			roleInfo.setRoleName(roleName);
			roleInfo.setRoleLevel(roleLv);
			roleInfo.setGender(gender);
			roleInfo.setServerId(serverId);
			roleInfo.setServerName(serverName);
			roleInfo.setHasGold(diamond);
			roleInfo.setVipLevel(roleVipLv);
			roleInfo.setRolePower(combatCapabilities);
			roleInfo.setPartyId(partyId);
			roleInfo.setPartyName(partyName);
			roleInfo.setRoleCreateTime(roleCTime);
			roleInfo.setReincarnationCount(zhuanzhi);

			// cp传一些自己的扩展数据，以json格式传入，并将json字符串作为roleExt字段传入sdk
			JSONObject jsonEx = new JSONObject();
			try {
				// Extension keys are renamed as they are copied; for example petMountLevel is
				// stored as petMount_Level.
				jsonEx.put("petMount_Level", PublicTool.GetJsonValue(json, "petMountLevel"));
				jsonEx.put("pet_Level", PublicTool.GetJsonValue(json, "petLevel"));
				jsonEx.put("wing_Level", PublicTool.GetJsonValue(json, "wingLevel"));
				jsonEx.put("spirit_Level", PublicTool.GetJsonValue(json, "spiritLevel"));
				jsonEx.put("magic_Level", PublicTool.GetJsonValue(json, "magicLevel"));
				jsonEx.put("trans_Level", PublicTool.GetJsonValue(json, "transLevel"));
			} catch (JSONException e) {
				// If a put fails, the error is only printed and roleExt carries whatever was added
				// before the failure.
				e.printStackTrace();
			}
			roleInfo.setRoleExt(jsonEx.toString());

			// The log is written after the upload call returns and serializes the RoleInfo with
			// PublicTool.ConvertObjectToJsonString.
			sdk.upLoadRoleInfo(uploadType, activity, roleInfo);
			UnityMainActivity.log("uploadRoleData::::uploadType:"+uploadType+", roleInfo:"+PublicTool.ConvertObjectToJsonString(roleInfo));
		}catch (JSONException e){
			// If dataJsonStr cannot be parsed, nothing is uploaded and the error is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * 是否有注销功能  (设置为true后，在点出注销时，盖面会将此事件转交给CP实现，此时CP自己实现注销流程，如调用SDK的lggout等，然后调用Unity函数LogoutGame使游戏回到登录界面，然后实现重新登录等)
	 * @return
	 */
	@Override
	public boolean hasLogout() {
		// Returns true in this class.
		return true;
	}

	/**
	 * 获取应用宝中对应的gameChannelId
	 * @param activity
	 * @return
	 */
	@Override
	public String getGameChannelId(Activity activity) {
		String value = "";
		// The key is read as an integer first. If that gives 0, the same key is read as a string
		// with default "0"; an integer 5001 gives "5001".
		int gcid = PublicTool.GetIntInAppMetaData(activity,"yyrh_gameChannelID", 0);
		if(gcid==0){
			value = PublicTool.GetStringInAppMetaData(activity,"yyrh_gameChannelID", "0");
		}else{
			value = gcid+"";
		}

		UnityMainActivity.log("getGameChannelId+++++"+value);
		return value;
	}

	/**
	 * 获取应用宝中对应的自定义参数1
	 * @return
	 */
	@Override
	public String getChannelParameter1() {
		// Returns an empty string.
		return "";
	}

	/**
	 * 获取应用宝中对应的自定义参数2
	 * @return
	 */
	@Override
	public String getChannelParameter2() {
		// Also returns an empty string.
		return "";
	}

	/**
	 * 注销
	 * @param activity
	 * @param context
	 */
	@Override
	public void logout(Activity activity, Context context) {
		UnityMainActivity.log("logout");
		// Not gated on isSdkInited. Unity learns of success only through the listener registered
		// in doSdkInit.
		sdk.logout();
	}

	/**
	 * 回调接收
	 * @param activity
	 * @param data
	 */
	@Override
	public void onLoginVerifyed(Activity activity, String data) {
	}

	/**
	 * 购买道具日志
	 * @param activity,执行上下文
	 * @param context,执行上下文
	 * @param custom,自定义参数
	 */
	@Override
	public void buyItemLog(Activity activity, Context context, String custom) {
	}

	/**
	 * 获取实名制信息
	 * @param activity
	 */
	@Override
	public void getRealNameInfo(Activity activity) {
		// Not gated on isSdkInited. The birthday is passed on only when the SDK reports real-name
		// status; otherwise "" is used.
		sdk.getRealNameInfo(activity, new RealNameMsgCallback() {
			@Override
			public void onLoadRealNameMsg(boolean isRealName, String birthday){
				String gotBirthday = "";
				if (isRealName){
					gotBirthday = birthday;
				}
				SdkUnityFunction.CBUnity(SdkUnityFunction.GetRealNameInfoCallBack, PublicTool.generateRealNameInfo(gotBirthday, 0, null).toString()); // 回调
			}

		});
	}

	@Override
	public void exitGameLog(Activity activity, Context context,
							String dataJsonStr) {

	}

	@Override
	public void enterServerLog(Activity activity, Context context,
							   String dataJsonStr) {

	}

	@Override
	public void loginLog(Activity activity, Context context, String dataJsonStr) {

	}

	@Override
	public void logoutLog(Activity activity, Context context, String dataJsonStr) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
		// The activity argument is dropped; only the request code and results go to the SDK.
		sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public String getSuportShareType() {
		return "";
	}

	@Override
	public void share(Activity activity, String playInfoJson, String shareDataJson) {
	}

	@Override
	public String getOaidFromSDK() {
		// Returns "" until onGetOaid has reported a supported value.
		return oaid;
	}

	@Override
	public void trackEvent(String msg) {
		UnityMainActivity.log("manager trackEvent "+msg);

		JSONObject json = new JSONObject();
		// Each event sends msg with a newly created, empty JSONObject.
		sdk.reportAdEvent(msg, json);

	}

}
