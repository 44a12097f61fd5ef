/*
 * Checks that the ReflectUtils call helpers return the invoked method's result, and return null
 * without throwing when the target is null, the method or class is missing, or the call itself
 * throws.
 */
package cn.evmevex.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {

    private static String hidden(String s) {
        return s + "!";
    }

    @Test
    public void failuresReturnNullAndPrivateStaticsAreReached() {
        Class<?>[] none = new Class<?>[0];
        assertEquals(3, ReflectUtils.callInstanceMethod("abc", "length", none, null));
        assertNull(ReflectUtils.callMethod(null, "length", none, null));
        assertNull(ReflectUtils.callMethod("abc", "nothing", none, null));
        // charAt(5) on a three-letter string throws inside the call, and that also comes back as
        // null.
        assertNull(ReflectUtils.callMethod("abc", "charAt", new Class<?>[]{int.class}, new Object[]{5}));
        assertNull(ReflectUtils.callStaticMethod("no.such.Clazz", "hidden", none, null));
        // hidden is private, so this result shows that callStaticMethod reaches private static
        // methods by class name.
        assertEquals("a!", ReflectUtils.callStaticMethod(ReflectUtilsTest.class.getName(), "hidden", new Class<?>[]{String.class}, new Object[]{"a"}));
    }
}
