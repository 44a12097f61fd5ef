/*
 * Exposes a static SDK level that is raised to the Vanilla Ice Cream level on preview builds still
 * reporting Upside Down Cake, plus an empty anonymous Pine.d_2 instance.
 */
package top.dalnerio.pine;

import android.os.Build;

import java.util.Locale;

public final class a_2 {
    private a_2() {
        // Throwing here keeps the class uninstantiable, even through reflection.
        throw new RuntimeException();
    }

    public static int a = Build.VERSION.SDK_INT;
    public static Pine.d_2 b = new Pine.d_2() { };

    static {
        if (a == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            String upperCodeName = Build.VERSION.CODENAME.toUpperCase(Locale.ROOT);
            // A codename of "REL" marks a final release; otherwise "VANILLAICECREAM" compares
            // equal, so it counts as a preview.
            boolean isDevelopmentVersion = !("REL".equals(upperCodeName))
                    && upperCodeName.compareTo("VanillaIceCream".toUpperCase(Locale.ROOT)) >= 0;
            if (isDevelopmentVersion) {
                a = Build.VERSION_CODES.VANILLA_ICE_CREAM;
            }
        }
    }
}
