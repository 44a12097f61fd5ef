/*
 * Builds a themed dialog around a WebView: onCreate picks the landscape or portrait layout from
 * AppConfig.landscape, shows the title, wires the close button and loads url with JavaScript on.
 * The page sees this dialog as the JavaScript object UserWebDialog and can call onResult. onResult
 * hops to the main thread to notify the optional callback and, when closeOnResult is set, to
 * dismiss the dialog.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.AppConfig;
import app.utils.ResourceUtil;

/**
 * A dialog showing a titled web page with a close button. The page may hand back a result through
 * its JavaScript interface; with closeOnResult the result also closes the dialog.
 */
public class UserWebDialog extends Dialog {

    public interface Callback {
        void onResult(String data);

        void onFinish();
    }

    private final Context context;
    private final String title;
    private final String url;
    /**
     * May be null, as the shorter constructors pass; every use checks it.
     */
    private final Callback callback;
    /**
     * False unless the six-argument constructor sets it.
     */
    private final boolean closeOnResult;

    public UserWebDialog(Context context, int themeResId, String title, String url) {
        this(context, themeResId, title, url, null, false);
    }

    public UserWebDialog(Context context, int themeResId, String title, String url, Callback callback) {
        this(context, themeResId, title, url, callback, false);
    }

    public UserWebDialog(Context context, int themeResId, String title, String url, Callback callback, boolean closeOnResult) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.url = url;
        this.callback = callback;
        this.closeOnResult = closeOnResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, AppConfig.landscape ? "yyrh_webview_common_dialog" : "yyrh_webview_common_dialog_portrait"));
        ((TextView) findViewById(ResourceUtil.getViewId(context, "tv_tip"))).setText(title);
        findViewById(ResourceUtil.getViewId(context, "iv_reback_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onFinish is called only from this button; closing through closeOnResult does not
                // call it.
                dismiss();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        WebView webView = (WebView) findViewById(ResourceUtil.getViewId(context, "wb_with_xd"));
        webView.getSettings().setJavaScriptEnabled(true);
        // The @JavascriptInterface methods of this dialog, here onResult, become callable by the
        // loaded page as UserWebDialog.onResult(...).
        webView.addJavascriptInterface(this, "UserWebDialog");
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void onResult(final String data) {
        // WebView calls interface methods on its own background thread, not the main one, so the
        // callback and dismiss are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(data);
                }
                if (closeOnResult) {
                    dismiss();
                }
            }
        });
    }
}
