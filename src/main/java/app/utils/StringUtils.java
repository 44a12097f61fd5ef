package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import app.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Random;

public class StringUtils {
    /**
     * @return get phone model
     */
    public static String getDeviceModel() {
        String myModel = "";
        try {
            myModel = Build.MODEL;
        }
        catch (Exception e) {
        }
        return myModel;
    }

    /**
     * Random generator of digit sequence
     *
     * @param digits digit number
     * @return digit sequence string
     */
    public static String randomDigits(int digits) {
        String iRetVal = "";
        Random rand = new Random();
        for (int i = 0; i < digits; ++i) {
            // Each digit is drawn independently, so leading zeros are kept; zero or negative
            // digits gives "".
            iRetVal += String.valueOf(rand.nextInt(10));
        }
        return iRetVal;
    }

    /**
     * Get application app_name
     *
     * @return application app_name
     */
    public static String getAppLabel(Activity activity) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = activity.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getActivityPackage(activity), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        // Shows the app's label as a CharSequence cast to String.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * @return device id
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return OS release version
     */
    public static String getOsVersion() {
        String strVR = "";
        try {
            strVR = Build.VERSION.RELEASE;
        }
        catch (Exception e) {
        }
        return strVR;
    }

    /**
     * @return context package name
     */
    public static String getActivityPackage(Activity activity) {
        return activity.getPackageName();
    }

    /**
     * @return App version
     */
    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        }
        catch (Exception e) {
        }
        return version;
    }

    /**
     * @return md5 hex of [data]
     */
    public static String md5Hex(String data) {
        // Lowercase hex alphabet, indexed by a 4-bit nibble.
        char[] hexDigits = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        String md5hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            md.update(data.getBytes());
            byte[] digest = md.digest();
            // An MD5 digest is always 16 bytes, giving 32 hex characters.
            char[] str = new char[16 * 2];
            int k = 0;

            for (int i = 0; i < 16; i++) {
                byte b = digest[i];
                // The shift binds before the mask, and the mask drops sign extension; byte 0xAB
                // (-85) yields 'a' then 'b'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            md5hex = new String(str);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Null, not "", when the digest could not be computed.
        return md5hex;
    }

    /**
     * check if asset file exist
     *
     * @param fileName file name
     */
    public static boolean assetExists(Context context, String fileName, String path) {
        boolean fileExist = false;
        AssetManager assetManager = context.getAssets();
        try {
            // Lists only the direct entries of path ("" is the asset root), so the name must match
            // exactly and is not searched in subfolders.
            String[] st = assetManager.list(path);
            if (st == null || st.length == 0) {
            }
            else {
                for (String temp : st) {
                    if (fileName.equals(temp)) {
                        fileExist = true;
                        break;
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return fileExist;
    }

    /**
     * Same as {@link #findAssetValue(Context, String, String)}
     */
    public static String readAssetProperty(Context context, String fileName, String key) {
        return findAssetValue(context, fileName, key);
    }

    /**
     * find property value from asset file
     *
     * @param fileName asset file name
     * @param key      property key
     * @return property value, or empty string if not found
     */
    public static String findAssetValue(Context context, String fileName, String key) {
        String strRet = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // Matches the first line containing key anywhere, not only as the part before "=".
                if (line.contains(key)) {
                    // Takes everything after the first "="; with no "=", indexOf gives -1 and the
                    // whole line is returned.
                    strRet = line.substring(line.indexOf("=") + 1, line.length());
                    break;
                }
            }
            reader.close();

        }
        catch (IOException e) {
            // Any read failure is logged as a missing file and yields "".
            Logger.log(fileName + " does not exist in assets");
        }
        finally {
            try {
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
        }
        return strRet;
    }

    /**
     * @return meta data value from AndroidManifest
     */
    public static String getApplicationMetaData(Context context, String metaName) {
        Object metaData = "";
        if (metaName == null || metaName.isEmpty()) {
            Log.e("Utils", "metaName is empty when call GetApplicationMetaData");
            return "";
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData == null ? null : ai.metaData.get(metaName);
            // A value such as "ref=other" is resolved again as the meta-data named "other", so
            // references may chain.
            if (metaData != null && metaData.toString().contains("ref=")) {
                // split keeps only the text between the first and second "=".
                metaData = getApplicationMetaData(context, metaData.toString().split("=")[1]);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("Utils", "must config application meta data : " + metaName);
        }
        // An absent key yields "" rather than null.
        if (metaData == null) {
            metaData = "";
        }
        return metaData.toString();
    }

    /**
     * Get landscape from activity
     *
     * @param activity current activity
     * @return true unless a portrait orientation is requested
     */
    public static boolean isLandscape(Activity activity) {
        int orientation = activity.getRequestedOrientation();
        // Unspecified, sensor, behind and every non-portrait request all count as landscape.
        return orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT &&
                orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }


    /**
     * Set shared preference for the application
     *
     * @param prefsName preferences name
     * @param key        key
     * @param value      value
     * @param context    context
     */
    public static void putPreference(String prefsName, String key, String value, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // commit() writes synchronously before returning; its success flag is ignored.
        editor.commit();
    }

    /**
     * Get shared preference for the application
     *
     * @param prefsName preferences name
     * @param key        key
     * @param context    context
     */
    public static String getPreference(String prefsName, String key, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing key reads as "".
        return sharedPref.getString(key, "");
    }

    /**
     * Build URL from the configured prefix, base url and parameters
     *
     * @param baseURL        base url
     * @param requestParams request params
     * @return final url
     */
    public static String buildQueryUrl(String baseURL, HashMap<String, String> requestParams) {
        String iRet = "";
        // Parameter order follows HashMap iteration, not insertion order.
        for (String key : requestParams.keySet()) {
            iRet += key + "=" + Uri.encode(requestParams.get(key)) + "&";
        }
        // drop the trailing "&"
        if (!iRet.isEmpty()) {
            iRet = iRet.substring(0, iRet.length() - 1);
        }
        // No "?" is added, so baseURL must end with its own separator; {a=1} gives prefix +
        // baseURL + "a=1".
        iRet = AppConfig.webHost + baseURL + iRet;
        return iRet;
    }

    /**
     * @param source source string
     * @return whether source is empty
     */
    public static boolean isEmptyString(String source) {
        return source.equals("");
    }

    /**
     * Check string is null or empty
     *
     * @param string input string
     * @return string null or not
     */
    public static boolean isEmpty(final String string) {
        return string == null || "".equals(string);
    }

    /**
     * @param data source string
     * @return whether data contains only digits
     */
    public static boolean isDigitsOnly(String data) {
        int length = data.length();
        // Scans from the end; an empty string returns true, and Character.isDigit also accepts
        // non-ASCII digits.
        while (--length >= 0) {
            if (!Character.isDigit(data.charAt(length))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return decoded string, or empty string on empty input or error
     */
    public static String base64Decode(String string) {
        String result = "";
        if (null == string || string.equals("")) {
            return result;
        }
        try {
            // NO_WRAP expects no line breaks; bytes are turned into text with the default charset.
            result = new String(Base64.decode(string.getBytes(), Base64.NO_WRAP));
        }
        catch (Exception e) {
            System.out.println("toURLDecoded error:" + string + "," + e);
        }
        return result;
    }

    /**
     * @return whether source is null, empty or only spaces
     */
    public static boolean isBlank(String source) {
        return source == null || source.trim().isEmpty();
    }

    /**
     * @return phone brand
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

}
