/*
 * Shows a policy web page in a non-cancelable dialog with agree and disagree buttons, and reports
 * the choice through AgreeListener. onCreate picks the layout from the Activity's current
 * orientation. A rotating loading image covers the wait until the WebViewClient reports the page
 * finished. Either button calls the listener, destroys the WebView and dismisses, and downloads
 * started by the page are handed to another app through an ACTION_VIEW intent.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import app.utils.ResourceUtil;
import app.utils.StringUtils;

public class PrivacyPolicyDialog extends Dialog {
    private Context context;
    private String url;

    private Button agreeButton, disagreeButton;
    private WebView webView;
    private WebSettings webSettings;
    private ImageView loadingView;

    /**
     * Public and read at click time, so it can be replaced or cleared after construction; when it
     * is null the choice is not reported.
     */
    public AgreeListener listener;

    public interface AgreeListener {
        void onAgree();
        void onDisagree();
    }

    /**
     * Only stores the arguments; views and the page load are set up in onCreate, which Dialog runs
     * the first time the dialog is shown.
     */
    public PrivacyPolicyDialog(Context context, int resourceId, String url, AgreeListener listener) {
        super(context, resourceId);

        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the register screens, which follow AppConfig.landscape, this asks
        // StringUtils.isLandscape, and the cast requires context to be an Activity.
        if (StringUtils.isLandscape((Activity) context)) {
            setContentView(ResourceUtil.getLayoutId(context, "yyrh_privacy_policy_dialog"));
        } else {
            setContentView(ResourceUtil.getLayoutId(context, "yyrh_privacy_policy_dialog_protrait"));
        }

        webView = findViewById(ResourceUtil.getViewId(context, "wb_user_info"));
        loadingView = (ImageView) findViewById(ResourceUtil.getViewId(context, "yyrh_loading"));

        Animation operatingAnim = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "yyrh_rotate_anim"));

        loadingView.startAnimation(operatingAnim);

        disagreeButton = (Button) findViewById(ResourceUtil.getViewId(context, "btn_disagree"));
        agreeButton = (Button) findViewById(ResourceUtil.getViewId(context, "btn_agree"));

        // With cancel disabled, back presses and outside taps do nothing, so the two buttons are
        // the only way to close the dialog.
        setCancelable(false);

        disagreeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the WebView is destroyed and the dialog dismissed.
                if (listener != null) {
                    listener.onDisagree();
                }

                webView.destroy();
                dismiss();
            }
        });

        agreeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }

                webView.destroy();
                dismiss();
            }
        });

        webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        // The page gets JavaScript and DOM storage, and LOAD_NO_CACHE fetches it from the network
        // on every load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Stops and hides the spinner once the page finishes; if it never finishes, the
                // spinner keeps turning.
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);

                webView.canGoBack();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // ACTION_VIEW lets the system choose an app for the download URL; since context is
                // an Activity, no new-task flag is needed to start it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        webView.loadUrl(url);
    }
}
