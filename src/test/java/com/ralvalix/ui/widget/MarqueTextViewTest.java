/*
 * Checks that a new MarqueTextView's paint has exactly the underline and anti-alias flags and that
 * the view reports itself focused without any focus request.
 */
package com.ralvalix.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueTextViewTest {

    @Test
    public void keepsOnlyUnderlineAndAntiAliasAndCountsAsFocused() {
        MarqueTextView view = new MarqueTextView(RuntimeEnvironment.getApplication(), null);
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, view.getPaint().getFlags());
        assertTrue(view.isFocused());
    }
}
