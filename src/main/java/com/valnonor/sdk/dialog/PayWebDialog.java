/*
 * Loads url in a WebView with JavaScript and DOM storage on, sending refer as the Referer header.
 * Each http or https link is reloaded by hand so the header goes with it; any other scheme closes
 * the dialog and passes the raw link to the listener.
 */
package com.valnonor.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnonor.sdk.util.MResource;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the H5 pay page in the cloud runtime. A pay app's link cannot open there: it is handed to
 * the listener as the pay data (for the client device) and the dialog closes.
 */
public class PayWebDialog extends Dialog {
    private final String url;
    private final String refer;
    private final PayWebDialogListener listener;

    public interface PayWebDialogListener {
        void onPayData(String data);
    }

    public PayWebDialog(Context context, String url, String refer, PayWebDialogListener listener) {
        super(context);
        this.url = url;
        this.refer = refer;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches don't close it; only the close button or a non-web link does.
        setCancelable(false);
        setContentView(MResource.getIdByName(getContext(), "layout", "ttw_web_pay"));
        findViewById(MResource.getIdByName(getContext(), "id", "btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = findViewById(MResource.getIdByName(getContext(), "id", "web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final Map<String, String> headers = new HashMap<>();
        // A single shared map, so every navigation sends the same Referer.
        headers.put("Referer", refer);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true on both paths keeps WebView from loading links by itself.
                if (link.startsWith("http:") || link.startsWith("https:")) {
                    view.loadUrl(link, headers);
                } else {
                    // dismiss runs before the callback, so the listener is called with the dialog
                    // already closing.
                    dismiss();
                    listener.onPayData(link);
                }
                return true;
            }
        });
        webView.loadUrl(url, headers);
    }
}
