/*
 * Checks that the progress bar a ProgressWebView keeps as its first child hides when its chrome
 * client reports 100, comes back with the new value on a lower report, and follows vertical
 * scrolling.
 */
package com.ralvalix.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressWebViewTest {

    @Test
    public void barHidesAtFullProgressReturnsOnTheNextLoadAndFollowsScroll() {
        ProgressWebView webView = new ProgressWebView(RuntimeEnvironment.getApplication(), null);
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        // Progress is driven through the client the view installed, read back from the shadow,
        // rather than through a real page load.
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        client.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        client.onProgressChanged(webView, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(30, bar.getProgress());
        webView.scrollTo(0, 50);
        // After scrolling to y 50 the bar's own y must also be 50, so the bar stays at the top of
        // what is visible.
        assertEquals(50, ((AbsoluteLayout.LayoutParams) bar.getLayoutParams()).y);
    }
}
