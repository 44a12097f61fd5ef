/*
 * A WebView that lays a thin horizontal progress bar over its top edge and drives it from its own
 * WebChromeClient. The constructor builds the bar 3 px high and full width at (0,0), loads its
 * drawable by resource name, adds it as a child view and installs ProgressChromeClient.
 * onScrollChanged moves the bar to the current scroll offset so it stays at the visible top. The
 * chrome client shows and advances the bar while a page loads and hides it at 100; it also
 * swallows JavaScript alerts and logs console messages.
 */
package com.ralvalix.ui.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import app.utils.ResourceUtil;

/**
 * @Description: 带进度条的WebView
 */
public class ProgressWebView extends WebView {
    private final static String TAG=ProgressWebView.class.getSimpleName();
    private ProgressBar progressBar;
    private Context context;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView extends AbsoluteLayout, so its children take AbsoluteLayout params, and
        // onScrollChanged depends on that when it casts them back.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        Drawable progressDrawable = getResources().getDrawable(ResourceUtil.getDrawableId(context, "yyrh_wevbview_progressbar"));
        progressBar.setProgressDrawable(progressDrawable);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 重写滚动事件
     *
     * @param l
     * @param t
     * @param oldl 旧的位置
     * @param oldt 旧的位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Child positions are in content coordinates, so copying the scroll offset pins the bar to
        // the viewport; e.g. scrolled to t=500, the bar sits at y=500, the top of what is on
        // screen.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 hides the bar, and any lower value shows it again, so a new load
            // after a finished one brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling the result closes the alert without a dialog, and returning true tells
            // WebView the alert is handled.
            result.cancel();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Writes the line, source and text to logcat, then returns true to mark the message as
            // handled.
            Log.d(TAG, "webview console " + cm.lineNumber() + " of " + cm.sourceId() + " : " + cm.message());
            return true;
        }
    }
}
