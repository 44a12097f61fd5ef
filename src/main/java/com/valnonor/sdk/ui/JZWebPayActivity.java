/*
 * Web links are reloaded inside this screen with the same header map. Any other scheme goes to the
 * system through ACTION_VIEW; if no app takes it, the failure is only logged and the page stays
 * open. Both ways out finish with the same result code.
 */
package com.valnonor.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the H5 pay page ("url", sent with the "refer" Referer); links of pay apps open outside.
 * Closing it means the page is done: result code 300, so the caller checks the order.
 */
public class JZWebPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "ttw_web_pay"));
        findViewById(MResource.getIdByName(this, "id", "btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        WebView webView = findViewById(MResource.getIdByName(this, "id", "web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final Map<String, String> headers = new HashMap<>();
        // Read once at creation; getStringExtra gives null when the extra is absent.
        headers.put("Referer", getIntent().getStringExtra("refer"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url, headers);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        Logger.msg("no app for " + url);
                    }
                }
                // true on both paths, so WebView never navigates on its own.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"), headers);
    }

    /**
     * Back doesn't step through web history; it ends the screen just like the close button.
     */
    @Override
    public void onBackPressed() {
        done();
    }

    /**
     * 300 is set on both exits, so the caller can't tell closing from going back.
     */
    private void done() {
        setResult(300);
        finish();
    }
}
