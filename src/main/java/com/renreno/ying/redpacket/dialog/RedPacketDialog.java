/*
 * Shows the red packet H5 page in a left-aligned dialog whose WebView talks to the page both ways.
 * The page calls android.launchWechat to start WeChat authorization. The returned code comes back
 * through RedPacketManager.onWxCallback, and setWxCallback passes it into the page's getMsg. The
 * WebView exists only after onCreate runs on the first show, so loadUrl and setWxCallback need a
 * prior show.
 */
package com.renreno.ying.redpacket.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renreno.ying.redpacket.util.ResourceHelper;
import com.renreno.ying.redpacket.wechat.WXAuthManager;

/**
 * 红包详情弹窗
 */
@SuppressWarnings("CanBeFinal")
public final class RedPacketDialog extends Dialog {
    private static final String TAG = "ying_RedPacketDialog";
    private WebView webView;
    private Context activity;

    public RedPacketDialog(Context activity) {super(activity);this.activity = activity;}
    private RedPacketDialog(Context context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at run time; getIdentifier returns 0 when the name is absent
        // from this package.
        int id = activity.getResources().getIdentifier("ying_dialog_redpacket_detail", "layout", activity.getPackageName());
        // This must come before setContentView, because Android rejects feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(id);
        // 设置弹窗的样式、位置和尺寸
        Window dialogWindow = getWindow();
        int style = ResourceHelper.getInstance(getContext()).getStyleRes("PortraitDialogStyle");
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(style);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        // Pins the dialog to the left edge of the screen.
        p.gravity = Gravity.LEFT;

        // The width is a share of the screen, 80% in portrait and 50% in landscape, and the height
        // is always full. Example: 1080 px in portrait gives 864 px, and 2340 px in landscape
        // gives 1170 px.
        int width = d.widthPixels;
        if (activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            p.width = (int) (width * 0.8);
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            p.width = (int) (width * 0.5);
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        getWindow().setAttributes(p);
        webView = (WebView) findViewByName("wbView");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);                       //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setDisplayZoomControls(false); //隐藏放大缩小按钮
        // Exposes JsBridge to the page as window.android; only its methods marked
        // @JavascriptInterface can be reached.
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    private void initWebView() {
        webView = (WebView) findViewByName("wbView");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);                       //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setDisplayZoomControls(false); //隐藏放大缩小按钮
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    /**
     * 登录授权回调，通过在WEB页面来执行js方法来传递key
     * @param key 微信授权返回的code
     */
    public final void setWxCallback(String key) {
        Log.d(TAG, "setWXCallback: " + key);
        // The key goes between single quotes, so key abc gives the script
        // javascript:getMsg('abc').
        String script = "javascript:getMsg('" + key + "')";

        Log.d(TAG, "script: " + script);
        // evaluateJavascript exists only from KitKat on; older versions run the script as a
        // javascript: URL and return no result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(script);
        } else {
            evaluateScript(script);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void evaluateScript(String script) {
        webView.evaluateJavascript(script, new ScriptResultCallback(this));
    }

    public final void loadUrl(String url) {
        Log.d(TAG, "setUrl: " + url);
        webView.loadUrl(url);
    }

    /**
     * 使用id的名字来找对应的view
     */
    private View findViewByName(String name) {
        // The id is resolved by name through ResourceHelper before the normal lookup.
        return super.findViewById(ResourceHelper.getInstance(activity).getIdRes(name));
    }

    @SuppressWarnings("unused")
    public final class JsBridge {
        @JavascriptInterface
        public void launchWechat() {
            // The page's JavaScript calls this on a WebView thread rather than the UI thread; it
            // starts the WeChat auth request.
            WXAuthManager.getInstance(getContext()).sendAuthRequest();
        }
    }
}
