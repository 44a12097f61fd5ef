/*
 * Decides between emulator and device from Build constants alone.
 */
package app.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by what the build reports.
 */
public class SimulatorId {

    /**
     * @return "1" on an emulator, "0" on a device
     */
    public static String getSimulatedId(Context context) {
        // Any single match counts as an emulator. The strings are ones the SDK emulator images
        // report, such as the goldfish and ranchu hardware names.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
        return emulator ? "1" : "0";
    }
}
