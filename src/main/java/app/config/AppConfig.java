/*
 * Holds process-wide settings as mutable static fields that any code can read or overwrite. init
 * fills most of them from application metadata, the asset file YyrhParam.cnf, device queries and
 * the ChannelSDK singleton. Fields that init leaves alone keep their defaults until other code
 * changes them. gameCode, orderExt, spCode and the other fields without a default stay null until
 * init runs, so callers must run it first.
 */
package app.config;

import android.app.Activity;
import android.content.Context;

import com.valbetro.sdk.ChannelSDK;

import app.utils.StringUtils;

public class AppConfig {
    public static boolean debugMode = false;
    public static boolean trialMode = false;
    public static  String ifa = "";
    public static  String ifaType = "0";
    public static  String gcpCode;
    public static  String deviceModel;
    public static  String deviceId;
    public static  String packageName;
    public static  String deviceBrand;
    public static  String channelTag = "";
    public static  String appLabel = "";
    public static  String mode = "0";
    public static  String pkgExt = "";
    public static  String platform = "android";
    /**
     * Fixed here rather than read from the package; init does not change it.
     */
    public static  String sdkVersion = "2.3.7";
    public static  String userId = "";
    public static  String channelUid = "";
    public static  String birthday = "";
    public static  String actionType = "LOGIN";
    public static  String orderExt;
    public static  String gameCode;
    public static  String spCode;
    /**
     * init never sets this or loginReady, so their values depend entirely on other code.
     */
    public static boolean initDone = false;
    public static boolean autoInit = true;
    public static boolean loginReady = false;
    // 不校验所有需要动态权限的开关
    public static boolean skipPermission = false;
    // 停止请求动态权限的开关
    public static boolean stopRequestPermission = false;
    public static boolean useChannelSdk = true;
    public static boolean useChannelPay = true;
    public static String webHost = "";
    public static boolean landscape = true;

    /**
     * The context must be an Activity, because it is cast to one for the orientation and label
     * lookups; anything else throws ClassCastException.
     */
    public static void init(Context context) {
        gameCode = StringUtils.getApplicationMetaData(context, "yyrh_game_code");
        orderExt = StringUtils.getApplicationMetaData(context, "yyrh_order_ext");
        // Both of these values come from the same asset file, looked up by different keys.
        gcpCode = StringUtils.findAssetValue(context, "YyrhParam.cnf", "GCP_CODE");
        channelTag = StringUtils.findAssetValue(context, "YyrhParam.cnf", "CHANNELTAG");
        spCode = StringUtils.getApplicationMetaData(context, "yyrh_sp_code");
        deviceModel = StringUtils.getDeviceModel();
        deviceId = StringUtils.getAndroidId(context);
        deviceBrand = StringUtils.getDeviceBrand();
        landscape = StringUtils.isLandscape((Activity) context);
        // Reset on every init, so calling init again discards any action type set earlier.
        actionType = "LOGIN";
        appLabel = StringUtils.getAppLabel((Activity) context);
        packageName = StringUtils.getActivityPackage((Activity) context);
        // Asks the ChannelSDK singleton with the same context, so the SDK instance must be usable
        // at this point.
        pkgExt = ChannelSDK.getInstance().SDKGetPkgExt(context);
        // Only the exact string "true" sets the flag; any other value leaves it unchanged, so a
        // flag that is already true stays true when init runs again.
        if (StringUtils.getApplicationMetaData(context, "yyrh.SkipPermission").equals("true")) {
            skipPermission = true;
        }
        if (StringUtils.getApplicationMetaData(context, "yyrh.StopRequestPermission").equals("true")) {
            stopRequestPermission = true;
        }
    }
}
