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
        Intent extra = getIntent();
        String title = extra.getStringExtra("title");
        String url = extra.getStringExtra("webUrl");
        int id = getResources().getIdentifier("yingsdk_activity_agreement", "layout", this.getPackageName());
        if (id != 0) {
            View rootView = View.inflate(this, id, null);
            setContentView(rootView);

            backButton = this.findViewById(this.getResources().getIdentifier("yingsdk_agreement_back", "id", this.getPackageName()));
            backButton.setOnClickListener(new BackClickListener(this));
            titleView = this.findViewById(this.getResources().getIdentifier("yingsdk_agreement_title", "id", this.getPackageName()));
            titleView.setText(title);

            webView = this.findViewById(this.getResources().getIdentifier("ying_wbView", "id", this.getPackageName()));
            webView.setWebViewClient(new UrlOverrideClient(this));
            webView.loadUrl(url);
            SslErrorClient sslErrorClient = new SslErrorClient(this);
            webView.setWebViewClient(sslErrorClient);
        }

    }

    public View findViewById(String id) {
        int resId = getResources().getIdentifier(id, "id", getPackageName());
        return super.findViewById(resId);
    }
}
