/*
 * WebView client that keeps navigation in the same view: each requested URL is loaded into that
 * WebView, and true reports the load as handled.
 */
package com.renreno.ying.login.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
    final AgreementActivity activity;
    UrlOverrideClient(AgreementActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url){
        view.loadUrl(url);
        return true;
    }
}
