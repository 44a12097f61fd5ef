/*
 * Reports whether a given native function name is available to the Unity side by matching it,
 * ignoring case, against a fixed set of names. One name also triggers an emulator check as a side
 * effect. Loading the class runs AndroidHelper.init with Unity's current activity, so that call
 * happens once, before the first hasAPI query finishes.
 */
import com.unity3d.player.UnityPlayer;
import com.alvitia.qyj3d.DeviceInfo;
import com.alvitia.qyj3d.activity.UnityMainActivity;

public class AndroidAPIChecker
{
  static {

   // Runs once when the class is initialised, passing whatever activity UnityPlayer holds at that
   // moment.
   AndroidHelper.init(UnityPlayer.currentActivity);
  }

  // 判断Android侧是否存在指定的API接口
  public static boolean hasAPI(String APIName) {
    // Logs every query before validation, so null and blank names are logged too.
    UnityMainActivity.log("========hasAPI========:"+APIName);
    // The null test must come first because trim on a null name would throw; blank names such as "
    // " trim to empty and also return false.
    if (APIName == null || APIName.trim().equals("")) {
      return false;
    }
    else {
		//Android
      if (APIName.equalsIgnoreCase("quitkApp")
        || APIName.equalsIgnoreCase("doRestartApp")
		|| APIName.equalsIgnoreCase("gvoice")
		|| APIName.equalsIgnoreCase("GetPackageName")
		|| APIName.equalsIgnoreCase("HasSreenBrightness")
		|| APIName.equalsIgnoreCase("GetFringeHeight")
		|| APIName.equalsIgnoreCase("onLoginVerifyed")
		|| APIName.equalsIgnoreCase("buyItemLog")
		|| APIName.equalsIgnoreCase("getRealNameInfo")
		|| APIName.equalsIgnoreCase("payNew")
		|| APIName.equalsIgnoreCase("createRoleLogNew")
		|| APIName.equalsIgnoreCase("roleLvUpgradeLogNew")
		|| APIName.equalsIgnoreCase("enterSceneLogNew")
    || APIName.equalsIgnoreCase("getSignMD5")
    || APIName.equalsIgnoreCase("copyTextToClipboard")
  || APIName.equalsIgnoreCase("getTextFromClipboard")
  || APIName.equalsIgnoreCase("loginLog")
  || APIName.equalsIgnoreCase("logoutLog")
  || APIName.equalsIgnoreCase("Showlog")
  || APIName.equalsIgnoreCase("checkIsRecordAudioPermissionGranted")
  || APIName.equalsIgnoreCase("requireRecordAudioPermission")
  || APIName.equalsIgnoreCase("getResourceStringValue")
  || APIName.equalsIgnoreCase("getStringInAppMetaData")
  || APIName.equalsIgnoreCase("getSuportShareType")
  || APIName.equalsIgnoreCase("share")
  || APIName.equalsIgnoreCase("getFreeDiskSpace")
	|| APIName.equalsIgnoreCase("getApplicationClassName")
	|| APIName.equalsIgnoreCase("getManufacture")
	|| APIName.equalsIgnoreCase("checkToSetFullScreen")

	|| APIName.equalsIgnoreCase("getOAID")
	|| APIName.equalsIgnoreCase("enterServerLog")

	|| APIName.equalsIgnoreCase("trackEvent")

	|| APIName.equalsIgnoreCase("checkAudio")
	|| APIName.equalsIgnoreCase("checkNecessaryPermissions")
	|| APIName.equalsIgnoreCase("requestNecessaryPremissions")
	|| APIName.equalsIgnoreCase("checkIsRecordAudioPermissionGranted")
	|| APIName.equalsIgnoreCase("requireRecordAudioPermission")
	|| APIName.equalsIgnoreCase("getMicrophoneStatus")

      ) {
          // The match ignores case, so "GETOAID" or "share" both return true here without any
          // further work.
          return true;
      }
      //平台
      else if (APIName.equalsIgnoreCase("DownloadManager")) {
          //初始化环境监测
          DeviceInfo.CheckEmulator(UnityPlayer.currentActivity.getApplicationContext());
          // Returns true for "DownloadManager", but only after running the emulator check on the
          // application context, and it repeats that check on every such query.
          return true;
      }      
	}
    // Any name not in either branch, including misspelled ones, ends here as false.
    return false;
  }
}
