/*
 * Checks under Robolectric that a_2.a reads 35 when Build.VERSION.SDK_INT is forced to 34 and the
 * build codename is VanillaIceCream.
 */
package top.dalnerio.pine;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {

    @Test
    public void preReleaseLevel34AtVanillaIceCreamCountsAs35() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        ShadowBuild.setVersionCodename("VanillaIceCream");
        try {
            assertEquals(35, a_2.a);
        } finally {
            // Put back in finally, so SDK_INT returns to the level read before the test even when
            // the assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
