/*
 * Produces a string that identifies the device. getImei tries the telephony id first, then the
 * Android settings id, and otherwise a generated key kept in shared preferences, and it records in
 * AppConfig.ifaType which source won. The generated key comes from buildSeed, which digests digits
 * taken from Build fields plus the current time through digestHex; getDeviceKey then cuts that
 * digest down to 16 characters. Because the time makes each generated key different,
 * getSimulatedImei stores the first one and returns it on later calls.
 */
package device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

import app.config.AppConfig;
import app.utils.StringUtils;

public class DeviceUtils {

    /**
     * Takes characters 8 through 23 of the 32-character hex digest, giving 16 hex characters. Each
     * call gives a new value because the seed includes the time.
     */
    public static String getDeviceKey(){
        return buildSeed().substring(8, 24);
    }

    // Falls back to the Android id, and to a stored generated id when nothing is available.
    public static String getImei(Context context) {
        String ret = "";
        try{
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the telephony id can't be read, so this branch uses the
            // Android id and returns early, skipping the preference write below.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ret = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                if (isEmpty(ret)) {
                    return getSimulatedImei(context);
                } else {
                    // ifaType marks the id's source: "3" here, "" in the telephony branch and "0"
                    // for a generated key.
                    AppConfig.ifaType = "3";
                    return ret;
                }
            }
            else{
                if(telephonyManager.getDeviceId() != null){

                    // getImei exists only from API 26 (O); older releases use getDeviceId instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ret = telephonyManager.getImei();
                    }
                    else{

                        ret = telephonyManager.getDeviceId();

                    }
                }
                else{
                    ret = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                AppConfig.ifaType = "";
            }

        }
        catch (Exception ef){
            // An exception is only printed and ret keeps whatever it last held, so an empty value
            // still reaches the generated-key fallback below.
            System.out.println(ef.toString());
        }

        if (isEmpty(ret)) {
            return getSimulatedImei(context);
        } else{
            // Storing the found id under "simulateImei" means a later getSimulatedImei call
            // returns this id instead of generating a new key.
            StringUtils.putPreference("", "simulateImei", ret, context);
        }

        return ret;
    }

    /**
     * Digests the string's bytes in the platform default charset and renders the first 16 digest
     * bytes as 32 lowercase hex characters. On any exception it prints the trace and returns null.
     */
    public static String digestHex (String str){
        char[] HEX_ARRAY = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String strData = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(str.getBytes());
            byte dat[] = md.digest();
            char[] hexChars = new char[32];
            int j = 0;
            for (int i = 0; i < 16; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which splits into 'f'
                // and 'f'. For example, byte 0x3A gives v = 58: the high nibble 3 maps to '3' and
                // the low nibble 10 maps to 'a'.
                int v = dat[i] & 0xFF;
                hexChars[j++] = HEX_ARRAY[v >>> 4 & 0xf];
                hexChars[j++] = HEX_ARRAY[v & 0xf];
            }
            strData = new String(hexChars);
            return strData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strData;
    }

    public static String buildSeed() {
        // Each entry is one digit, a field's length mod 10. A BRAND of "google" (6 chars)
        // contributes 6, and a 12-char MODEL contributes 2, giving a 13-digit string in all.
        int[] intDatas = new int[]{
                Build.BOARD.length() % 10,
                Build.BRAND.length() % 10,
                Build.CPU_ABI.length() % 10,
                Build.DEVICE.length() % 10,
                Build.DISPLAY.length() % 10,
                Build.HOST.length() % 10,
                Build.ID.length() % 10,
                Build.MANUFACTURER.length() % 10,
                Build.MODEL.length() % 10,
                Build.PRODUCT.length() % 10,
                Build.TAGS.length() % 10,
                Build.TYPE.length() % 10,
                Build.USER.length() % 10
        };
        StringBuilder sb = new StringBuilder();
        for (int v : intDatas) {
            sb.append(v);
        }
        // Appending currentTimeMillis makes the digest differ on every call, even on the same
        // device.
        return digestHex(sb.toString() + System.currentTimeMillis());
    }



    /**
     * Returns the stored value when one is present. Only when none exists does it generate a key,
     * set ifaType to "0" and store the key, so repeated calls return the same value.
     */
    static String getSimulatedImei(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String imei = sharedPreferences.getString("simulateImei", "");
        if (isEmpty(imei)) {
            imei = getDeviceKey();
            AppConfig.ifaType = "0";
            StringUtils.putPreference("", "simulateImei", imei, context);
        }
        return imei;
    }

    /**
     * Treats null and "" alike; a string of spaces counts as non-empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

}
