/*
 * Hosts the Unity player and passes the game's requests to an SDK manager and to Android services.
 * The static mainActivity allows only one live instance. A second instance finishes at once. The
 * first gets the manager from SdkProxyManager, calls manager.onCreate, then initSdk. The Unity
 * player is created only when newPlayer is called, so until then input and lifecycle calls skip
 * it. Each lifecycle callback goes to the manager and then to the player if one exists. Results
 * reach Unity through SdkUnityFunction.CBUnity messages. onDestroy quits the player, tears down
 * the manager and clears mainActivity, which lets a later instance start fully.
 */
package com.alvitia.qyj3d.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.alvitia.qyj3d.DeviceInfo;
import com.alvitia.qyj3d.ISdkManager;
import com.alvitia.qyj3d.MD5Util;
import com.alvitia.qyj3d.PermissionsUtil;
import com.alvitia.qyj3d.PublicTool;
import com.alvitia.qyj3d.SdkUnityFunction;
import com.alvitia.qyj3d.sdk.SdkProxyManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class UnityMainActivity extends Activity
{
	/**
	 * Tag for every logcat line written by log and logError.
	 */
	public static final String TAG = "UnityMainActivityTag";
	/**
	 * Read by onPause: when false, the Unity player keeps running while the activity is paused.
	 * Being static, the setting holds for every instance.
	 */
	public static Boolean isToPauseUnityWhenActivityPause = true;

	/**
	 * When true, onResume and onPause send "Resume" and "Pause" to Unity through
	 * AppLifeCycleCallBack.
	 */
	public static Boolean isToSendLifeCycleToUnity = false;


	/**
	 * Null until newPlayer runs and again after onDestroy, so every use checks for null first.
	 */
	protected UnityPlayer mUnityPlayer;
	Context mContext = null;

    /**
     * Set only in the first-instance branch of onCreate and cleared in onDestroy, so a duplicate
     * instance keeps it null.
     */
    ISdkManager manager = null;
    /**
     * Fallback value that getOAID returns when the SDK supplies none.
     */
    private String oaid = "";


    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    // A live first instance already exists, so this one is a duplicate.
	    if(mainActivity!=null)
        {
            // super.onCreate must still run before finish, because Android requires it from every
            // onCreate.
            super.onCreate(savedInstanceState);
            this.finish();
        }
	    else
        {
            mainActivity = this;
            manager = SdkProxyManager.GetInstance();

            // Window features must be requested before any content view is set, and newPlayer sets
            // one later.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            manager.onCreate(mainActivity, savedInstanceState, this);
            // Gives the window a 32-bit RGBX surface format for the Unity view.
            getWindow().setFormat(PixelFormat.RGBX_8888);
            mContext = this;
            // An SDK init failure is only logged, so onCreate still completes and the activity
            // stays up.
            try {
                initSdk();
            } catch (Exception e) {
                e.printStackTrace();
                log("Exception onCreate");
            }
            log("UnityMainActivity onCreate");
        }

	}

	/**
	 * Must run before any Unity rendering or input: it creates the player, makes it the whole
	 * content view and gives it focus so key events reach it.
	 */
	public void newPlayer() {
        log("UnityMainActivity newPlayer");
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
	/*
	 * SDK部分
	 */
	//SDK初始化
	public void initSdk() {
		// With no manager nothing is set up, not even PermissionsUtil. Otherwise PermissionsUtil
		// gets the activity before the SDK starts.
		if(manager != null) {
		    PermissionsUtil.initMainActivity(this);
			manager.initSdk(this, mContext);
		}
	}

	//登录接口
	public void loginSdk(final String customInfo) {
		// If the caller is not on the UI thread, the login is queued there and this method returns
		// before login begins.
		runOnUiThread(new Runnable() {
			@Override
            public void run() {
				if(manager != null) {
					manager.login(UnityMainActivity.this, mContext, customInfo);
				}
            }
        });
	}

    // 新登录接口.验证token
    public void onLoginVerifyed(String customInfo) {
        manager.onLoginVerifyed(this, customInfo);
    }

	//输出充值情况
	public void buyItemLog(final String custom) {
		manager.buyItemLog(this, mContext, custom);
	}

	//获取实名信息
	public void getRealNameInfo() {
		manager.getRealNameInfo(this);
	}

	/*
	 * 游戏部分
	 */
	private static boolean showLog = true;

	/**
	 * Sets the static flag that both log and logError check, so the change applies to all
	 * instances.
	 */
	public void Showlog(boolean log){
		showLog = log;
	}

	//退出应用
	public void quitkApp()
	{
		// finish alone would leave the process alive. Killing the process right after ends the app
		// at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityMainActivity.log("QuitkApp");
				UnityMainActivity.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	//切换账号
	public void switchAccount()
	{
		// Without a manager, switching accounts does nothing.
		if(manager != null ) {
			manager.switchAccount(this, mContext);
		}
	}

	//是否支持切换账号
	public boolean hasSwitchAccount() {
		// Without a manager the feature is reported as unsupported. hasLogout and hasExitDialog do
		// the same.
		if(manager != null ) {
			return manager.hasSwitchAccount();
		}
		return false;
	}

	//是否支持注销
    public boolean hasLogout() {
        if(manager != null ) {
            return manager.hasLogout();
        }
        return false;
    }

	//注销
	public void logout()
	{
		if(manager != null ) {
			manager.logout(this, mContext);
		}
	}

	public boolean hasExitDialog() {
		if(manager != null ) {
			return manager.hasExitDialog(mContext);
		} else {
			return false;
		}
	}

	/**
	 * Without a manager the channel id and both channel parameters below come back as empty
	 * strings.
	 */
	public String getGameChannelId() {
		if(manager != null ) {
			return manager.getGameChannelId(this);
		} else {
			return "";
		}
	}

	public String getChannelParameter1(){
		if(manager != null ) {
			return manager.getChannelParameter1();
		} else {
			return "";
		}
	}

	public String getChannelParameter2(){
		if(manager != null ) {
			return manager.getChannelParameter2();
		} else {
			return "";
		}
	}

	//SDK退出
	public void showExitDialog()
	{
		if(manager != null) {
			manager.showExitDialog(this, mContext);
		}
	}

	//SDK渠道中心
	public boolean hasChannelCenter() {
		if(manager != null) {
			return manager.hasChannelCenter(mContext);
		}
		return false;
	}

	public void openChannelCenter() {
		if(manager != null) {
			manager.openChannelCenter(this, mContext);
		}
	}

	//创建角色
	public void createRoleLog(final String roleId, final String roleName, final String roleType, final String roleLv, final String roleVipLv, final String roleSex, final String roleCTime, final String partyName, final String serverId, final String serverName,
							  final String diamond, final String moneyType, final String custom)
	{
		// Passes all thirteen role fields to the manager unchanged and in order. roleLvUpgradeLog
		// and enterSceneLog do the same.
		if(manager != null) {
			manager.createRoleLog(this,
					mContext,
					roleId,
					roleName,
					roleType,
					roleLv,
					roleVipLv,
					roleSex,
					roleCTime,
					partyName,
					serverId,
					serverName,
					diamond,
					moneyType,
					custom
			);
		}
	}

	public void roleLvUpgradeLog(final String roleId, final String roleName, final String roleType, final String roleLv, final String roleVipLv, final String roleSex, final String roleCTime, final String partyName, final String serverId, final String serverName,
								 final String diamond, final String moneyType, final String custom)
	{
		if(manager != null) {
			manager.roleLvUpgradeLog(this,
					mContext,
					roleId,
					roleName,
					roleType,
					roleLv,
					roleVipLv,
					roleSex,
					roleCTime,
					partyName,
					serverId,
					serverName,
					diamond,
					moneyType,
					custom
			);
		}
	}

	//进入场景
	public void enterSceneLog(final String roleId, final String roleName, final String roleType, final String roleLv, final String roleVipLv, final String roleSex, final String roleCTime, final String partyName, final String serverId, final String serverName,
							  final String diamond, final String moneyType, final String custom)
	{
		if(manager != null) {
			manager.enterSceneLog(this,
					mContext,
					roleId,
					roleName,
					roleType,
					roleLv,
					roleVipLv,
					roleSex,
					roleCTime,
					partyName,
					serverId,
					serverName,
					diamond,
					moneyType,
					custom
			);
		}
	}

	public void pay(final String roleId, final String roleName, final String roleLv, final String serverId, final String serverName,
					final String amount, final String exchange, final String productId, final String productName,
					final String productDesc, final String custom) {
		if(manager != null) {
			// Amount, exchange and product fields stay strings here. Any parsing happens in the
			// manager.
			manager.pay(this, mContext, roleId, roleName, roleLv, serverId, serverName, amount, exchange, productId, productName, productDesc, custom);
		}
	}

	/**
	 * The JSON variants hand the raw string to the manager without parsing it here.
	 */
	public void payNew(String dataJsonStr){
		if(manager != null) {
			manager.payNew(this,mContext,dataJsonStr);
		}
	}

	public void createRoleLogNew(String dataJsonStr){
		if(manager != null) {
			manager.createRoleLogNew(this,mContext,dataJsonStr);
		}
	}

	public void roleLvUpgradeLogNew(String dataJsonStr){
		if(manager != null) {
			manager.roleLvUpgradeLogNew(this,mContext,dataJsonStr);
		}
	}

	public void enterSceneLogNew(String dataJsonStr){
		if(manager != null) {
			manager.enterSceneLogNew(this,mContext,dataJsonStr);
		}
	}
	/**
	 * 退出游戏日志上报
	 */
	public void exitGameLog(String dataJsonStr) {
		manager.exitGameLog(this, mContext, dataJsonStr);
	}

	/**
	 * 角色登录日志上报
	 */
	public void enterServerLog(String dataJsonStr) {
		manager.enterServerLog(this, mContext, dataJsonStr);
	}

	/**
	 * 登录日志上报
	 */
	public void loginLog(String dataJsonStr) {
		manager.loginLog(this, mContext, dataJsonStr);
	}

	/**
	 * 注销日志上报
	 */
	public void logoutLog(String dataJsonStr) {
		manager.logoutLog(this, mContext, dataJsonStr);
	}

	//游戏退出
	public void exitGame()
	{
		if(manager != null) {
			manager.exitGame();
		}

	}

	//获取SDK设备参数
	public  String GetDeviceVersion()
	{
		// User-visible OS release string, such as "10".
		return Build.VERSION.RELEASE;
	}

	public  boolean CheckExternalStorage()
	{
		// Only a fully mounted state counts. A read-only mount reports a different state string
		// and gives false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Like the device helpers below, this passes mContext, which is set in onCreate.
	 */
	public String GetMAC()
	{
		return DeviceInfo.GetMAC(mContext);
	}

	public boolean CheckEmulator()
	{
		return DeviceInfo.CheckEmulator(mContext);
	}

	public String GetMEID()
	{
		return DeviceInfo.GetMEID(mContext);
	}

	public String[] GetIMEI()
	{
		return DeviceInfo.GetIMEI(mContext);
	}

	public String GetPackageName()
	{
		return DeviceInfo.GetPackageName(mContext);
	}

	public String getCpuName()
	{
		return DeviceInfo.getCpuName();
	}


	@Override public void onStart() {
        super.onStart();
        // The manager is started before the Unity player resumes rendering.
        if (manager != null) {
            manager.onStart(this);
        }
        if (mUnityPlayer != null) {
            mUnityPlayer.start();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (manager != null) {
            manager.onStop(this);
        }
    }

	@Override public void onDestroy ()
	{

        // The player quits before super.onDestroy, while the activity is still valid.
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
		super.onDestroy();
        // A duplicate instance never set manager, so its destruction leaves mainActivity pointing
        // at the first instance.
        if (manager != null) {
            manager.onDestroy(this);
            manager = null;

            mainActivity = null;
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		if (manager != null) {
			manager.onResume(this);
		}
		if (mUnityPlayer != null) {
			mUnityPlayer.resume();
		}

		//向unity中发送生命周期消息
		if (isToSendLifeCycleToUnity){
			// Sent after the player resumes, so Unity is running when the message arrives.
			SdkUnityFunction.CBUnity(SdkUnityFunction.AppLifeCycleCallBack, "Resume");
		}
    }

	@Override
	public void onPause() {
		super.onPause();
		if (manager != null) {
			manager.onPause(this);
		}
		// The pause can be turned off through isToPauseUnityWhenActivityPause, for example to keep
		// audio or networking going in the background.
		if (mUnityPlayer != null && isToPauseUnityWhenActivityPause) {
			mUnityPlayer.pause();
		}

		if (isToSendLifeCycleToUnity){
			SdkUnityFunction.CBUnity(SdkUnityFunction.AppLifeCycleCallBack, "Pause");
		}
    }

	@Override
	public void onRestart() {
        super.onRestart();
        if (manager != null) {
            manager.onRestart(this);
        }
    }

	@Override public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		 if (manager != null) {
            manager.onNewIntent(this,intent);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (manager != null) {
			// The manager sees the result first, then PermissionsUtil, for example after returning
			// from a settings screen.
			manager.onActivityResult(this,requestCode, resultCode, data);
		}
		PermissionsUtil.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (manager != null) {
            manager.onConfigurationChanged(this, newConfig);
        }
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

	// Force event injection by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player. All others go through normal dispatch,
		// which ends in onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null)
		{
			return mUnityPlayer.injectEvent(event);
		}

		else
			return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Returning false without a player lets the event fall through as unhandled.
		if (mUnityPlayer != null) {
			return mUnityPlayer.injectEvent(event);
		}
		return false;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return false;
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return false;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null) {
            return mUnityPlayer.injectEvent(event);
        }
        return false;
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
	    super.onWindowAttributesChanged(params);
	    if (manager != null) {
	        manager.onWindowAttributesChanged(this, params);
        }
    }

    @Override
	public void onBackPressed() {
	    // The default back handling runs before the manager hears of the press.
	    super.onBackPressed();
        if (manager != null) {
            manager.onBackPressed(this);
        }
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
        if (manager != null) {
            manager.onWindowFocusChanged(this, hasFocus);
        }
        if (mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        if (manager != null) {
            manager.onSaveInstanceState(this, outState);
        }
    }

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        if (manager != null) {
            manager.onRestoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The manager sees the grant results first, then PermissionsUtil.
        manager.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Marks the one live instance for onCreate's duplicate check. The clipboard and resource
     * helpers use it as their context.
     */
    private static Activity mainActivity = null;
	public static void log(String msg) {
		if (showLog) {
			// Each newline gets the prefix too, so "a\nb" logs as "fnsdk: [log]: a" and "fnsdk:
			// [log]: b" on separate lines. A null message logs "null".
			Log.i(TAG, "fnsdk: [log]: " + (msg == null?"null":msg.replace("\n","\nfnsdk: [log]: " )));
		}
	}

	public static void logError(String msg) {
		if (showLog) {
			Log.e(TAG, "fnsdk: [log]: " + (msg == null?"null":msg.replace("\n","\nfnsdk: [log]: " )));
		}
	}
	//重启App
	@SuppressLint("NewApi")
	public void doRestartApp(int time){
		log("=======++++++++++++++++++++++++=doRestartApp "+time);
		new Thread(){
			@Override
			public void run() {
				// Runs on a new thread: it relaunches the package's launch activity with
				// CLEAR_TOP, then kills the current process. Meanwhile the calling thread finishes
				// this activity.
				Intent localIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
				localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//从根目录启动
				mContext.startActivity(localIntent);
				android.os.Process.killProcess(android.os.Process.myPid());
			};
		}.start();

		finish();
		//如果要延迟重启，这个待实现
	}

	//获取屏幕亮度
	public void GetSreenBrightness(){
		// The brightness is not returned here. The handler sends it to Unity later through
		// GetScreenBrightnessCallBack.
		Message msg = new Message();
		msg.what = GetBrightness;
		screenBrightnessHandler.sendMessage(msg);
	}
	//设置屏幕亮度
	public void SetSreenBrightness(float value){
		Message msg = new Message();
		msg.what = SetBrightness;
		// The float is boxed into a Float and unboxed by the handler.
		msg.obj = value;
		screenBrightnessHandler.sendMessage(msg);
	}
	/**
	 * Message codes that tell the handler to read or to write the window brightness.
	 */
	private static final int GetBrightness = 0;
	private static final int SetBrightness = 1;
	@SuppressLint({ "NewApi", "HandlerLeak" })
	private Handler screenBrightnessHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			int what = msg.what;
			log("handleMessage light what:"+what+" screenBrightness:"+lp.screenBrightness+" obj:"+msg.obj);
			switch(what){
				case GetBrightness:
					// This is the window's override, not the system setting. A value of -1.0 means
					// no override is set, so Unity would receive "-1.0".
					SdkUnityFunction.CBUnity(SdkUnityFunction.GetScreenBrightnessCallBack, Float.valueOf(lp.screenBrightness).toString());
					break;
				case SetBrightness:
					float value = (Float)msg.obj;
					// Android reads 0 to 1 as dark to full brightness. A negative value hands
					// control back to the user's preferred brightness.
					lp.screenBrightness = value;
					getWindow().setAttributes(lp);
					break;
				default:
					break;
			}
		}
	};

	public int GetFringeHeight() {

		// Only devices that declare the OPPO notch feature report a height. On all others this
		// returns 0.
		if(hasNotchInScreenAtOPPO()){
			return getStatusBarHeight();
		}
		return 0;
	}

	//在UI线程中设置刘海屏区域显示模式，始终返回0
	public int checkToSetFullScreen(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Display cutout modes exist only from Android P on, so older versions do nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					// 通过反射设置刘海屏适配模式
					Window window = getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();

					try {
						Class<?> cls = lp.getClass();
						Field shortEdgesField = cls.getField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
						Field cutoutModeField = cls.getField("layoutInDisplayCutoutMode");
						cutoutModeField.setAccessible(true);
						// The constant is static, so getInt ignores its argument. The instance
						// field on lp is set to the short-edges mode.
						cutoutModeField.setInt(lp, shortEdgesField.getInt(cls));
						window.setAttributes(lp);
						log("SetFullScreen");
					} catch (NoSuchFieldException e) {
						log("checkToSetFullScreen  NoSuchFieldException:"+e.toString());
					} catch (IllegalAccessException e) {
						log("checkToSetFullScreen  IllegalAccessException:" + e.toString());
					}

				}
			}
		});

		// Returns before the queued runnable may have run, so the caller cannot learn whether the
		// mode was applied.
		return 0;


	}
	/**
	 * 检测OPPO是否有刘海屏
	 */
	public boolean hasNotchInScreenAtOPPO() {
		// A system feature flag declared by the device, not a measured notch.
		return getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/**
	 * 获取通知栏高度（状态栏+刘海屏）
	 */
	public int getStatusBarHeight() {
		int result = 0;
		// getIdentifier returns 0 when the resource is missing, and then result stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public String getSignMD5() {
		String value = "";
		try {
			// Only the first signing signature is used. Its certificate is re-encoded and hashed
			// by MD5Util. Any exception leaves the result as "".
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

			Signature[] signs = packInfo.signatures;
			if (signs.length > 0){
				Signature sign = signs[0];

				CertificateFactory certFactory = CertificateFactory
						.getInstance("X.509");
				X509Certificate cert = (X509Certificate) certFactory
						.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));
				byte[] buff = cert.getEncoded();
				value = MD5Util.getBytesMD5String(buff);
			}
		}catch (Exception e){
		}
		return value;
	}

	@SuppressLint("NewApi")
	public void copyTextToClipboard(String text) {
		try {
			// Uses the static mainActivity as context rather than this instance.
			ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData textCd = ClipData.newPlainText("data", text);
			clipboard.setPrimaryClip(textCd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public String getTextFromClipboard() {
		try {
			ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Only a plain-text primary clip is read, and only its first item. Other content, or
			// any exception, gives "".
			if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
				return item.getText().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public int checkIsRecordAudioPermissionGranted() {
		// Returns an int for the Unity caller: 1 when runtime permissions are not needed or audio
		// recording is already granted, otherwise 0.
		if (!PermissionsUtil.isToApplyPermissionDynamic()
				|| PermissionsUtil.checkIsRecordAudioPermissionGranted()) {
			return 1;
		} else {
			return 0;
		}
	}

	public void requireRecordAudioPermission() {
        PermissionsUtil.requireRecordAudioPermission();
	}

	public String getResourceStringValue(String keyStr) {
		// A missing key returns "". getStringInAppMetaData uses the same default.
		return PublicTool.GetStringResource(mainActivity, keyStr, "");
	}

	public String getStringInAppMetaData(String keyStr) {
		return PublicTool.GetStringInAppMetaData(mainActivity, keyStr, "");
	}

	public String getSuportShareType(){
		return manager.getSuportShareType();
	}

	public void share(String playInfoJson, String shareDataJson){
		manager.share(this, playInfoJson, shareDataJson);
	}

	public int getFreeDiskSpace() {
		int value = -1;
		try {
			File file = Environment.getDataDirectory();
			StatFs sf = new StatFs(file.getPath());
			// Integer division turns bytes into whole MiB, so 5,368,709,120 free bytes gives 5120.
			// Catching Throwable also covers errors on platforms without getAvailableBytes, which
			// give -1.
			value = (int)(sf.getAvailableBytes() / (1024 * 1024));
			UnityMainActivity.log("getFreeDiskSpace: " + value);
		} catch (Throwable e) {
			value = -1;
		}
		return value;
	}

	/**
	 * Fully qualified name of the Application subclass the process runs, or "" if there is none.
	 */
	public String getApplicationClassName() {
		String value = "";
		Application app = getApplication();
		if (app != null) {
			Class appClass = app.getClass();
			if (appClass != null) {
				value = appClass.getName();
			}
		}

		return value;
	}

	public String getManufacture() {
	    return Build.MANUFACTURER;
    }

    public String getOAID() {
	    // The SDK's value is preferred, and the local oaid field is used only when the SDK has
	    // none.
	    String sdkOaid = manager.getOaidFromSDK();
	    if (sdkOaid == null || sdkOaid == "") {
            sdkOaid = oaid;
            log("getOAID:" + oaid);
        } else {
	        log("getOAID from SDK:" + oaid);
        }
        return sdkOaid;
    }

    public void trackEvent(String eventInfo) {
        log("trackEvent:" + eventInfo);
	    // The event string is logged, then passed to the manager as it is.
	    manager.trackEvent(eventInfo);
    }

}
