/*
 * WebView client for AgreementActivity that answers every SSL certificate error by cancelling the
 * load, so a page whose certificate fails validation is not shown.
 */
package com.renreno.ying.login.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslErrorClient extends WebViewClient {
    final AgreementActivity activity;
    SslErrorClient(AgreementActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
    }
}
