package com.renreno.ying.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of AgreementActivity, inflated from the layout yingsdk_activity_agreement
 * (id ying_wbView), where it must be named com.renreno.ying.login.widget.AgreementWebView.
 */
public class AgreementWebView extends WebView {

    public AgreementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
