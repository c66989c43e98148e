/*
 * Shows a web page in a WebView under a title, both taken from the launching intent's "web-title"
 * and "web-url" extras. Links tapped inside the page are logged and loaded into the same WebView,
 * so navigation stays on this screen. With no URL the screen closes at once.
 */
package com.dalvarel.app.ui.remote;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.R;
import com.dalvarel.lib.DalvarelLibrary;

/**
 * 1. 远程网址
 */

public class RemoteActivity extends AppCompatActivity {

    TextView tvTitle;
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remote);

        // Fills tvTitle and webView from the layout just set, so it must run after setContentView
        // or the required-view lookups fail.
        ButterKnife.bind(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DalvarelLibrary.logger().info("WebActivity: open='{}'", url);
                view.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here by the explicit
                // loadUrl above.
                return true;
            }
        });

        Intent intent = getIntent();
        String title = intent.getStringExtra("web-title");
        String url = intent.getStringExtra("web-url");

        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }
}
