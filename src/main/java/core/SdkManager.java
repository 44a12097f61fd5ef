/*
 * Runs a game SDK session on Android. It initializes the backend through SdkApi and gates startup
 * on a privacy-policy flag kept in SharedPreferences. It then picks a quick-login prompt or the
 * full login dialog, records a login in preferences and a local database, and reports it through
 * SDKEntry callbacks before showing a floating menu. The singleton owns the float menu and its
 * item list, which the show, hide, resume and release methods all act on; releasing nulls the menu
 * so the next showFloatMenu builds a new one. Logout clears the AppConfig user fields and sets
 * actionType, so the next ensureLogin skips the quick prompt.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.config.AppConfig;
import app.dialog.AutoLoginDialog;
import app.dialog.DialogRouter;
import app.dialog.ExitGameDialog;
import app.dialog.IosStyleDialog;
import app.dialog.PrivacyPolicyDialog;
import app.sdk.SdkApi;

import channel.ChannelManager;

import com.ralvalix.point.DataPointManager;
import com.ralvalix.sdk.SDKEntry;
import com.ralvalix.sdk.callback.InitCallback;
import com.ralvalix.sdk.callback.RealNameMsgCallback;
import com.ralvalix.sdk.callback.ShowPolicyCallback;
import com.ralvalix.sdk.callback.UserPolicyCallback;
import com.ralvalix.ui.floatmenu.FloatMenu;
import com.ralvalix.ui.floatmenu.FloatMenuView;
import com.valbetro.sdk.ChannelSDK;

import device.DeviceUtils;

import widget.MenuItem;
import widget.UserWebDialog;

import app.account.DbHelper;

import app.utils.Logger;
import app.utils.ResourceUtil;
import app.utils.SimulatorId;
import app.utils.StringUtils;

import pay.PayWebDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkManager {

    /**
     * Null until showFloatMenu builds it in trial mode; releaseFloatMenu sets it back to null so a
     * later show builds a fresh menu.
     */
    FloatMenu              floatMenu;
    String                 channelId       = "";
    /**
     * Taken from the first getInstance call only, since later calls return the existing instance;
     * logout casts it to Activity, so that first caller has to be an Activity for logout to run.
     */
    private Context        appContext;
    private static SdkManager instance;

    String                 sessionToken    = "";
    String                 extraInfo       = "";

    /**
     * Read by position in showFloatMenu and its click handler, which use indexes 0 to 2, so the
     * array needs at least three entries.
     */
    String[]               menuTitles      = new String[] { "", "",
	    "" };
    /**
     * Rebuilt on each trial-mode showFloatMenu and emptied by releaseFloatMenu and clearMenuItems;
     * the builder receives this list through setMenuItems.
     */
    ArrayList<MenuItem>    menuItems       = new ArrayList<>();

    private SdkManager(Context context) {
	this.appContext = context;
    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each constructing
     * one.
     */
    public static SdkManager getInstance(Context context) {
	if (instance == null) {
	    synchronized (SdkManager.class) {
		if (instance == null) {
		    instance = new SdkManager(context);
		}
	    }
	}
	return instance;
    }

    /**
     * Building the menu touches the activity's views, so it is posted to the UI thread and login
     * callbacks can request it from any thread.
     */
    private void postShowFloatMenu(Activity activity) {
	activity.runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
		SdkManager.getInstance(activity).showFloatMenu(activity);
	    }
	});
    }

    /**
     * Offered when a username is already saved; the negative button dismisses the prompt and falls
     * back to the full login dialog.
     */
    private void showLoginPrompt(final Activity activity) {
	final AutoLoginDialog.Builder builder = new AutoLoginDialog.Builder(activity);
	builder.setNegativeListener(new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		showLoginDialog(activity);
	    }
	}).setCallback(new AutoLoginDialog.AutoLoginCallback() {

	});
	builder.create().show();

    }

    private void showLoginDialog(Activity activity) {
	// Any existing float menu is removed first so it does not sit over the login UI, and a fresh
	// one is built after the next successful login.
	releaseFloatMenu();
	DialogRouter dialog = new DialogRouter(activity,
		ResourceUtil.getStyleId(activity, "yyrh_base_dialog"));
	dialog.show();
    }

    public void releaseFloatMenu() {
	if (floatMenu != null) {
	    floatMenu.remove();
	}
	menuItems.clear();
	floatMenu = null;
    }

    public void clearMenuItems(Activity activity) {
	menuItems.clear();
    }

    public void loadRealNameMsg(Activity activity,
	    RealNameMsgCallback callback) {
	// A blank cached birthday reports not verified with an empty string; any other value reports
	// true and passes the birthday along.
	if (StringUtils.isBlank(AppConfig.birthday)) {
	    callback.onLoadRealNameMsg(false, "");
	} else {
	    callback.onLoadRealNameMsg(true, AppConfig.birthday);
	}
    }

    public void checkUserPolicy(final Activity activity,
	    final UserPolicyCallback callback) {

	Logger.log("yyrhShowPolicy ");

	final SharedPreferences prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);

	// A missing key gives an empty string, meaning no stored agreement; onAgree writes "1", so
	// later calls take the else branch without a network request.
	String showPolicy = prefs.getString("yyrhShowPolicy", "");

	if (showPolicy.equals("")) {
	    // The backend answers through onShow, onHide or onError; each forwards to the caller's
	    // callback and records the grant state with DataPointManager.
	    SdkApi.loadAgreement(activity, new ShowPolicyCallback() {

		@Override
		public void onShow(String url) {
		    Logger.log("need to display the policy");
		    // A bundled h5_policy/index.html asset replaces the server url, so the policy page
		    // loads locally.
		    if (StringUtils.assetExists(appContext,
			    "index.html", "h5_policy")) {
			url = "file:///android_asset/h5_policy/index.html";
		    }
		    PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(
			    activity,
			    ResourceUtil.getStyleId(activity,
				    "yyrh_base_dialog"),
			    url,
			    new PrivacyPolicyDialog.AgreeListener() {

				@Override
				public void onAgree() {
				    Logger.log("User agree policy");
				    SharedPreferences.Editor ed = prefs.edit();
				    ed.putString("yyrhShowPolicy", "1");
				    // commit writes synchronously, so the flag is stored before callback.onAgree
				    // continues startup.
				    ed.commit();
				    DataPointManager.getInstance(activity).onGrantedAgreement(true);
				    callback.onAgree();
				}

				@Override
				public void onDisagree() {
				    Logger.log("User disagree policy");
				    callback.onDisagree();
				    DataPointManager.getInstance(activity).onGrantedAgreement(false);
				}
			    });
		    dialog.show();
		}

		@Override
		public void onHide() {
		    // No dialog needed counts as granted, but the flag is not stored, so the backend is
		    // asked again on the next call.
		    Logger.log(" don't need to display the policy");
		    callback.onHide();
		    DataPointManager.getInstance(activity).onGrantedAgreement(true);
		}

		@Override
		public void onError() {
		    // A failed request counts as not granted and stores no flag, so the check repeats next
		    // time.
		    Logger.log(" request policy error");
		    callback.onError();
		    DataPointManager.getInstance(activity).onGrantedAgreement(false);
		}
	    });
	} else {
	    Logger.log("The user has agreed to the policy");
	    DataPointManager.getInstance(activity).onGrantedAgreement(true);
	    callback.onAgree();
	}
    }

    public void showWebPage(Activity activity, HashMap<String, Object> params) {
	// A missing or empty url shows nothing; the whole params map goes to PayWebDialog, which hands
	// it to scheduleOrderQuery when it closes with an order id.
	String url = (String) params.get("url");
	if (!StringUtils.isEmpty(url)) {
	    PayWebDialog dialog = new PayWebDialog(activity,
		    ResourceUtil.getStyleId(activity, "yyrh_base_dialog"), url,
		    params);
	    dialog.show();
	}

    }

    public void fetchOaid(final Activity activity, boolean fetched) {
	// Above Android 9 (P) the channel SDK fetches the OAID itself; on 9 and below the IMEI is
	// stored in AppConfig.ifa and reported at once through the channel OAID callback with success
	// true.
	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
	    ChannelSDK.getInstance().SDKGetOaid();
	} else {
	    AppConfig.ifa = DeviceUtils.getImei(appContext);
	    SDKEntry.getSdkInstance().channelCallback.onGetOaidCallback(true,
		    AppConfig.ifa);
	}
    }

    public void handleLogin(final Context context, final String username,
	    final String password, final String userId) {

	// The saved username is what ensureLogin later checks to decide between the quick-login prompt
	// and the full dialog.
	SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
	SharedPreferences.Editor ed;
	ed = prefs.edit();
	ed.putString("username", username);
	ed.putString("password", password);
	ed.commit();

	// Login time in milliseconds as text, stored with the credentials row.
	final String loginTime = System.currentTimeMillis() + "";
	// Both statements quote the username and password with quoteSqlText; the delete runs before
	// the insert.
	final String deleteFromDb = "" + quoteSqlText(username) + "'";
	String insertIntoDb = "" + quoteSqlText(username) + "','" + quoteSqlText(password) + "','" + loginTime + "')";
	DbHelper.execute(context, deleteFromDb);
	DbHelper.execute(context, insertIntoDb);
	// With debugMode off, success goes only to loginCall. With debugMode on and autoInit on, the
	// ad callback is also told. With autoInit off, a user-info binding page is shown first and
	// success is reported from its callback.
	if (AppConfig.debugMode) {
	    if (!AppConfig.autoInit) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_code", AppConfig.gameCode);
		params.put("", AppConfig.gcpCode);
		params.put("uname", username);
		// 弹出用户信息绑定页
		String path = StringUtils.buildQueryUrl("/user_info_bind.html?", params);
		// loginReady picks the callback that reports success: when true, onResult does and
		// onFinish clears channelUid and userId if no birthday was set; when false, onFinish
		// reports success.
		if (AppConfig.loginReady) {
		    path += "";
		    UserWebDialog dialog = new UserWebDialog(context,
			    ResourceUtil.getStyleId(context, "yyrh_base_dialog"), "", path,
			    new UserWebDialog.Callback() {

				@Override
				public void onResult(String data) {
				    postShowFloatMenu((Activity) context);
				    SDKEntry.getSdkInstance().loginCall.onLoginSuccess(userId);
				    SDKEntry.getSdkInstance().adSdkCallback.onLoginSuccess(username);
				}

				@Override
				public void onFinish() {
				    if (AppConfig.birthday.equals("")) {
					AppConfig.channelUid = "";
					AppConfig.userId = "";
				    }
				}
			    }, AppConfig.loginReady);
		    dialog.show();
		} else {
		    UserWebDialog dialog = new UserWebDialog(context,
			    ResourceUtil.getStyleId(context, "yyrh_base_dialog"), "", path,
			    new UserWebDialog.Callback() {

				@Override
				public void onResult(String data) {
				}

				@Override
				public void onFinish() {
				    postShowFloatMenu((Activity) context);
				    SDKEntry.getSdkInstance().loginCall.onLoginSuccess(userId);
				    SDKEntry.getSdkInstance().adSdkCallback.onLoginSuccess(username);
				}
			    });
		    dialog.show();
		}

	    } else {
		postShowFloatMenu((Activity) context);

		SDKEntry.getSdkInstance().loginCall.onLoginSuccess(userId);
		SDKEntry.getSdkInstance().adSdkCallback.onLoginSuccess(username);
	    }
	} else {
	    postShowFloatMenu((Activity) context);
	    SDKEntry.getSdkInstance().loginCall.onLoginSuccess(userId);
	}
    }

    /**
     * Doubles each single quote, the SQL escape inside a quoted literal, so it's becomes it''s;
     * null returns null, which string concatenation then writes as the text null.
     */
    private static String quoteSqlText(String value) {
	return value == null ? null : value.replace("'", "''");
    }

    public void reportRoleInfo(String uploadType, Activity activity,
	    String roleId, String roleName, String roleLevel, String serverId,
	    String serverName, String bindGold, String vipLevel, String fightValue,
	    String groupId, String groupName, String roleCreateTime, String roleBalance) {

	// Forwards every role field unchanged to SdkApi.reportRoleInfo.
	SdkApi.reportRoleInfo(uploadType, activity, roleId, roleName, roleLevel, serverId, serverName, bindGold, vipLevel, fightValue, groupId, groupName,
		roleCreateTime, roleBalance);

    }

    public void scheduleOrderQuery(final String orderId,
	    final HashMap<String, Object> params) {
	// Runs only when the asset value QUERY_ORDER is exactly YES, and then queries once, 5000 ms
	// later, on a Handler bound to the calling thread's Looper, so the caller needs a Looper.
	if (StringUtils.findAssetValue(appContext, "", "QUERY_ORDER").equals("YES")) {
	    new Handler().postDelayed(new Runnable() {
		public void run() {
		    SdkApi.queryOrder(orderId, params);
		}
	    }, 5000);
	}
    }

    public void hideFloatMenu() {
	if (floatMenu != null) {
	    floatMenu.hide();
	}
    }

    /**
     * Only hides the menu; floatMenu stays allocated and resumeFloatMenu shows it again.
     */
    public void onActivityPaused(Activity activity) {
	hideFloatMenu();
    }

    /**
     * Clears the identity fields first; actionType LOGOUT makes the next ensureLogin open the full
     * login dialog even with a saved username. Called off the UI thread, logoutCall can fire
     * before the posted release has run.
     */
    public void logout() {
	AppConfig.channelUid = "";
	AppConfig.userId = "";
	AppConfig.birthday = "";
	((Activity) appContext).runOnUiThread(new Runnable() {

	    @Override
	    public void run() {
		releaseFloatMenu();
	    }
	});

	AppConfig.actionType = "LOGOUT";
	SDKEntry.getSdkInstance().logoutCall.onLogoutSuccess();
    }

    public void resumeFloatMenu(Activity activity) {
	if (floatMenu != null) {
	    floatMenu.show();
	}
    }

    /**
     * Confirming tells the ad SDK first and then the game's exit callback with true; cancelling
     * only dismisses.
     */
    public void showExitDialog(final Activity activity) {
	ExitGameDialog.Builder builder = new ExitGameDialog.Builder(activity);
	builder.setConfirmListener(new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SDKEntry.getSdkInstance().adSdkCallback.onExitGame(activity);
		SDKEntry.getSdkInstance().exitCall.onExit(true);
	    }
	});
	builder.setCancelListener(new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	    }
	});
	builder.create().show();
    }

    public void initSdk(final Activity activity) {
	SdkApi.init(activity, new InitCallback() {

	    @Override
	    public void onShowGameExit() {

	    }

	    @Override
	    public void onInitSuccess(String msg) {
		// On success the channel service is refreshed first, then the channel SDK and finally the
		// game's init callback are told.
		ChannelManager.getInstance(activity).refreshService(activity);
		ChannelSDK.getInstance().SDKInitSuccess(msg);
		SDKEntry.getSdkInstance().initCall.onInitSuccess(msg);
	    }

	    @Override
	    public void onInitFailed(String msg) {
		// Failure and error follow the same path: notify the channel SDK and the game, then show a
		// dialog whose confirm button ends the process with System.exit(0).
		ChannelSDK.getInstance().SDKInitFail(msg);
		SDKEntry.getSdkInstance().initCall.onInitFailed(msg);

		IosStyleDialog.Builder builder = new IosStyleDialog.Builder(activity);
		builder.setConfirmListener(new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			System.exit(0);
		    }
		});
		IosStyleDialog dialog = builder.showMessage(msg);
		dialog.show();
	    }

	    @Override
	    public void onInitError(String msg) {
		ChannelSDK.getInstance().SDKInitFail(msg);
		SDKEntry.getSdkInstance().initCall.onInitError(msg);

		IosStyleDialog.Builder builder = new IosStyleDialog.Builder(activity);
		builder.setConfirmListener(new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			System.exit(0);
		    }
		});
		IosStyleDialog dialog = builder.showMessage(msg);
		dialog.show();
	    }

	    @Override
	    public void onGetOaid(boolean success, String msg) {
	    }
	});
	// The simulator id is computed on every initSdk call and kept in AppConfig.mode.
	String mode = SimulatorId.getSimulatedId(activity);
	AppConfig.mode = mode;
	Log.i("idSimu:", mode);
    }

    public void ensureLogin(final Activity activity) {

	SharedPreferences prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);
	String username = prefs.getString("username", "");
	// The full login dialog is used when no username is saved or the last action was a logout;
	// otherwise the quick-login prompt.
	if (StringUtils.isEmpty(username) || (AppConfig.actionType.equals("LOGOUT"))) {
	    showLoginDialog(activity);
	} else {
	    showLoginPrompt(activity);
	}
    }

    public void showFloatMenu(final Activity activity) {
	// Outside trial mode nothing happens and floatMenu keeps whatever state it had.
	if (AppConfig.trialMode) {
	    menuItems.clear();
	    final int[] icons = {};
	    // Both colours are 0xff000000 - 0x66000000 = 0x99000000, black at alpha 0x99 (153 of 255,
	    // about 60% opaque).
	    menuItems.add(new MenuItem(
		    menuTitles[0],
		    0xff000000 - 0x66000000,
		    0xff000000 - 0x66000000,
		    BitmapFactory.decodeResource(activity.getResources(),
			    icons[0]), String.valueOf(0)));
	    menuItems.add(new MenuItem(
		    menuTitles[1],
		    0xff000000 - 0x66000000,
		    0xff000000 - 0x66000000,
		    BitmapFactory.decodeResource(activity.getResources(),
			    icons[1]), String.valueOf(0)));
	    menuItems.add(new MenuItem(
		    menuTitles[2],
		    0xff000000 - 0x66000000,
		    0xff000000 - 0x66000000,
		    BitmapFactory.decodeResource(activity.getResources(),
			    icons[2]), String.valueOf(0)));

	    // Items are rebuilt on every call, but the menu itself is built only when none exists.
	    if (floatMenu == null) {
		floatMenu = new FloatMenu.Builder()
			.setActivity(activity)
			.setIcon(BitmapFactory.decodeResource(
				activity.getResources(),
				ResourceUtil.getImageId(
					activity, "yyrh_float_icon")))
			.setShowBadgeNumber(true)
			.setHighlightColor(0xffe4e3e1)
			.setBackground(
				activity.getResources()
					.getDrawable(
						ResourceUtil.getDrawableId(
								activity,
								"yyrh_game_float_menu_bg")))
			.setMenuItems(menuItems).setOffsetY(0).setDotMode(false)
			.setMenuListener(new FloatMenuView.MenuListener() {
			    @Override
			    public void onItemClick(int position,
				    String itemName) {
				// The clicked entry is replaced by a new item built with the same arguments used
				// at creation before the click is acted on.
				menuItems.set(
					position,
					new MenuItem(
						menuTitles[position],
						0xff000000 - 0x66000000,
						0xff000000 - 0x66000000,
						BitmapFactory.decodeResource(
								activity.getResources(),
								icons[position]),
						String.valueOf(0)));
				// Names are tested in order: the first match releases the menu, the second logs
				// out, the third opens the list page in a UserWebDialog; any other name hides and
				// reshows the menu.
				if (itemName.equals("")) {
				    releaseFloatMenu();
				    menuItems.clear();
				} else if (itemName.equals("")) {
				    logout();
				} else if (itemName.equals("")) {
				    HashMap<String, String> params = new HashMap<String, String>();
				    params.put("game_code",AppConfig.gameCode);
				    params.put("",AppConfig.gcpCode);
				    params.put("uname",AppConfig.userId);
				    String path = StringUtils.buildQueryUrl("/list.html?", params);
				    UserWebDialog dialog = new UserWebDialog(activity,ResourceUtil.getStyleId(activity, "yyrh_base_dialog"),"",path);
				    dialog.show();
				    // Refreshed after the list dialog opens so the menu redraws its current items.
				    floatMenu.refreshMenu();
				} else {
				    floatMenu.hide();
				    floatMenu.show();
				}
			    }

			    @Override
			    public void dismiss() {
			    }
			});
	    }
	}
    }
}
