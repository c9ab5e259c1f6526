/*
 * Shows an agreement page. The title and URL come from the launching Intent's "title" and "webUrl"
 * extras, and the layout is looked up by resource name. It fills a title bar, a back button
 * handled by BackClickListener, and an AgreementWebView that loads the URL.
 */
package com.renreno.ying.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renreno.ying.login.widget.AgreementWebView;

public class AgreementActivity extends Activity {

    TextView titleView;
    ImageView backButton;
    AgreementWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("webUrl");
        // Resources are resolved by name at runtime. A layout that is not found gives id 0, so no
        // content is set and none of the view fields are bound.
        int layoutId = getResources().getIdentifier("yingsdk_activity_agreement", "layout", this.getPackageName());
        if (layoutId != 0) {
            setContentView(View.inflate(this, layoutId, null));

            backButton = this.findViewById(this.getResources().getIdentifier("yingsdk_agreement_back", "id", this.getPackageName()));
            backButton.setOnClickListener(new BackClickListener(this));
            titleView = this.findViewById(this.getResources().getIdentifier("yingsdk_agreement_title", "id", this.getPackageName()));
            titleView.setText(title);

            webView = this.findViewById(this.getResources().getIdentifier("ying_wbView", "id", this.getPackageName()));
            webView.setWebViewClient(new UrlOverrideClient(this));
            webView.loadUrl(url);
            webView.setWebViewClient(new SslErrorClient(this));
        }

    }

    /**
     * Overload that takes an id name: it resolves the name to an id in this package, then does the
     * normal lookup.
     */
    public View findViewById(String id) {
        int resId = getResources().getIdentifier(id, "id", getPackageName());
        return super.findViewById(resId);
    }
}
