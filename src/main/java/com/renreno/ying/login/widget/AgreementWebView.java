package com.renreno.ying.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The agreement page's WebView (layout yingsdk_activity_agreement, id ying_wbView). */
public class AgreementWebView extends WebView {

    public AgreementWebView(Context context) {
        super(context);
    }

    public AgreementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
