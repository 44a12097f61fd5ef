/*
 * Checks that AndroidBug5497Workaround sets the content view's layout height from the visible
 * window frame: the height stays at the root height while at most a quarter of the root is hidden.
 * Once more than that is hidden, it follows the visible height.
 */
package cn.evmevex.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidBug5497WorkaroundTest {
    private int visible;

    @Test
    public void contentShrinksOnlyWhenMoreThanAQuarterIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                outRect.set(0, 0, 320, visible);
            }
        };
        activity.setContentView(content);
        AndroidBug5497Workaround.assistActivity(activity);
        int root = content.getRootView().getHeight();
        // For a root of 480 this makes 360 visible and 120 hidden, exactly a quarter, so the
        // height stays 480. The decrement below hides 121 and the height becomes 359.
        visible = root - root / 4;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(root, content.getLayoutParams().height);
        visible--;
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(visible, content.getLayoutParams().height);
    }
}
