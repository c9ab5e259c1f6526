/*
 * Shows a remote pay page in a WebView and decides, for each navigation, whether a link goes to an
 * installed wallet app, reloads in the same view, or is dropped. onCreate sets things up in order:
 * it resolves the layout and ids by name at run time, enables JavaScript, and registers the JSHook
 * bridge. It then installs the link-intercepting client, loads the URL from the "H5_PAY_URL" extra
 * and attaches the progress handler. Both exits, Back and the page's closeWindow call, go through
 * PayLogic.reportPayResult before finish(), so the listener stored by PayLogic.startPay must
 * already be set when this activity runs.
 */
package com.renreno.ying.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the H5 pay page named by the "H5_PAY_URL" extra and hands wallet links to their apps.
 * Leaving by Back or by the page's close call reports code 3 "finish" to the pay listener.
 */
public class PayActivityWeb extends Activity {
    /**
     * Log tag shared by this activity, its anonymous WebView client and JSHook.
     */
    String logTag = "Ying-PayActivityWeb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are found by name through getIdentifier, so the layout "pay_activity_web" and
        // the ids "pay_progressbar" and "pay_webview" must exist in the host app's package;
        // getIdentifier returns 0 for a name it cannot find.
        setContentView(getResources().getIdentifier("pay_activity_web", "layout", getPackageName()));
        final int progressBarResId = getResources().getIdentifier("pay_progressbar", "id", getPackageName());
        int webViewResId = getResources().getIdentifier("pay_webview", "id", getPackageName());

        // Declared final so the anonymous chrome client below can reach it after onCreate returns.
        final ProgressBar mProgressBar = (ProgressBar) findViewById(progressBarResId);

        final WebView webview = (WebView) findViewById(webViewResId);

        WebSettings tWebSettings = webview.getSettings();
        // JavaScript must be on both for the page's own scripts and for the "YingSDK" bridge
        // registered below to be callable.
        tWebSettings.setJavaScriptEnabled(true);
        tWebSettings.setBuiltInZoomControls(true);
        tWebSettings.setSupportZoom(true);
        // A wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        tWebSettings.setUseWideViewPort(true);
        tWebSettings.setLoadWithOverviewMode(true);

        // Exposes a JSHook instance to page scripts as the global "YingSDK", so the page can close
        // this activity by calling YingSDK.closeWindow().
        webview.addJavascriptInterface(new JSHook(), "YingSDK");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://") || url.startsWith("alipay")) {
                    if (url.startsWith("weixin://wap/pay?") && !DeviceUtil.isWeChatInstalled(PayActivityWeb.this)) {
                        Toast.makeText(PayActivityWeb.this, "您的手机未安装微信，无法支付，请安装微信或使用其他方式支付", Toast.LENGTH_LONG).show();
                    } else if (!url.startsWith("alipays://") && !url.startsWith("alipay") || DeviceUtil.isAlipayInstalled(PayActivityWeb.this)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        PayActivityWeb.this.startActivity(intent);
                    } else {
                        Toast.makeText(PayActivityWeb.this, "您的手机未安装支付宝，无法支付，请安装支付宝或使用其他方式支付", Toast.LENGTH_LONG).show();
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Any URL beginning with "http" (this covers "https") is loaded again in this
                    // view with a Referer header equal to the original pay URL, read fresh from
                    // the intent on each navigation; a URL matching neither branch is dropped.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    String h5_pay_url = PayActivityWeb.this.getIntent().getStringExtra("H5_PAY_URL");
                    Log.d(logTag, "h5_pay_url: " + h5_pay_url);
                    extraHeaders.put("Referer", h5_pay_url);
                    view.loadUrl(url, extraHeaders);
                }
                // Returning true for every URL tells the WebView the app has handled it, so the
                // view never navigates by itself; that is why the http branch must call loadUrl
                // explicitly.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView refuse any page whose certificate fails validation,
                // with no message shown to the user.
                handler.cancel();
            }
        });
        // PayCallback.onData sets this extra from the "url" field of the server's answer.
        String h5_pay_url = getIntent().getStringExtra("H5_PAY_URL");
        Log.d(logTag, "11111111111========" + h5_pay_url);
        webview.loadUrl(h5_pay_url);
        webview.setWebChromeClient(new WebChromeClient() {

            @SuppressWarnings("deprecation")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible until a load reports 100, then hides; any later navigation
                // that reports less than 100 shows it again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @Override
    protected void onResume() {
        Logger.debug(logTag, "onResume called.");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(logTag, "onStop called.");
    }

    @Override
    public void onDestroy() {
        Logger.debug(logTag, "onDestroy");
        super.onDestroy();
    }

    /**
     * Back reports code 3 and closes the page, once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back are passed on with default handling and report nothing.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Logger.debug(logTag, "onKeyDown界面取消");
        // Back counts as leaving the payment: the listener gets "finish" whatever state the page
        // is in, then the activity closes.
        PayLogic.reportPayResult(3, "finish");
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The WebView calls these methods on a background thread, so the result is handed to the UI thread.
     */
    public class JSHook {
        @JavascriptInterface
        public void closeWindow() {
            Log.d(logTag, "JSHook.JavaMethod() called! + close");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same exit as Back: the stored listener receives "finish", then the activity
                    // closes.
                    PayLogic.reportPayResult(3, "finish");
                    finish();
                }
            });
        }
    }
}
