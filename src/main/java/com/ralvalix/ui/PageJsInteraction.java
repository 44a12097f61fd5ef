/*
 * Exposes five methods to the page's script. WebView calls them off the UI thread, so each one
 * only posts a Runnable and returns at once. The dialog's view work then runs on the main looper
 * in the order the calls were posted, and the captured string arguments are passed on unchanged.
 */
package com.ralvalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.dialog.JsBridgeDialog;

/**
 * The pay page's JavaScript interface: each call is handed on to the dialog on the main thread.
 */
public class PageJsInteraction {
    private final JsBridgeDialog dialog;
    /**
     * Bound to the main looper, whatever thread builds this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PageJsInteraction(JsBridgeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only methods with this annotation are visible to the page's JavaScript.
     */
    @JavascriptInterface
    public void zfClose() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.onZfClose();
            }
        });
    }

    @JavascriptInterface
    public void modifyPwd(final String account) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.onModifyPwd(account);
            }
        });
    }

    @JavascriptInterface
    public void showJsMsg(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.onShowJsMsg(msg);
            }
        });
    }

    @JavascriptInterface
    public void usrRn(final String account) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.onUsrRn(account);
            }
        });
    }

    @JavascriptInterface
    public void zfOrder(final String orderId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.onZfOrder(orderId);
            }
        });
    }
}
