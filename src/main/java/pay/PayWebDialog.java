/*
 * Shows a payment page in a WebView dialog with a JavaScript bridge. The JsBridgeDialog hooks
 * overridden here close the dialog, show a message or record an order id. Links that are not http
 * or https are intercepted and either close the dialog, open a QR-pay url decoded from the link,
 * or go to an external app. When the dialog is dismissed after an order id was recorded,
 * SdkManager.scheduleOrderQuery checks that order with the params given at construction.
 */
package pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.config.AppConfig;
import app.dialog.JsBridgeDialog;

import com.ralvalix.ui.PageJsInteraction;

import core.SdkManager;

import java.util.HashMap;

import app.utils.MessageDialog;
import app.utils.ResourceUtil;
import app.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebDialog extends JsBridgeDialog implements
	View.OnClickListener {

    private WebView     webView;

    private WebSettings webSettings;
    private ImageView   closeButton;
    private Context     context;

    /**
     * Set by onZfOrder; null until then, so closing before an order exists schedules no query.
     */
    private String      orderId;
    private String      initialUrl;
    private HashMap<String, Object> params;

    /**
     * params are kept only to pass on to the order query when the dialog closes.
     */
    public PayWebDialog(Context context, int themeResId, String url,
	    HashMap<String, Object> params) {
	super(context, themeResId);
	this.context = context;
	this.params = params;
	initialUrl = url;
    }

    @Override
    public void onZfClose() {
	super.onZfClose();
	dismiss();
    }

    @Override
    public void onShowJsMsg(String msg) {
	super.onShowJsMsg(msg);
	// Bridge messages are shown in a separate blue MessageDialog on top of the payment page.
	MessageDialog diag = new MessageDialog(context, "blue", msg);
	diag.show();
    }

    @Override
    public void onZfOrder(String orderId) {
	super.onZfOrder(orderId);
	this.orderId = orderId;
    }

    /**
     * The close button, onZfClose and the intercepted close urls all end here, so the order query
     * is scheduled whichever way the dialog closes.
     */
    @Override
    public void dismiss() {
	super.dismiss();
	if (!StringUtils.isEmpty(orderId)) {
	    SdkManager.getInstance(context).scheduleOrderQuery(orderId, params);
	}
    }

    @Override
    public void onClick(View view) {
	int id = view.getId();
	// View ids are looked up by name at runtime through ResourceUtil, so the click is matched
	// against the id resolved for iv_reback_close.
	if (id == ResourceUtil.getViewId(context, "iv_reback_close")) {
	    dismiss();
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// The layout is chosen by the landscape flag in AppConfig.
	if (AppConfig.landscape) {
	    setContentView(ResourceUtil.getLayoutId(context,
		    ""));
	} else {
	    setContentView(ResourceUtil.getLayoutId(context,
		    ""));
	}
	closeButton = (ImageView) findViewById(ResourceUtil.getViewId(context,
		"iv_reback_close"));
	closeButton.setOnClickListener(this);
	webView = (WebView) findViewById(ResourceUtil.getViewId(context,
		""));
	webSettings = webView.getSettings();
	// 设置访问文件权限，其中包含对asset资源的访问权限
	webSettings.setAllowFileAccess(true);
	// 设置能够解析Javascript
	webSettings.setJavaScriptEnabled(true);
	// 允许Javascript自动打开窗口
	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	// 关闭webpage中缓存
	webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	// 不显示内置的缩放控件
	webSettings.setBuiltInZoomControls(false);
	// 启用DOM存储
	webSettings.setDomStorageEnabled(true);
	// The bridge object receives this dialog, so page scripts reach the onZf hooks above.
	webView.addJavascriptInterface(new PageJsInteraction(this),
		"");
	// 去掉滚动条
	webView.setHorizontalScrollBarEnabled(false);
	webView.setVerticalScrollBarEnabled(false);
	webView.setWebChromeClient(new WebChromeClient());
	// 拦截页面跳转
	webView.setWebViewClient(new WebViewClient() {
	    // 将url交给intent，在外部打开
	    private void openExternal(String paymentUrl) {
		// Exceptions such as no app handling the intent are swallowed, so an unhandled link simply
		// does nothing.
		try {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(paymentUrl));
		    context.startActivity(intent);
		} catch (Exception e) {
		}
	    }

	    private void openQrCode(String url) {
		// Takes everything after the first =, base64-decodes it and reads code_url from the JSON;
		// if parsing fails, payUrl stays null and is still passed to openExternal.
		String payInfo = url.substring(url.indexOf("=") + 1); // 取第一个=后面的内容
		payInfo = StringUtils.base64Decode(payInfo);
		String payUrl = null;
		try {
		    JSONObject jsonObject = new JSONObject(payInfo);
		    payUrl = jsonObject.getString("code_url");
		} catch (JSONException e) {
		    e.printStackTrace();
		}
		openExternal(payUrl);
	    }

	    @Override
	    public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	    }

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean isOverride = true;
		// The first five characters choose the route: "http:" or "https" go to the default
		// handling, and everything else is intercepted with true so the WebView never loads it.
		String urlScheme = url.substring(0, 5);
		if (urlScheme.equals("http:") || urlScheme.equals("https")) {
		    // The default client returns false here, letting the WebView load the page itself.
		    isOverride = super.shouldOverrideUrlLoading(view, url);
		} else {
		    if (url.equals("")) {
			dismiss();
		    } else if (url.equals("")) {
			dismiss();
		    } else if (urlScheme.equals("")) {
			openQrCode(url);
		    } else {
			openExternal(url);
		    }
		}
		return isOverride;
	    }
	});
	// Downloads are not handled in the WebView; the url is handed to whatever app answers an
	// ACTION_VIEW intent.
	webView.setDownloadListener(new DownloadListener() {
	    @Override
	    public void onDownloadStart(String url, String userAgent,
		    String contentDisposition, String mimetype,
		    long contentLength) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	    }
	});

	// 加载初始链接
	webView.loadUrl(initialUrl);
    }
}
